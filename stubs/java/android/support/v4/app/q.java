// Stand-in for the support library's fragment pager adapter, under the shrunk name the app calls (q).
package android.support.v4.app;

public abstract class q {
    private final l fm;

    public q(l fm) {
        this.fm = fm;
    }

    public abstract g a(int position);

    public abstract int getCount();

    public l getFragmentManager() {
        return fm;
    }
}
