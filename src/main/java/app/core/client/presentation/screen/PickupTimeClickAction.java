/*
 * Event that opens a 24-hour time picker, starting at the current time, for the pickup.
 */
package app.core.client.presentation.screen;

import shared.taxi.client.app.action.EventAction;

public class PickupTimeClickAction extends EventAction {
    public PickupTimeClickAction(BaseActivity<?> activity) {
        super(activity);
    }
}
