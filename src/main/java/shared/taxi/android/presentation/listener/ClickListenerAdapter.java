/*
 * Bridges View.OnClickListener to a Consumer<Object> for ViewBinder.setListener; the consumer
 * receives the clicked View itself.
 */
package shared.taxi.android.presentation.listener;

import android.view.View;

import java.util.function.Consumer;

/** Hands each clicked view to a consumer. */
public class ClickListenerAdapter implements View.OnClickListener {
    public final Consumer<Object> action;

    public ClickListenerAdapter(Consumer<Object> action) {
        this.action = action;
    }

    @Override public void onClick(View view) {
        action.accept(view);
    }
}
