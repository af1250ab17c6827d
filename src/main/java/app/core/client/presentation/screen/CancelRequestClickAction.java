/*
 * Event sent on a cancel tap; the presenter cancels the ride and re-enables confirm when a pickup
 * exists.
 */
package app.core.client.presentation.screen;

import shared.taxi.client.app.action.EventAction;

public class CancelRequestClickAction extends EventAction {
    public CancelRequestClickAction(BaseActivity<?> activity) {
        super(activity);
    }
}
