/*
 * Robolectric tests that drive the confirm-booking screen through its dialogs and buttons. They
 * check both its text views and the shared Booking and TaxiServer state. Before each test, setUp
 * installs a fresh Booking with only a pickup and registers a $12.50 business fare and a $5 SAVE5
 * coupon on TaxiServer.INSTANCE. Each test calls start itself so it can change the booking first.
 * The helpers answer the latest alert dialog and advance the main looper, so posted work runs
 * before the assertions.
 */
package com.lanviren.taxi.passenger.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.core.client.model.Booking;
import app.core.client.model.VehicleClass;
import shared.taxi.client.api.TaxiServer;
import shared.taxi.client.app.model.ActivityModel;
import shared.taxi.money.Money;
import us.com.wabtransportusa.passenger.R;

@RunWith(RobolectricTestRunner.class)
public class PassengerConfirmBookingActivityTest {
    /**
     * setUp puts this object into the shared model, so the assertions on its fields see what the
     * screen wrote.
     */
    public Booking booking = new Booking();
    public ActivityController<PassengerConfirmBookingActivity> controller;
    public PassengerConfirmBookingActivity activity;

    @Before public void setUp() {
        booking.pickup = "1 Main St";
        ActivityModel.INSTANCE.booking = booking;
        // Stored unscaled as 12.5, but Money rounds it to 12.50, which is why the estimate reads
        // $12.50.
        TaxiServer.INSTANCE.fares.put(VehicleClass.BUSINESS, new Money("12.5", "$"));
        // SAVE5 is the only registered coupon, so any other code takes the not-applied path.
        TaxiServer.INSTANCE.coupons.put("SAVE5", new Money("5", "$"));
    }

    public PassengerConfirmBookingActivity start() {
        // setup() runs create, start, resume and visible, so the layout exists before a test
        // touches views.
        controller = Robolectric.buildActivity(PassengerConfirmBookingActivity.class).setup();
        return activity = controller.get();
    }

    /** A window left attached would run its layout listener in the next test. */
    @After public void tearDown() {
        controller.pause().stop().destroy();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static void enter(String text) {
        // Types into the view the shadow reports for the dialog, cast to EditText, and presses the
        // positive button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper so work posted by the click finishes before the caller asserts.
        idle();
    }

    public static void chooseItem(int index) {
        // Clicks a list item of the latest alert dialog by its position.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    public static void idle() {
        // Advances the paused main looper's clock by one second, running every task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test public void showsTheBooking() {
        booking.dropoff = "2 Oak Ave";
        booking.vehicleClass = VehicleClass.BUSINESS;
        start();
        // Values set before start are what the screen shows when created; with a dropoff, its
        // address row replaces the add button.
        assertEquals("1 Main St", text(activity.pickupAddressView, R.id.confirm_booking_address_line));
        assertEquals("2 Oak Ave", text(activity.dropoffAddressView, R.id.confirm_booking_address_line));
        assertEquals(View.GONE, activity.addDropoffButton.getVisibility());
        assertEquals("Business", activity.vehicleClassNameText.getText().toString());
        // Payment method, pickup time and notes come from an otherwise empty Booking.
        assertEquals("Cash", activity.paymentMethodsText.getText().toString());
        assertEquals("Now", activity.pickupTimeText.getText().toString());
        assertEquals("Notes for the driver", activity.notesText.getText().toString());
        // The business fare from setUp, printed by Money.
        assertEquals("Estimated fare: $12.50", activity.tripInfoText.getText().toString());
        assertEquals("Not applied", activity.couponTitleText.getText().toString());
        assertTrue(activity.confirmButton.isEnabled());
    }

    @Test public void dropoffDialogSetsTheDropoffAndItsFare() {
        booking.vehicleClass = VehicleClass.BUSINESS;
        start();
        // Without a dropoff, the address row is hidden and the add button is offered.
        assertEquals(View.GONE, activity.dropoffAddressView.getVisibility());
        activity.addDropoffButton.performClick();
        // Input of a single space is not taken as a dropoff, so the add button stays.
        enter(" ");
        assertEquals(View.VISIBLE, activity.addDropoffButton.getVisibility());
        activity.addDropoffButton.performClick();
        enter("2 Oak Ave");
        assertEquals(View.VISIBLE, activity.dropoffAddressView.getVisibility());
        assertEquals(View.GONE, activity.addDropoffButton.getVisibility());
        // Adding a dropoff leaves the estimate at the business fare.
        assertEquals("Estimated fare: $12.50", activity.tripInfoText.getText().toString());
        activity.dropoffAddressView.findViewById(R.id.confirm_booking_address_line).performClick();
        // Empty text in the edit dialog keeps the existing dropoff.
        enter("");
        assertEquals("2 Oak Ave", booking.dropoff);
        activity.findViewById(R.id.confirm_booking_vehicle_class).performClick();
        chooseItem(0);
        // After list item 0 is chosen, the estimate is INVISIBLE rather than GONE, so its row
        // keeps its space.
        assertEquals(View.INVISIBLE, activity.tripInfoText.getVisibility());
    }

    @Test public void listsChangeVehicleClassAndPaymentMethod() {
        start();
        activity.findViewById(R.id.confirm_booking_vehicle_class).performClick();
        // Relies on the list following VehicleClass ordinal order.
        chooseItem(VehicleClass.MIDDLE_TOW_TRUCK.ordinal());
        assertEquals("Middle tow truck", activity.vehicleClassNameText.getText().toString());
        activity.paymentMethodsLayout.performClick();
        chooseItem(1);
        assertEquals("Card", activity.paymentMethodsText.getText().toString());
        // Card is item 1 and is stored in the booking as 1.
        assertEquals(1, booking.paymentMethod);
    }

    @Test public void couponShowsItsDiscountOrNotApplied() {
        start();
        activity.couponLayout.performClick();
        enter("SAVE5");
        assertEquals("Coupon", activity.couponTitleText.getText().toString());
        // The amount appears without its symbol, which sits in its own view; 5 prints as 5.00
        // through Money's rounding.
        assertEquals("5.00", activity.couponDiscountText.getText().toString());
        assertEquals("$", activity.couponCurrencyText.getText().toString());
        activity.couponLayout.performClick();
        enter("UNKNOWN");
        assertEquals("Not applied", activity.couponTitleText.getText().toString());
        // An unknown code resets the title and hides the discount amount.
        assertEquals(View.GONE, activity.couponDiscountText.getVisibility());
    }

    @Test public void timePickerSetsThePickupTime() {
        start();
        activity.pickupTimeLayout.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the picker as a user would and the positive button commits it; the text
        // then reads as zero-padded 24-hour time.
        dialog.updateTime(14, 5);
        dialog.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        assertEquals("14:05", activity.pickupTimeText.getText().toString());
    }

    @Test public void notesAreSetAndCleared() {
        start();
        activity.notesText.performClick();
        enter("Gate 3");
        assertEquals("Gate 3", activity.notesText.getText().toString());
        // A set note adds a left compound drawable, index 0 of getCompoundDrawables; clearing it
        // removes the drawable and restores the hint.
        assertNotNull(activity.notesText.getCompoundDrawables()[0]);
        activity.notesText.performClick();
        enter("");
        assertEquals("Notes for the driver", activity.notesText.getText().toString());
        assertEquals(null, activity.notesText.getCompoundDrawables()[0]);
    }

    @Test public void confirmRequestsARideAndCancelEndsIt() {
        start();
        activity.confirmButton.performClick();
        idle();
        // Confirming registers the ride under booking.requestId, shows the requesting overlay and
        // disables confirm until it is cancelled.
        assertTrue(TaxiServer.INSTANCE.rides.containsKey(booking.requestId));
        assertEquals(View.VISIBLE, activity.requestingDriversContainer.getVisibility());
        assertEquals("Requesting drivers…", activity.requestingDriversText.getText().toString());
        assertFalse(activity.confirmButton.isEnabled());
        // Kept in a local so the later check does not depend on what cancelling leaves in
        // booking.requestId.
        String id = booking.requestId;
        // Looks toolbar_cancel up inside the requesting container, so the cancel in that overlay
        // is the one clicked.
        activity.findViewById(R.id.confirm_booking_requesting_drivers_container).findViewById(R.id.toolbar_cancel).performClick();
        idle();
        assertFalse(TaxiServer.INSTANCE.rides.containsKey(id));
        // Cancelling hides the overlay as INVISIBLE and re-enables confirm.
        assertEquals(View.INVISIBLE, activity.requestingDriversContainer.getVisibility());
        assertTrue(activity.confirmButton.isEnabled());
    }

    @Test public void backCancelsThePendingRequestThenLeaves() {
        // A request made before start makes the screen open with the overlay already shown.
        booking.requestId = TaxiServer.INSTANCE.requestRide(booking);
        start();
        assertEquals(View.VISIBLE, activity.requestingDriversContainer.getVisibility());
        String id = booking.requestId;
        // The first back only cancels the pending ride and keeps the screen; the second, with
        // nothing pending, finishes it.
        activity.onBackPressed();
        idle();
        assertFalse(TaxiServer.INSTANCE.rides.containsKey(id));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test public void homeLeaves() {
        start();
        // The action bar's up item finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test public void blurOfTheLaidOutScreenDrains() throws InterruptedException {
        start();
        // Polls up to 300 times, 10 ms apart, about three seconds in all, letting background work
        // post back to the main looper until blurredBitmap is set and blurTasks is empty.
        for (int i = 0; i < 300 && (activity.blurredBitmap == null || !activity.blurTasks.isEmpty()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.blurredBitmap);
        assertTrue(activity.blurTasks.isEmpty());
    }
}
