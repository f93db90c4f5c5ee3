// Stand-in for the support library's AlertDialog and its Builder, under the shrunk builder names.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Extends the framework AlertDialog, whereas the support class extends AppCompatDialog, so this
 * dialog gets platform rather than AppCompat styling.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence buttonText;
        private DialogInterface.OnClickListener buttonListener;

        public Builder(Context context) {
            this.context = context;
        }

        // Title.
        public Builder a(CharSequence title) {
            this.title = title;
            return this;
        }

        // Message.
        public Builder b(CharSequence message) {
            this.message = message;
            return this;
        }

        // Positive button.
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            buttonText = text;
            buttonListener = listener;
            return this;
        }

        // Create.
        public AlertDialog b() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            if (buttonText != null) {
                dialog.setButton(BUTTON_POSITIVE, buttonText, buttonListener);
            }
            return dialog;
        }
    }
}
