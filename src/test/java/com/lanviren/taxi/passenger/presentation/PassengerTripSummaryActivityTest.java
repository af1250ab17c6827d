/*
 * Robolectric tests of the trip summary screen, built on one Trip that setUp installs in
 * ActivityModel.INSTANCE. The trip has a $20 trip cost, $1.50 extra, a $3 discount, $2 tips and a
 * $4 airport fee, so total() is $24.50. Each test may set card before calling start, then checks
 * the texts, visibilities and colours the presenter set, or what TaxiServer.INSTANCE recorded.
 * tearDown resets approveCharges to false, and with that value the card test sees its charge
 * declined.
 */
package com.lanviren.taxi.passenger.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import shared.taxi.client.api.TaxiServer;
import shared.taxi.client.app.model.ActivityModel;
import shared.taxi.client.app.model.Trip;
import shared.taxi.client.logic.fee.FeeItem;
import shared.taxi.core.presentation.view.list.item.ListItem;
import shared.taxi.money.Money;
import us.com.wabtransportusa.passenger.R;

@RunWith(RobolectricTestRunner.class)
public class PassengerTripSummaryActivityTest {
    public Trip trip = new Trip();
    public PassengerTripSummaryActivity activity;

    @Before public void setUp() {
        trip.pickup = "1 Main St";
        trip.dropoff = "2 Oak Ave";
        // The distance format rounds 7.25 km to 7.3 km on screen.
        trip.distanceKm = 7.25;
        trip.durationMinutes = 18;
        trip.tripCost = new Money("20", "$");
        trip.extraCost = new Money("1.5", "$");
        trip.discount = new Money("3", "$");
        trip.tips = new Money("2", "$");
        trip.fees.add(new ListItem<>(new FeeItem("Airport fee"), new Money("4", "$")));
        ActivityModel.INSTANCE.trip = trip;
    }

    @After public void tearDown() {
        TaxiServer.INSTANCE.approveCharges = false;
    }

    public PassengerTripSummaryActivity start() {
        return activity = Robolectric.buildActivity(PassengerTripSummaryActivity.class).setup().get();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(PassengerTripSummaryActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public int color(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    public View view(int id) {
        return activity.findViewById(id);
    }

    @Test public void showsTheTrip() {
        PassengerTripSummaryActivity activity = start();
        // 20 + 1.50 + 2 − 3 + 4 = 24.50.
        assertEquals("$24.50", text(activity, R.id.trip_summary_total_info_cost));
        // The toggle starts collapsed, so the general summary is shown and the detailed one is
        // GONE.
        assertEquals(View.VISIBLE, activity.generalSummary.view.getVisibility());
        assertEquals(View.GONE, activity.detailedSummary.view.getVisibility());
        assertEquals("18 min, 7.3 km", text(activity, R.id.trip_summary_general_summary_duration_and_distance));
        RecyclerView fees = activity.findViewById(R.id.trip_summary_fees_recycler);
        // Creates and binds row 0 directly through the adapter instead of relying on a laid-out
        // child.
        RecyclerView.ViewHolder row = fees.getAdapter().createViewHolder(fees, 0);
        fees.getAdapter().bindViewHolder(row, 0);
        assertEquals("Airport fee", text(row.itemView, R.id.labeled_value_label));
        assertEquals("$4.00", text(row.itemView, R.id.labeled_value_value));
    }

    @Test public void totalRowAndArrowToggleTheDetails() {
        start();
        view(R.id.trip_summary_total_info).performClick();
        // Idles for a second so animated or posted visibility changes finish before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.totalInfoToggle.expanded);
        assertEquals(View.VISIBLE, view(R.id.trip_summary_detailed_summary_container).getVisibility());
        // Expanding leaves the general summary INVISIBLE, while collapsing leaves the detailed one
        // GONE.
        assertEquals(View.INVISIBLE, view(R.id.trip_summary_general_summary_container).getVisibility());
        // The arrow image toggles as well, collapsing the details again here.
        view(R.id.trip_summary_total_info_arrow_image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.totalInfoToggle.expanded);
        assertEquals(View.GONE, view(R.id.trip_summary_detailed_summary_container).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.trip_summary_general_summary_container).getVisibility());
    }

    @Test public void declinedCardShowsErrorAndPayTheDriver() {
        trip.card = true;
        start();
        assertEquals(View.VISIBLE, view(R.id.trip_summary_pay_with_card).getVisibility());
        assertEquals("Pay with card", text(activity, R.id.trip_summary_pay_with_card_text));
        // An unpaid card trip shows no pay-directly text until a charge is declined.
        assertEquals("", text(activity, R.id.trip_summary_pay_directly_to_driver));
        // approveCharges is false here, so the charge is declined.
        view(R.id.trip_summary_pay_with_card).performClick();
        assertEquals("Payment declined", text(activity, R.id.trip_summary_payment));
        // ERROR status gives the payment text and the toolbar title the same colour.
        assertEquals(0xFFC62828, color(R.id.trip_summary_payment));
        assertEquals(0xFFC62828, color(R.id.toolbar_title));
        assertEquals(View.GONE, view(R.id.trip_summary_pay_with_card).getVisibility());
        assertEquals("Pay the driver directly", text(activity, R.id.trip_summary_pay_directly_to_driver));
        assertFalse(trip.paid);
    }

    @Test public void approvedCardIsPaid() {
        trip.card = true;
        TaxiServer.INSTANCE.approveCharges = true;
        start();
        view(R.id.trip_summary_pay_with_card).performClick();
        // The last recorded charge is the trip total, printed as $24.50.
        assertEquals("$24.50", TaxiServer.INSTANCE.charges.get(TaxiServer.INSTANCE.charges.size() - 1).toString());
        assertEquals("Paid", text(activity, R.id.trip_summary_payment));
        // SUCCESS status also reaches the toolbar title.
        assertEquals(0xFF2E7D32, color(R.id.toolbar_title));
        assertEquals(View.GONE, view(R.id.trip_summary_pay_with_card).getVisibility());
        assertEquals("", text(activity, R.id.trip_summary_pay_directly_to_driver));
    }

    @Test public void cashIsPaidToTheDriver() {
        start();
        // A cash trip never offers the card button.
        assertEquals(View.GONE, view(R.id.trip_summary_pay_with_card).getVisibility());
        assertEquals("Pay the driver directly", text(activity, R.id.trip_summary_pay_directly_to_driver));
    }

    @Test public void ratingIsSentAndTheScreenFinishes() {
        start();
        // Back before rating does not finish the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // The rate button starts INVISIBLE; setRating reaches the presenter's rating listener even
        // though the user did not touch the bar, and the button appears.
        assertEquals(View.INVISIBLE, view(R.id.trip_summary_button_rate).getVisibility());
        ((RatingBar) view(R.id.trip_summary_rating_bar)).setRating(4);
        assertEquals(View.VISIBLE, view(R.id.trip_summary_button_rate).getVisibility());
        view(R.id.trip_summary_button_rate).performClick();
        // The server records ratings per trip, and a delta of 0 requires exactly 4.
        assertEquals(4f, TaxiServer.INSTANCE.ratings.get(trip), 0);
        assertTrue(activity.isFinishing());
    }
}
