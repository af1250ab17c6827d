/*
 * Stand-in for the taxi company's server (dispatch, coupons, fares, card payments), which can't be
 * had here. It keeps its state in memory; every answer comes from what callers put in. Card charges
 * are declined unless a test's own call sets approveCharges.
 */
package shared.taxi.client.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.client.model.Booking;
import app.core.client.model.VehicleClass;
import shared.taxi.client.app.model.Profile;
import shared.taxi.client.app.model.Trip;
import shared.taxi.money.Money;

public class TaxiServer {
    public static final TaxiServer INSTANCE = new TaxiServer();

    /** Pending ride requests by id. */
    public final Map<String, Booking> rides = new HashMap<>();
    /** Discounts by coupon code. */
    public final Map<String, Money> coupons = new HashMap<>();
    public final Map<VehicleClass, Money> fares = new EnumMap<>(VehicleClass.class);
    public boolean approveCharges;
    /** Approved charges. */
    public final List<Money> charges = new ArrayList<>();
    public final Map<Trip, Float> ratings = new HashMap<>();
    /** Registered profiles. */
    public final Set<Profile> profiles = new HashSet<>();
    private int lastRideId;

    public String requestRide(Booking booking) {
        String id = String.valueOf(++lastRideId);
        rides.put(id, booking);
        return id;
    }

    public void cancelRide(String id) {
        rides.remove(id);
    }

    /** The coupon's discount, or null for an unknown code. */
    public Money coupon(String code) {
        return coupons.get(code);
    }

    /** The class's fare, or null where none is set. */
    public Money fare(VehicleClass vehicleClass) {
        return fares.get(vehicleClass);
    }

    /** True when the charge is approved. */
    public boolean charge(Money amount) {
        if (approveCharges) {
            charges.add(amount);
        }
        return approveCharges;
    }

    public void rate(Trip trip, float rating) {
        ratings.put(trip, rating);
    }

    public void deleteProfile(Profile profile) {
        profiles.remove(profile);
    }
}
