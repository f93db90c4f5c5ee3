// Stand-in for the support library's AppCompatActivity, on top of the framework Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.l;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {
    private l fragments;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    // The activity's fragment manager.
    public l f() {
        if (fragments == null) {
            fragments = new l(this);
        }
        return fragments;
    }

    @Override
    protected void onDestroy() {
        if (fragments != null) {
            fragments.detachAll();
        }
        super.onDestroy();
    }
}
