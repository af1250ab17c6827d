/*
 * A marker click action: UserInfoViewModel.onEvent recognises it by its type and deletes the
 * profile.
 */
package shared.taxi.client.app.action;

import shared.taxi.client.android.activity.MvpActivity;

public class DeleteProfileClickAction extends EventAction {
    public DeleteProfileClickAction(MvpActivity<?, ?, ?> activity) {
        super(activity);
    }
}
