/*
 * fadeIn and fadeOut first cancel the view's running property animation, so a new call takes over
 * from the current alpha unless told to reset it. expand and collapse share animateHeight, which
 * sets the layout height on every frame and restores WRAP_CONTENT at the end. The context
 * parameters are never read.
 */
package shared.taxi.client.android.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Fades and height changes, run with ViewPropertyAnimator and ValueAnimator. */
public final class ViewAnimations {
    private ViewAnimations() {
    }

    /** Shows the view and fades it in; fromZero restarts the fade from transparent. */
    public static void fadeIn(Context context, View view, int duration, boolean fromZero) {
        // Cancelling first stops an unfinished fadeOut's end action from later hiding the view
        // this call just showed.
        view.animate().cancel();
        if (fromZero) {
            view.setAlpha(0);
        }
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1).setDuration(duration);
    }

    /** Fades the view out, then gives it endVisibility and full alpha again. */
    public static void fadeOut(Context context, View view, int duration, int endVisibility, boolean fromFull) {
        view.animate().cancel();
        if (fromFull) {
            view.setAlpha(1);
        }
        view.animate().alpha(0).setDuration(duration).withEndAction(() -> {
            view.setVisibility(endVisibility);
            view.setAlpha(1);
        });
    }

    public static void expand(View view, int duration) {
        // Measures at the parent's exact width with unbounded height to learn the full content
        // height; the parent must already be laid out, or its width is 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The height is set to 0 before the view becomes visible, so it is not drawn at full size
        // before the animation's first frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, 0, view.getMeasuredHeight(), duration, View.VISIBLE);
    }

    public static void collapse(View view, int duration) {
        // Starts from the current laid-out height, so collapsing a view whose height is already 0
        // animates nothing and only ends GONE.
        animateHeight(view, view.getHeight(), 0, duration, View.GONE);
    }

    private static void animateHeight(View view, int from, int to, int duration, int endVisibility) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(duration);
        animator.addUpdateListener(a -> {
            view.getLayoutParams().height = (int) a.getAnimatedValue();
            view.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator a) {
                // At the end the fixed height gives way to WRAP_CONTENT so later content changes
                // resize the view; after a collapse, GONE keeps it out of the layout anyway.
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setVisibility(endVisibility);
                view.requestLayout();
            }
        });
        animator.start();
    }
}
