/*
 * Event the screen sends when add dropoff is tapped; the presenter opens the dropoff dialog.
 */
package app.core.client.presentation.screen;

import shared.taxi.client.app.action.EventAction;

public class AddDropoffClickAction extends EventAction {
    public AddDropoffClickAction(BaseActivity<?> activity) {
        super(activity);
    }
}
