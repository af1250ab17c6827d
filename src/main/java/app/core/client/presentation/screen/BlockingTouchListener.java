/*
 * Holds no state, so the one enum instance can be set on any number of views; consuming the touch
 * also keeps the view's own click handling from running.
 */
package app.core.client.presentation.screen;

import android.view.MotionEvent;
import android.view.View;

/** Swallows every touch, so nothing under the view gets it. */
public enum BlockingTouchListener implements View.OnTouchListener {
    INSTANCE;

    @Override public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
