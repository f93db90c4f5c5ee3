// Stand-in for the design library's TabLayout, under the shrunk names the app calls (f tab, c listener).
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    public static final int MODE_SCROLLABLE = 0;

    private final List<f> tabs = new ArrayList<>();
    private final List<c> listeners = new ArrayList<>();
    private f selected;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    // New tab.
    public f a() {
        return new f();
    }

    // Adds a tab; the first one becomes selected.
    public void a(final f tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        tab.view = new TextView(getContext());
        tab.view.setText(tab.text);
        tab.view.setTextColor(Color.WHITE);
        tab.view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tab.view.setPadding(pad, pad, pad, pad);
        tab.view.setOnClickListener(v -> select(tab));
        addView(tab.view);
        // The first tab is selected silently here, while the library selects it through the normal
        // path and notifies listeners already added.
        mark(tab, selected == null);
        if (selected == null) {
            selected = tab;
        }
    }

    // Adds a tab-selected listener.
    public void a(c listener) {
        listeners.add(listener);
    }

    // Tabs always sit side by side here, so the mode changes nothing.
    public void setTabMode(int mode) {
    }

    public int getTabCount() {
        return tabs.size();
    }

    private void select(f tab) {
        f old = selected;
        if (tab == old) {
            for (c listener : new ArrayList<>(listeners)) {
                listener.c(tab);
            }
            return;
        }
        selected = tab;
        if (old != null) {
            mark(old, false);
        }
        mark(tab, true);
        for (c listener : new ArrayList<>(listeners)) {
            if (old != null) {
                listener.b(old);
            }
            listener.a(tab);
        }
    }

    private static void mark(f tab, boolean on) {
        tab.view.setTypeface(null, on ? Typeface.BOLD : Typeface.NORMAL);
        tab.view.setAlpha(on ? 1f : 0.7f);
    }

    // A tab.
    public static class f {
        private CharSequence text;
        private int position = -1;
        private TextView view;

        // Sets the text.
        public f a(CharSequence text) {
            this.text = text;
            if (view != null) {
                view.setText(text);
            }
            return this;
        }

        // Position in the layout.
        public int c() {
            return position;
        }
    }

    // Tab listener: a selected, b unselected, c reselected.
    public interface c {
        void a(f tab);

        void b(f tab);

        void c(f tab);
    }

    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        /**
         * Only page selection moves the tab here; the library's listener also follows scrolling to
         * slide the indicator, which this stub lacks.
         */
        @Override
        public void onPageSelected(int position) {
            if (position >= 0 && position < tabLayout.tabs.size()) {
                tabLayout.select(tabLayout.tabs.get(position));
            }
        }
    }
}
