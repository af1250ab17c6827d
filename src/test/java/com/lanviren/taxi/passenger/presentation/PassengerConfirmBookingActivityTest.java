package com.lanviren.taxi.passenger.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.client.model.Booking;
import app.core.client.model.VehicleClass;
import shared.taxi.client.api.TaxiServer;
import shared.taxi.client.app.model.ActivityModel;
import shared.taxi.money.Money;
import us.com.wabtransportusa.passenger.R;

@RunWith(RobolectricTestRunner.class)
public class PassengerConfirmBookingActivityTest {
    public Booking booking = new Booking();

    @Before public void setUp() {
        booking.pickup = "1 Main St";
        ActivityModel.INSTANCE.booking = booking;
        TaxiServer.INSTANCE.fares.put(VehicleClass.BUSINESS, new Money("12.5", "$"));
    }

    public ActivityController<PassengerConfirmBookingActivity> controller;

    public PassengerConfirmBookingActivity start() {
        controller = Robolectric.buildActivity(PassengerConfirmBookingActivity.class).setup();
        return controller.get();
    }

    /** A window left attached would run its layout listener in the next test. */
    @After public void tearDown() {
        controller.pause().stop().destroy();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test public void showsTheBooking() {
        booking.dropoff = "2 Oak Ave";
        booking.vehicleClass = VehicleClass.BUSINESS;
        PassengerConfirmBookingActivity activity = start();
        assertEquals("1 Main St", text(activity.pickupAddressView, R.id.confirm_booking_address_line));
        assertEquals("2 Oak Ave", text(activity.dropoffAddressView, R.id.confirm_booking_address_line));
        assertEquals(View.GONE, activity.addDropoffButton.getVisibility());
        assertEquals("Business", activity.vehicleClassNameText.getText().toString());
        assertEquals("Cash", activity.paymentMethodsText.getText().toString());
        assertEquals("Now", activity.pickupTimeText.getText().toString());
        assertEquals("Notes for the driver", activity.notesText.getText().toString());
        assertEquals("Estimated fare: $12.50", activity.tripInfoText.getText().toString());
        assertEquals("Not applied", activity.couponTitleText.getText().toString());
        assertTrue(activity.confirmButton.isEnabled());
    }
}
