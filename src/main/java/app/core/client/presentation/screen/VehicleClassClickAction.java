/*
 * Event that opens the vehicle class list; a pick refreshes the class row and the fare.
 */
package app.core.client.presentation.screen;

import shared.taxi.client.app.action.EventAction;

public class VehicleClassClickAction extends EventAction {
    public VehicleClassClickAction(BaseActivity<?> activity) {
        super(activity);
    }
}
