/*
 * Every subclass forwards its own instance to activity.sendEvent, not the clicked value, so
 * receivers tell actions apart by their class.
 */
package shared.taxi.client.app.action;

import java.util.function.Consumer;

import shared.taxi.client.android.activity.MvpActivity;

/** A click action that sends itself to its screen's presenter. */
public abstract class EventAction implements Consumer<Object> {
    public final MvpActivity<?, ?, ?> activity;

    public EventAction(MvpActivity<?, ?, ?> activity) {
        this.activity = activity;
    }

    @Override public void accept(Object clicked) {
        activity.sendEvent(this);
    }
}
