/*
 * Feeds the activity's blur queue: each snapshot becomes a BlurTask appended to
 * activity.blurTasks, and only a task that lands at the head of that queue is started here.
 */
package app.core.client.presentation.screen;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lanviren.taxi.passenger.presentation.PassengerConfirmBookingActivity;

/**
 * After each layout of the shown root, queues a blur of a copy of its drawing cache. A hidden root
 * (the overlay shows) is not blurred; a result of the same size lays nothing out again.
 */
public class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PassengerConfirmBookingActivity activity;

    public RootLayoutListener(PassengerConfirmBookingActivity activity) {
        this.activity = activity;
    }

    @Override public void onGlobalLayout() {
        View root = activity.rootView;
        // A hidden or zero-sized root has nothing to snapshot, so nothing is queued.
        if (!root.isShown() || root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap cache = root.getDrawingCache();
        if (cache == null) {
            return;
        }
        // Copied into an immutable bitmap so the task reads a fixed snapshot instead of the view's
        // cache, which later drawing can change.
        PassengerConfirmBookingActivity.BlurTask task = activity.new BlurTask(cache.copy(cache.getConfig(), false));
        activity.blurTasks.add(task);
        // A task added behind an earlier one is not started here.
        if (activity.blurTasks.peekFirst() == task) {
            task.start();
        }
    }
}
