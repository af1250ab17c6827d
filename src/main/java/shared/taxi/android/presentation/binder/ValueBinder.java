/*
 * Narrows ViewBinder to TextViews, so the text cast in setValue always holds; both constructors
 * only pass through.
 */
package shared.taxi.android.presentation.binder;

import android.app.Activity;
import android.widget.TextView;

/** Binds a value to the text of a TextView. */
public class ValueBinder<V extends TextView> extends ViewBinder<V> {
    public ValueBinder(Activity activity, int viewId) {
        super(activity, viewId);
    }

    public ValueBinder(V view) {
        super(view);
    }
}
