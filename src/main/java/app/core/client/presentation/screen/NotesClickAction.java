/*
 * Event that opens the notes dialog; an empty entry clears the notes back to the placeholder.
 */
package app.core.client.presentation.screen;

import shared.taxi.client.app.action.EventAction;

public class NotesClickAction extends EventAction {
    public NotesClickAction(BaseActivity<?> activity) {
        super(activity);
    }
}
