/*
 * Holds one view, found by id or given directly, and switches its visibility through
 * ViewExtensions.setVisible; the other binders build on this.
 */
package shared.taxi.android.presentation.binder;

import android.app.Activity;
import android.view.View;

import shared.taxi.core.presentation.binding.VisibilityBinding;
import shared.ui.util.ViewExtensions;

public class VisibilityBinder<V extends View> implements VisibilityBinding {
    public final V view;

    public VisibilityBinder(Activity activity, int viewId) {
        // findViewById runs only once, so the activity's content must be set before this
        // constructor.
        this(activity.<V>findViewById(viewId));
    }

    public VisibilityBinder(V view) {
        this.view = view;
    }

    @Override public void setVisible(boolean visible) {
        ViewExtensions.setVisible(view, visible);
    }
}
