/*
 * The base activity that ties a screen to its presenter. onCreate builds the presenter by
 * reflection, onStart starts it and then marks viewState attached, onStop clears attached before
 * stopping it, and sendEvent forwards events to it. M, S and VM are only type arguments;
 * createPresenter reads the presenter class from the last argument of the subclass's generic
 * superclass.
 */
package shared.taxi.client.android.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import shared.taxi.client.app.model.ActivityModel;
import shared.taxi.client.app.model.ActivityState;
import shared.taxi.client.logic.presenter.ActivityPresenter;

/** An activity with a presenter, started and stopped with it; events go to the presenter. */
public abstract class MvpActivity<M, S, VM> extends AppCompatActivity {
    public ActivityPresenter presenter;
    public ActivityState viewState = new ActivityState();

    public ActivityModel getModel() {
        // Every screen gets the same ActivityModel, so state such as the booking outlives a single
        // activity.
        return ActivityModel.INSTANCE;
    }

    /** Builds the class given as the screen's last type argument with (activity, view, model). */
    public ActivityPresenter createPresenter() {
        // E.g. for a screen extending BaseActivity<ConfirmBookingPresenter>, the generic
        // superclass has that presenter as its only, and so last, argument; a runtime class whose
        // direct superclass is not parameterized fails the cast.
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        try {
            // Uses the first public constructor, which must take (activity, view, model); the
            // activity itself is passed as the view, so it must implement the presenter's view
            // type.
            return (ActivityPresenter) ((Class<?>) types[types.length - 1]).getConstructors()[0]
                    .newInstance(this, this, getModel());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override protected void onStart() {
        super.onStart();
        presenter.onStart();
        // attached is set after the presenter starts and cleared before it stops, so it is false
        // while the presenter is starting or stopping.
        viewState.attached = true;
    }

    @Override protected void onStop() {
        viewState.attached = false;
        presenter.onStop();
        super.onStop();
    }

    public void sendEvent(Object event) {
        presenter.onEvent(event);
    }
}
