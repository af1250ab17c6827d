/*
 * Holds the arrow view and an expanded flag that starts false. Subclasses supply animateArrow,
 * which runs after the flip, so it reads the new state.
 */
package shared.taxi.android.presentation.binder;

import android.view.View;

import java.util.function.Consumer;

import shared.taxi.core.presentation.binding.ValueBinding;

/** An expand/collapse arrow: toggle() flips the state, animates the arrow and tells the listener. */
public abstract class ToggleBinder implements ValueBinding<Boolean> {
    public final View view;
    public boolean expanded;
    public Consumer<Boolean> listener;

    public ToggleBinder(View container, int arrowId) {
        view = container.findViewById(arrowId);
    }

    public void setListener(Consumer<Boolean> listener) {
        this.listener = listener;
    }

    public void toggle() {
        expanded = !expanded;
        animateArrow();
        // Without a listener the state still flips and the arrow still animates.
        if (listener != null) {
            listener.accept(expanded);
        }
    }

    public abstract void animateArrow();
}
