// Stand-in for the support library's Fragment, under the shrunk name the app calls (g).
package android.support.v4.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class g {
    private Context context;
    private Bundle args;

    // Attach: keeps the host context.
    public void a(Context context) {
        this.context = context;
    }

    // Create.
    public void a(Bundle savedInstanceState) {
    }

    // Builds the fragment's view; the base has none.
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    // Detach.
    public void e() {
        context = null;
    }

    public void g(Bundle args) {
        this.args = args;
    }

    public Bundle j() {
        return args;
    }

    public Context l() {
        return context;
    }

    public Resources o() {
        // Unattached, this throws NullPointerException; the support library throws
        // IllegalStateException.
        return context.getResources();
    }
}
