/*
 * A ValueBinder that also takes a Status and restyles its TextView through ViewExtensions.
 * Subclasses override styleFor; this one returns 0 for every status, so setStatus changes nothing
 * until one does.
 */
package shared.taxi.android.presentation.binder;

import android.app.Activity;
import android.widget.TextView;

import shared.taxi.core.presentation.binding.StyledBinding;
import shared.ui.util.ViewExtensions;

/** A text whose appearance follows a status; styleFor picks the style, 0 leaves it as it is. */
public class StyledTextBinder<V extends TextView> extends ValueBinder<V> implements StyledBinding {
    public final Activity activity;

    public StyledTextBinder(Activity activity, int viewId) {
        super(activity, viewId);
        // The activity is kept because applying a style later needs it.
        this.activity = activity;
    }

    public StyledTextBinder(Activity activity, V view) {
        super(view);
        this.activity = activity;
    }

    public int styleFor(Status status) {
        return 0;
    }

    @Override public void setStatus(Status status) {
        int style = styleFor(status);
        if (style != 0) {
            ViewExtensions.applyTextAppearance(activity, view, style);
        }
    }
}
