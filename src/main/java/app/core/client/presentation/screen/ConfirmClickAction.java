/*
 * Event sent on a confirm tap; the presenter requests the ride and shows the requesting drivers
 * state.
 */
package app.core.client.presentation.screen;

import shared.taxi.client.app.action.EventAction;

public class ConfirmClickAction extends EventAction {
    public ConfirmClickAction(BaseActivity<?> activity) {
        super(activity);
    }
}
