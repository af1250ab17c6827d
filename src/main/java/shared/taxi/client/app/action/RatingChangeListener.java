/*
 * Reads the widget's ratingListener on every change, so a listener set after construction still
 * receives ratings; changes are dropped while it is null. fromUser is ignored, so setRating calls
 * are forwarded too.
 */
package shared.taxi.client.app.action;

import android.widget.RatingBar;

import com.lanviren.taxi.passenger.presentation.PassengerTripSummaryActivity;

/** Passes the rating bar's changes to the rating widget's listener. */
public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final PassengerTripSummaryActivity.RatingWidget widget;

    public RatingChangeListener(PassengerTripSummaryActivity.RatingWidget widget) {
        this.widget = widget;
    }

    @Override public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (widget.ratingListener != null) {
            widget.ratingListener.accept(rating);
        }
    }
}
