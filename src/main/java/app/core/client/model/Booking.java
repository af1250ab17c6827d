/*
 * A mutable record of one ride's choices, which the confirm booking presenter reads to fill the
 * screen and writes from its dialogs.
 */
package app.core.client.model;

/** The ride being booked on the confirm booking screen. */
public class Booking {
    /**
     * Null means no pickup, and the presenter then keeps confirm disabled.
     */
    public String pickup;
    public String dropoff;
    public VehicleClass vehicleClass = VehicleClass.ECONOMY;
    /** Index into R.array.payment_methods. */
    public int paymentMethod;
    public String coupon;
    /** HH:mm, or null for now. */
    public String pickupTime;
    public String notes;
    /** The stand-in server's id of the pending ride request, or null. */
    public String requestId;
}
