/*
 * The confirm booking screen's view contract and its presenter. ConfirmBookingPresenter fills
 * every row from the shared model.booking in onStart, then answers click events from the activity
 * by opening dialogs whose callbacks write the Booking and refresh only the affected rows through
 * the show helpers. Confirm asks TaxiServer for a ride and keeps the returned id in
 * booking.requestId; cancel hands that id back and clears it. A non-null requestId is what keeps
 * confirm disabled and shows the requesting drivers state, including after the screen restarts.
 */
package app.core.client.presentation.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import app.core.client.model.Booking;
import app.core.client.model.VehicleClass;
import app.core.client.presentation.screen.AddDropoffClickAction;
import app.core.client.presentation.screen.BackAction;
import app.core.client.presentation.screen.CancelRequestAction;
import app.core.client.presentation.screen.CancelRequestClickAction;
import app.core.client.presentation.screen.ConfirmClickAction;
import app.core.client.presentation.screen.CouponClickAction;
import app.core.client.presentation.screen.DropoffAddressClickAction;
import app.core.client.presentation.screen.NotesClickAction;
import app.core.client.presentation.screen.PaymentMethodsClickAction;
import app.core.client.presentation.screen.PickupTimeClickAction;
import app.core.client.presentation.screen.VehicleClassClickAction;
import app.core.client.presentation.widget.AddressView;
import shared.taxi.client.api.TaxiServer;
import shared.taxi.client.app.model.ActivityModel;
import shared.taxi.client.logic.presenter.ActivityPresenter;
import shared.taxi.money.Money;
import us.com.wabtransportusa.passenger.R;

public interface ConfirmBookingView {
    void setProgressVisible(boolean visible);

    /**
     * The presenter passes null text when it turns the requesting state off.
     */
    void setRequestingDriversState(boolean isRequestingDrivers, String text);

    void setPickupTime(String text);

    /**
     * isSet is false when text is the placeholder title rather than real notes.
     */
    void setNotes(String text, boolean isSet);

    void setPaymentMethodsText(String text);

    AddressView getPickupAddressView();

    AddressView getDropoffAddressView();

    void setAddDropoffVisible(boolean visible);

    /**
     * This presenter always passes null for desc; vehicleClass is passed so the view can pick the
     * class icon.
     */
    void setVehicleClass(String name, String desc, VehicleClass vehicleClass);

    void setVehicleClassVisible(boolean visible);

    /**
     * discount and currency are both null when no known coupon applies; the presenter always
     * passes visible as true.
     */
    void setCouponState(boolean visible, String discount, String currency);

    void setPickupTimeVisible(boolean visible);

    void setTripInfo(String text);

    void setConfirmEnabled(boolean enabled);

    /** Shows model.booking, changes it through dialogs and requests or cancels the ride. */
    class ConfirmBookingPresenter extends ActivityPresenter<ConfirmBookingView> {
        /**
         * MvpActivity.createPresenter builds this by reflection from (activity, activity as view,
         * shared model), so this must stay the first public constructor.
         */
        public ConfirmBookingPresenter(Activity activity, ConfirmBookingView view, ActivityModel model) {
            super(activity, view, model);
        }

        /**
         * Runs on every activity start, so the screen is rebuilt from the booking, e.g. when
         * coming back to the screen while a request is still pending.
         */
        @Override public void onStart() {
            Booking booking = model.booking;
            view.getPickupAddressView().setAddress(booking.pickup);
            showDropoff();
            view.setVehicleClassVisible(true);
            showVehicleClass();
            // paymentMethod indexes the resource array directly; its default 0 selects the first
            // entry.
            view.setPaymentMethodsText(paymentMethods()[booking.paymentMethod]);
            showCoupon();
            view.setPickupTimeVisible(true);
            view.setPickupTime(booking.pickupTime != null
                    ? booking.pickupTime : activity.getString(R.string.ConfirmBooking_PickupTime_Now));
            showNotes();
            // E.g. a pickup is set and requestId is null: confirm is enabled; a pending request or
            // a missing pickup disables it.
            view.setConfirmEnabled(booking.pickup != null && booking.requestId == null);
            if (booking.requestId != null) {
                view.setRequestingDriversState(true, activity.getString(R.string.ConfirmBooking_RequestingDrivers));
            }
        }

        /**
         * Tap events are matched by class and the singleton events by identity; any other event
         * falls through and is ignored.
         */
        @Override public void onEvent(Object event) {
            Booking booking = model.booking;
            if (event instanceof DropoffAddressClickAction || event instanceof AddDropoffClickAction) {
                // Both dropoff events share this dialog. An empty entry keeps the old dropoff
                // instead of clearing it, and showDropoff runs on every OK so the fare is
                // refreshed.
                askText(R.string.ConfirmBooking_Dropoff, booking.dropoff, text -> {
                    if (text != null) {
                        booking.dropoff = text;
                    }
                    showDropoff();
                });
            } else if (event instanceof NotesClickAction) {
                askText(R.string.ConfirmBooking_Notes, booking.notes, text -> {
                    // An empty entry arrives as null, which brings back the placeholder.
                    booking.notes = text;
                    showNotes();
                });
            } else if (event instanceof CouponClickAction) {
                askText(R.string.ConfirmBooking_Coupon, booking.coupon, text -> {
                    // A null code clears the coupon; showCoupon then looks up whatever code is now
                    // set.
                    booking.coupon = text;
                    showCoupon();
                });
            } else if (event instanceof VehicleClassClickAction) {
                VehicleClass[] classes = VehicleClass.values();
                // Names are built in declaration order, so the picked position i maps straight
                // back to classes[i].
                String[] names = new String[classes.length];
                for (int i = 0; i < classes.length; i++) {
                    names[i] = classes[i].displayName();
                }
                choose(R.string.ConfirmBooking_VehicleClass, names, i -> {
                    booking.vehicleClass = classes[i];
                    showVehicleClass();
                    // showDropoff runs again because the fare depends on the vehicle class.
                    showDropoff();
                });
            } else if (event instanceof PaymentMethodsClickAction) {
                // The array order must match the stored indices, since the picked position becomes
                // the new paymentMethod.
                choose(R.string.ConfirmBooking_PaymentMethods, paymentMethods(), i -> {
                    booking.paymentMethod = i;
                    view.setPaymentMethodsText(paymentMethods()[i]);
                });
            } else if (event instanceof PickupTimeClickAction) {
                Calendar now = Calendar.getInstance();
                new TimePickerDialog(activity, (picker, hour, minute) -> {
                    // E.g. hour 7 and minute 5 give "07:05"; Locale.US keeps ASCII digits whatever
                    // the device locale.
                    booking.pickupTime = String.format(Locale.US, "%02d:%02d", hour, minute);
                    view.setPickupTime(booking.pickupTime);
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            } else if (event instanceof ConfirmClickAction) {
                // requestRide is called directly and its returned id marks the booking as pending,
                // so confirm stays disabled until a cancel.
                view.setProgressVisible(true);
                booking.requestId = TaxiServer.INSTANCE.requestRide(booking);
                view.setProgressVisible(false);
                view.setConfirmEnabled(false);
                view.setRequestingDriversState(true, activity.getString(R.string.ConfirmBooking_RequestingDrivers));
            } else if (event instanceof CancelRequestClickAction || event == CancelRequestAction.INSTANCE) {
                // The stored id is cancelled and cleared, so onStart no longer restores the
                // requesting state; confirm returns only when a pickup is set.
                TaxiServer.INSTANCE.cancelRide(booking.requestId);
                booking.requestId = null;
                view.setRequestingDriversState(false, null);
                view.setConfirmEnabled(booking.pickup != null);
            } else if (event == BackAction.INSTANCE) {
                activity.finish();
            }
        }

        /**
         * Reads the array again on every call, so it follows the current resources.
         */
        public String[] paymentMethods() {
            return activity.getResources().getStringArray(R.array.payment_methods);
        }

        /** The dropoff, "add dropoff" while there is none, and the class's fare once there is one. */
        public void showDropoff() {
            Booking booking = model.booking;
            // A null dropoff hides its row, as AddressView specifies.
            view.getDropoffAddressView().setAddress(booking.dropoff);
            view.setAddDropoffVisible(booking.dropoff == null);
            // Without a dropoff no fare is asked for; a null fare also clears the trip info.
            Money fare = booking.dropoff != null ? TaxiServer.INSTANCE.fare(booking.vehicleClass) : null;
            view.setTripInfo(fare != null ? activity.getString(R.string.ConfirmBooking_TripInfo, fare) : null);
        }

        public void showVehicleClass() {
            VehicleClass vehicleClass = model.booking.vehicleClass;
            view.setVehicleClass(vehicleClass.displayName(), null, vehicleClass);
        }

        /** A known coupon shows its discount; none or an unknown one shows "not applied". */
        public void showCoupon() {
            String code = model.booking.coupon;
            // toPlainString writes the amount without exponent form, e.g. "5.00".
            Money discount = code != null ? TaxiServer.INSTANCE.coupon(code) : null;
            view.setCouponState(true, discount != null ? discount.amount.toPlainString() : null,
                    discount != null ? discount.currency : null);
        }

        public void showNotes() {
            String notes = model.booking.notes;
            // With no notes, the Notes title is shown as the placeholder and isSet is false.
            view.setNotes(notes != null ? notes : activity.getString(R.string.ConfirmBooking_Notes), notes != null);
        }

        /** A text input dialog; its trimmed text, or null when empty, goes to done. */
        public void askText(int title, String text, Consumer<String> done) {
            EditText input = new EditText(activity);
            // Prefilled with the current value, so OK with no change keeps it; cancel calls
            // nothing and leaves the booking as it was.
            input.setText(text);
            new AlertDialog.Builder(activity).setTitle(title).setView(input)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // Whitespace-only input counts as empty, e.g. "  " becomes null.
                        String entered = input.getText().toString().trim();
                        done.accept(entered.isEmpty() ? null : entered);
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }

        public void choose(int title, String[] items, IntConsumer done) {
            // A tap on an item closes the list and passes its position in items to done.
            new AlertDialog.Builder(activity).setTitle(title).setItems(items, (dialog, which) -> done.accept(which)).show();
        }
    }
}
