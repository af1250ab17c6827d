/*
 * Event sent on a tap on the dropoff address; it opens the same dropoff dialog as adding one.
 */
package app.core.client.presentation.screen;

import shared.taxi.client.app.action.EventAction;

public class DropoffAddressClickAction extends EventAction {
    public DropoffAddressClickAction(BaseActivity<?> activity) {
        super(activity);
    }
}
