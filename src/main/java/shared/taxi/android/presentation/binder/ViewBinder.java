/*
 * Implements ViewBinding over a single view: values become text, and clicks reach the listener
 * together with the clicked view.
 */
package shared.taxi.android.presentation.binder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.function.Consumer;

import shared.taxi.android.presentation.listener.ClickListenerAdapter;
import shared.taxi.core.presentation.binding.ViewBinding;

/** Binds a view: its text (when it is a TextView), visibility, enabled state and clicks. */
public class ViewBinder<V extends View> extends VisibilityBinder<V> implements ViewBinding<Object> {
    public ViewBinder(Activity activity, int viewId) {
        super(activity, viewId);
    }

    public ViewBinder(V view) {
        super(view);
    }

    @Override public void setValue(Object value) {
        // Any object is shown by its toString, e.g. 42 becomes "42"; null clears the text.
        setValue(value != null ? value.toString() : null);
    }

    public void setValue(String value) {
        ((TextView) view).setText(value);
    }

    @Override public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    @Override public void setListener(Consumer<Object> listener) {
        // Replaces any earlier click listener; the consumer gets the clicked View as its Object.
        view.setOnClickListener(new ClickListenerAdapter(listener));
    }
}
