// Shared by the ad SDK stand-ins: which ids fill, and the banner, a solid placeholder that names
// its network.
package standin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdBanner extends TextView {

    /** An ad loads at once for an id, and fails for an empty one. */
    public static boolean fills(String id) {
        return id != null && !id.isEmpty();
    }

    public AdBanner(Context context, String label, int colour) {
        super(context);
        setText(label);
        setTextColor(Color.WHITE);
        setBackgroundColor(colour);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }
}
