// Stand-in for the support library's ViewPager: shows one fragment page at a time.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.g;
import android.support.v4.app.q;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages change only through setCurrentItem, with no swiping, and only the current page is
 * attached, unlike the support ViewPager, which also keeps neighbouring pages alive.
 */
public class ViewPager extends FrameLayout {
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private q adapter;
    private g page;
    private int current;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(q adapter) {
        this.adapter = adapter;
        current = 0;
        show(0);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setCurrentItem(int item) {
        // An item outside the page range is ignored here, whereas the support ViewPager clamps it
        // to the first or last page.
        if (adapter == null || item < 0 || item >= adapter.getCount()
                || (item == current && page != null)) {
            return;
        }
        current = item;
        show(item);
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(item);
        }
    }

    private void show(int position) {
        if (page != null) {
            adapter.getFragmentManager().detach(page);
            page = null;
        }
        removeAllViews();
        if (adapter == null || position >= adapter.getCount()) {
            return;
        }
        page = adapter.a(position);
        View view = adapter.getFragmentManager().attach(page, this);
        if (view != null) {
            addView(view);
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
