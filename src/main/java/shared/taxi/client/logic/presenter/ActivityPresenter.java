/*
 * Base presenter that holds the activity, its view and the shared model. onStart, onStop and
 * onEvent are empty hooks, so a subclass overrides only what it needs, and events nobody overrides
 * are dropped.
 */
package shared.taxi.client.logic.presenter;

import android.app.Activity;

import shared.taxi.client.app.model.ActivityModel;

/** Drives one screen's view from the model; subclasses fill in what they need. */
public abstract class ActivityPresenter<V> {
    public final Activity activity;
    public final V view;
    public final ActivityModel model;

    public ActivityPresenter(Activity activity, V view, ActivityModel model) {
        this.activity = activity;
        this.view = view;
        this.model = model;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onEvent(Object event) {
    }
}
