/*
 * Fills the trip summary view from model.trip when the screen starts and wires up its controls.
 * The total toggle switches between the general and the detailed summary, the card button runs
 * pay, and the rating bar unlocks the rate button. pay and showPayment share model.trip.paid: pay
 * stores the charge result there, and showPayment derives the status colour, the payment texts and
 * the card button from it, together with whether the last charge was declined. The rating field
 * carries the bar's latest value to the rate button's click.
 */
package shared.taxi.client.android.activity.tripsummary;

import android.app.Activity;

import shared.taxi.client.api.TaxiServer;
import shared.taxi.client.app.model.ActivityModel;
import shared.taxi.client.app.model.Trip;
import shared.taxi.client.app.view.trip.TripSummaryView;
import shared.taxi.client.logic.presenter.ActivityPresenter;
import shared.taxi.core.presentation.binding.StyledBinding.Status;
import us.com.wabtransportusa.passenger.R;

/** Shows model.trip, takes a card payment and sends the passenger's rating. */
public class TripSummaryPresenter extends ActivityPresenter<TripSummaryView> {
    /**
     * Holds the last value the rating listener received and stays 0 until the bar changes; it is
     * sent only when the rate button is clicked.
     */
    public float rating;

    public TripSummaryPresenter(Activity activity, TripSummaryView view, ActivityModel model) {
        super(activity, view, model);
    }

    @Override public void onStart() {
        Trip trip = model.trip;
        view.totalInfoCost().setValue(trip.total());
        view.totalInfoToggle().setListener(this::showDetails);
        // Applies the toggle's current expanded state directly, so exactly one of the two
        // summaries is visible before any toggle change arrives.
        showDetails(view.totalInfoToggle().expanded);
        String distance = activity.getString(R.string.TripSummary_Km, trip.distanceKm);
        String duration = activity.getString(R.string.TripSummary_Minutes, trip.durationMinutes);
        // Duration comes first, so the test trip of 18 minutes and 7.25 km reads "18 min, 7.3 km";
        // the same two strings feed the detailed distance and duration rows.
        view.durationAndDistance().setValue(duration + ", " + distance);
        // Joins the localized discount label and the Money's printed form with a single space.
        view.discount().setValue(activity.getString(R.string.General_Discount) + " " + trip.discount);
        view.pickupWaypoint().setSections(activity.getString(R.string.TripSummary_Pickup), trip.pickup);
        view.dropoffWaypoint().setSections(activity.getString(R.string.TripSummary_Dropoff), trip.dropoff);
        view.driverInfo().setSections(trip.driver, trip.car);
        view.vehicleClass().setSections(activity.getString(R.string.ConfirmBooking_VehicleClass),
                trip.vehicleClass.displayName());
        view.distance().setValue(distance);
        view.duration().setValue(duration);
        view.tripCost().setValue(trip.tripCost);
        view.extraCost().setValue(trip.extraCost);
        view.discountRow().setValue(trip.discount);
        view.tips().setValue(trip.tips);
        view.fees().setItems(trip.fees);
        view.paymentProgress().setVisible(false);
        view.payWithCard().setValue(activity.getString(R.string.TripSummary_PayWithCard));
        view.payWithCard().setListener(clicked -> pay());
        // Starts as not declined, so the first payment state depends only on trip.card and
        // trip.paid.
        showPayment(false);
        // The rate button stays hidden until the rating listener sees a rating above zero.
        view.rateButton().setVisible(false);
        view.rateButton().setListener(clicked -> {
            // Reads model.trip when the click happens, not the trip captured at the top of
            // onStart, then closes the screen.
            TaxiServer.INSTANCE.rate(model.trip, rating);
            activity.finish();
        });
        view.rating().setListener(newRating -> {
            rating = newRating;
            // A rating that drops back to 0 hides the button again.
            view.rateButton().setVisible(newRating > 0);
        });
        view.rating().setVisible(true);
    }

    public void showDetails(boolean expanded) {
        view.detailedSummary().setVisible(expanded);
        view.generalSummary().setVisible(!expanded);
    }

    /** Paid: success; a declined card: error and pay the driver; unpaid card: pay with card; cash: pay the driver. */
    public void showPayment(boolean declined) {
        Trip trip = model.trip;
        // The card button appears only for a card trip that is neither paid nor just declined;
        // after a decline, the same trip falls back to paying the driver.
        boolean payWithCard = trip.card && !trip.paid && !declined;
        // Paid takes priority over declined: SUCCESS, else ERROR after a decline, else NORMAL. One
        // status colours both the payment row and the toolbar title.
        Status status = trip.paid ? Status.SUCCESS : declined ? Status.ERROR : Status.NORMAL;
        view.payment().setStatus(status);
        view.toolbarTitle().setStatus(status);
        // null is passed in the unpaid, undeclined case, which has no payment text.
        view.payment().setValue(trip.paid ? activity.getString(R.string.TripSummary_Paid)
                : declined ? activity.getString(R.string.TripSummary_PaymentDeclined) : null);
        view.paymentText().setVisible(trip.paid || declined);
        view.payWithCard().setVisible(payWithCard);
        view.payWithCardHint().setValue(payWithCard ? activity.getString(R.string.TripSummary_PayWithCard_Hint) : null);
        // Shown for cash trips and after a declined card, never once the trip is paid. For
        // example, card=true, paid=false and declined=true gives payWithCard false, so this text
        // is set.
        view.payDirectlyToDriver().setValue(!trip.paid && !payWithCard
                ? activity.getString(R.string.TripSummary_PayDirectlyToDriver) : null);
    }

    /**
     * Brackets the charge of the full total() with the progress indicator. charge returns its
     * answer directly, so both visibility changes happen within this call. Approval is written to
     * model.trip.paid, and a refusal reaches showPayment as declined, which hides the card button.
     */
    public void pay() {
        view.paymentProgress().setVisible(true);
        boolean approved = TaxiServer.INSTANCE.charge(model.trip.total());
        view.paymentProgress().setVisible(false);
        model.trip.paid = approved;
        showPayment(!approved);
    }
}
