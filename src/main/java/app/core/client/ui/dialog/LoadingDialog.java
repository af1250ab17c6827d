/*
 * A title-less dialog holding only a ProgressBar. showIn does nothing for a finishing activity,
 * because showing a dialog window on one can throw.
 */
package app.core.client.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** A spinner shown over the screen while it waits. */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }

    public void showIn(Activity activity) {
        if (!activity.isFinishing()) {
            show();
        }
    }
}
