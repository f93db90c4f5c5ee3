// Stand-in for the support library's RecyclerView: a scrolling grid that builds every item at once.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {
    private final LinearLayout grid;
    private LayoutManager layoutManager;
    private Adapter<?> adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Has an empty body here. The real RecyclerView uses this flag to skip relayout when adapter
     * changes keep its size.
     */
    public void setHasFixedSize(boolean fixed) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (adapter != null) {
            setAdapter(adapter);
        }
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        grid.removeAllViews();
        if (adapter != null) {
            fill(adapter);
        }
    }

    private <VH extends ViewHolder> void fill(Adapter<VH> adapter) {
        // With no layout manager, this lays the items out in one column, whereas RecyclerView
        // shows nothing until a layout manager is set.
        int spans = layoutManager == null ? 1 : layoutManager.spans;
        int count = adapter.getItemCount();
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % spans == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row, new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Every item is built at once with view type 0, and no holder is ever reused.
            // RecyclerView builds only the visible items, asks getItemViewType and recycles
            // holders.
            VH holder = adapter.onCreateViewHolder(this, 0);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            ViewGroup.LayoutParams old = holder.itemView.getLayoutParams();
            if (old instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) old;
                params.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
            row.addView(holder.itemView, params);
        }
        // Pads the last row so its items keep the column width.
        for (int i = count % spans; i > 0 && i < spans; i++) {
            row.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 0, 1));
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        // Holders are never reused here, so this changes nothing.
        public final void setIsRecyclable(boolean recyclable) {
        }
    }

    public static class LayoutManager {
        int spans = 1;
    }
}
