// Stand-in for the support library's FragmentManager, under the shrunk name the app calls (l).
package android.support.v4.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class l {
    private final Activity activity;
    private final List<g> attached = new ArrayList<>();

    public l(Activity activity) {
        this.activity = activity;
    }

    // Attaches and creates the fragment, then returns its view (may be null).
    public View attach(g fragment, ViewGroup container) {
        attached.add(fragment);
        fragment.a(activity);
        fragment.a((android.os.Bundle) null);
        return fragment.a(activity.getLayoutInflater(), container, null);
    }

    public void detach(g fragment) {
        if (attached.remove(fragment)) {
            fragment.e();
        }
    }

    public void detachAll() {
        for (g fragment : new ArrayList<>(attached)) {
            detach(fragment);
        }
    }
}
