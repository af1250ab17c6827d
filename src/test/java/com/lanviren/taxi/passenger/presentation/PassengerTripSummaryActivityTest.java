package com.lanviren.taxi.passenger.presentation;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shared.taxi.client.app.model.ActivityModel;
import shared.taxi.client.app.model.Trip;
import shared.taxi.client.logic.fee.FeeItem;
import shared.taxi.core.presentation.view.list.item.ListItem;
import shared.taxi.money.Money;
import us.com.wabtransportusa.passenger.R;

@RunWith(RobolectricTestRunner.class)
public class PassengerTripSummaryActivityTest {
    public Trip trip = new Trip();

    @Before public void setUp() {
        trip.pickup = "1 Main St";
        trip.dropoff = "2 Oak Ave";
        trip.distanceKm = 7.25;
        trip.durationMinutes = 18;
        trip.tripCost = new Money("20", "$");
        trip.extraCost = new Money("1.5", "$");
        trip.discount = new Money("3", "$");
        trip.tips = new Money("2", "$");
        trip.fees.add(new ListItem<>(new FeeItem("Airport fee"), new Money("4", "$")));
        ActivityModel.INSTANCE.trip = trip;
    }

    public PassengerTripSummaryActivity start() {
        return Robolectric.buildActivity(PassengerTripSummaryActivity.class).setup().get();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(PassengerTripSummaryActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test public void showsTheTrip() {
        PassengerTripSummaryActivity activity = start();
        assertEquals("$24.50", text(activity, R.id.trip_summary_total_info_cost));
        assertEquals(View.VISIBLE, activity.generalSummary.view.getVisibility());
        assertEquals(View.GONE, activity.detailedSummary.view.getVisibility());
        assertEquals("18 min, 7.3 km", text(activity, R.id.trip_summary_general_summary_duration_and_distance));
        RecyclerView fees = activity.findViewById(R.id.trip_summary_fees_recycler);
        RecyclerView.ViewHolder row = fees.getAdapter().createViewHolder(fees, 0);
        fees.getAdapter().bindViewHolder(row, 0);
        assertEquals("Airport fee", text(row.itemView, R.id.labeled_value_label));
        assertEquals("$4.00", text(row.itemView, R.id.labeled_value_value));
    }
}
