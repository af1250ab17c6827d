/*
 * Base for screens whose presenter is type P; dispatch hands any event object to sendEvent, which
 * calls presenter.onEvent.
 */
package app.core.client.presentation.screen;

import shared.taxi.client.android.activity.MvpActivity;
import shared.taxi.client.app.model.ActivityModel;
import shared.taxi.client.app.model.ActivityState;

public abstract class BaseActivity<P> extends MvpActivity<ActivityModel, ActivityState, P> {
    public void dispatch(Object event) {
        sendEvent(event);
    }
}
