// Stand-in for the support library's GridLayoutManager: only carries the column count.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        // Raised to 1 here; the support class throws.
        spans = Math.max(1, spanCount);
    }
}
