/*
 * Binds the passenger's booking-confirmation screen and serves as the ConfirmBookingView that its
 * presenter drives. onCreate inflates the layout, caches the views in fields and wires each
 * tappable area to a click action, and the presenter pushes state back through the set... methods.
 * While drivers are being requested, setRequestingDriversState swaps the form for an overlay,
 * cross-fading only when the activity is resumed and using blurredBitmap as the overlay image when
 * one exists. That bitmap comes from BlurTask instances kept in blurTasks; each one, when it ends
 * or is cancelled, leaves the list and starts the new head, and onStop cancels them all.
 * layoutOptionButtons places the coupon badge from measured view sizes, so it reruns after vehicle
 * class or coupon changes.
 */
package com.lanviren.taxi.passenger.presentation;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.AsyncTask;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.core.android.ui.AsyncTasks;
import shared.taxi.android.presentation.listener.ClickListenerAdapter;
import app.core.base.logging.BaseLogger;
import app.core.base.severity.LogLevel;
import app.core.client.model.VehicleClass;
import app.core.client.presentation.screen.AddDropoffClickAction;
import app.core.client.presentation.screen.BackAction;
import app.core.client.presentation.screen.BaseActivity;
import app.core.client.presentation.screen.BlockingTouchListener;
import app.core.client.presentation.screen.CancelRequestAction;
import app.core.client.presentation.screen.CancelRequestClickAction;
import app.core.client.presentation.screen.ConfirmClickAction;
import app.core.client.presentation.screen.CouponClickAction;
import app.core.client.presentation.screen.DropoffAddressClickAction;
import app.core.client.presentation.screen.NotesClickAction;
import app.core.client.presentation.screen.PaymentMethodsClickAction;
import app.core.client.presentation.screen.PickupTimeClickAction;
import app.core.client.presentation.screen.RootLayoutListener;
import app.core.client.presentation.screen.VehicleClassClickAction;
import app.core.client.presentation.view.ConfirmBookingView;
import app.core.client.presentation.widget.AddressView;
import app.core.client.ui.dialog.LoadingDialog;
import shared.taxi.client.android.util.ActivityUtils;
import app.core.client.ui.util.BlurUtils;
import shared.taxi.client.android.util.ViewAnimations;
import shared.ui.util.ViewExtensions;

import com.lanviren.taxi.passenger.widget.route.ConfirmBookingAndroidAddressView;

import java.util.LinkedList;

import us.com.wabtransportusa.passenger.R;

public class PassengerConfirmBookingActivity extends BaseActivity<ConfirmBookingView.ConfirmBookingPresenter> implements ConfirmBookingView {
    /**
     * Passed as a resource ID to setCompoundDrawablesWithIntrinsicBounds it means "no drawable",
     * and passed as a size it means zero padding; setNotes uses it both ways.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds the last value given to setRequestingDriversState; only that method writes it.
     */
    public boolean isRequestingDrivers;
    /**
     * True between onResume and onPause; setRequestingDriversState reads it to choose between
     * animated fades and instant visibility changes.
     */
    public boolean isResumed;

    public Button confirmButton;
    public View rootView;
    public View requestingDriversContainer;
    public ImageView requestingDriversImage;
    public ImageView preloaderImage;
    public Animation preloaderAnimation;
    public LoadingDialog progressDialog;
    public TextView requestingDriversText;
    public TextView notesText;
    public TextView tripInfoText;
    public TextView addDropoffButton;
    public TextView pickupTimeText;
    public ViewGroup optionButtonsContainer;

    public TextView paymentMethodsText;
    public ImageView paymentMethodsIcon;
    public LinearLayout paymentMethodsLayout;

    public TextView vehicleClassNameText;
    public TextView vehicleClassSubNameText;
    public ImageView vehicleClassImage;

    public LinearLayout couponLayout;
    public TextView couponTitleText;
    public TextView couponCurrencyText;
    public TextView couponDiscountText;

    public LinearLayout pickupTimeLayout;

    public ConfirmBookingAndroidAddressView pickupAddressView;
    public ConfirmBookingAndroidAddressView dropoffAddressView;

    /**
     * Result of the most recently finished BlurTask; while it is null the requesting-drivers
     * overlay uses a solid background colour instead of an image.
     */
    public Bitmap blurredBitmap;
    /**
     * Queue of blur jobs: a task that finishes or is cancelled removes itself and starts whichever
     * task is then first, and onStop cancels every entry and empties the list.
     */
    public LinkedList<BlurTask> blurTasks = new LinkedList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the activity is already finishing after the base setup, nothing is inflated and none
        // of the view fields are bound, so they stay null.
        if (isFinishing()) {
            return;
        }

        ActivityUtils.setContentLayout(this, R.layout.confirm_booking);

        ActivityUtils.initToolbar(this);

        ActivityUtils.setBackButtonEnabled(this, true);

        rootView = findViewById(R.id.confirm_booking_root_view);
        rootView.setDrawingCacheEnabled(true);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new RootLayoutListener(this)
        );

        confirmButton = findViewById(R.id.confirm_booking_confirm_button);
        confirmButton.setOnClickListener(
                new ClickListenerAdapter(
                        new ConfirmClickAction(this)));
        pickupAddressView = findViewById(R.id.confirm_booking_pickup_address);
        dropoffAddressView = findViewById(R.id.confirm_booking_dropoff_address);
        // Only the address line inside the drop-off view is clickable; the pickup address view
        // gets no click listener here.
        dropoffAddressView.findViewById(R.id.confirm_booking_address_line).setOnClickListener(
                new ClickListenerAdapter(
                        new DropoffAddressClickAction(this)));
        optionButtonsContainer = findViewById(R.id.confirm_booking_option_buttons_container);

        paymentMethodsLayout = findViewById(R.id.confirm_booking_payment_methods);
        paymentMethodsText = paymentMethodsLayout.findViewById(R.id.confirm_booking_payment_methods_text);
        paymentMethodsIcon = paymentMethodsLayout.findViewById(R.id.confirm_booking_payment_methods_icon);
        paymentMethodsLayout.setOnClickListener(
                new ClickListenerAdapter(
                        new PaymentMethodsClickAction(this)));

        ViewGroup vehicleClassGroup = findViewById(R.id.confirm_booking_vehicle_class);
        vehicleClassImage = findViewById(R.id.confirm_booking_vehicle_class_image_view);
        vehicleClassNameText = vehicleClassGroup.findViewById(R.id.confirm_booking_vehicle_class_name);
        vehicleClassSubNameText = vehicleClassGroup.findViewById(R.id.confirm_booking_vehicle_class_sub_name);
        vehicleClassGroup.setOnClickListener(
                new ClickListenerAdapter(
                        new VehicleClassClickAction(this)));

        couponLayout = findViewById(R.id.confirm_booking_coupon);
        couponTitleText = couponLayout.findViewById(R.id.coupon_round_view_title);
        couponDiscountText = couponLayout.findViewById(R.id.coupon_round_view_discount);
        couponCurrencyText = couponLayout.findViewById(R.id.coupon_round_view_currency);
        couponLayout.setOnClickListener(
                new ClickListenerAdapter(
                        new CouponClickAction(this)));

        pickupTimeLayout = findViewById(R.id.confirm_booking_pickup_time);
        pickupTimeText = pickupTimeLayout.findViewById(R.id.confirm_booking_pickup_time_text);
        pickupTimeLayout.setOnClickListener(
                new ClickListenerAdapter(
                        new PickupTimeClickAction(this)));

        addDropoffButton = findViewById(R.id.confirm_booking_add_dropoff);
        addDropoffButton.setOnClickListener(
                new ClickListenerAdapter(new AddDropoffClickAction(this)));

        notesText = findViewById(R.id.confirm_booking_notes);
        notesText.setOnClickListener(
                new ClickListenerAdapter(
                        new NotesClickAction(this)));

        tripInfoText = findViewById(R.id.confirm_booking_trip_info);

        progressDialog = new LoadingDialog(this);
        // Because the dialog is non-cancelable, the back key and outside taps do not close it; in
        // this class only setProgressVisible(false) dismisses it.
        progressDialog.setCancelable(false);

        requestingDriversContainer = findViewById(R.id.confirm_booking_requesting_drivers_container);

        Toolbar requestingDriversToolbar = requestingDriversContainer.findViewById(R.id.toolbar);
        // The overlay's toolbar shows no navigation arrow, and its cancel button is made visible
        // instead, so cancelling the request is the only way out offered inside the overlay.
        requestingDriversToolbar.setNavigationIcon(null);
        TextView requestingDriversCancelButton = requestingDriversToolbar.findViewById(R.id.toolbar_cancel);
        requestingDriversCancelButton.setVisibility(View.VISIBLE);
        requestingDriversCancelButton.setOnClickListener(
                new ClickListenerAdapter(
                        new CancelRequestClickAction(this)));

        requestingDriversImage = findViewById(R.id.confirm_booking_requesting_drivers);
        preloaderImage = findViewById(R.id.confirm_booking_requesting_drivers_preloader);
        requestingDriversText = findViewById(R.id.confirm_booking_requesting_drivers_text);
        preloaderAnimation = AnimationUtils.loadAnimation(this, R.anim.requesting_driver_preloader_anim);

        final View bottomExpander = findViewById(R.id.confirm_booking_bottom_expander);
        // One-shot pre-draw check that caps the weighted bottom spacer; it removes itself first so
        // it runs only once. If the measured height exceeds view_separate_space, the spacer gets
        // that fixed height and weight 0, and returning false cancels this frame so the layout is
        // redone before anything is drawn. For example, 300px measured against a 48px cap becomes
        // a fixed 48px. Otherwise the frame is drawn unchanged.
        bottomExpander.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                bottomExpander.getViewTreeObserver().removeOnPreDrawListener(this);

                final int height = bottomExpander.getHeight();

                final int maxHeight = getResources().getDimensionPixelSize(R.dimen.view_separate_space);
                if (height > maxHeight) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomExpander.getLayoutParams();
                    params.height = maxHeight;
                    params.weight = 0;
                    bottomExpander.requestLayout();

                    return false;
                }

                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow always dispatches BackAction, without the attached check or the
        // overlay test that onBackPressed applies.
        if (item.getItemId() == android.R.id.home) {
            dispatch(BackAction.INSTANCE);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the system never finishes the activity from
        // here. The back key does nothing unless the view is attached; when it is, the key cancels
        // the driver request if the overlay is showing and dispatches BackAction otherwise.
        if(viewState.attached){
            dispatch(requestingDriversContainer.getVisibility() == View.VISIBLE
                    ? CancelRequestAction.INSTANCE
                    : BackAction.INSTANCE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        this.isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        this.isResumed = true;
    }

    @Override
    public void onStop() {
        // Every pending or running blur is cancelled before the activity stops. The list is
        // cleared right after, so each cancelled task's later onCancelled finds itself no longer
        // queued and removeAndStartNext starts nothing.
        for (BlurTask blurTask : blurTasks) {
            blurTask.cancel(true);
        }

        blurTasks.clear();

        super.onStop();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // showIn receives this activity as its host; hiding uses a plain dismiss.
        if (visible) {
            progressDialog.showIn(this);
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Switches between the booking form and the requesting-drivers overlay. There are three cases.
     * When requesting with a blur result, the overlay fades in and the root fades out. When
     * requesting without one, only the overlay and its image fade in over a disabled root. When
     * stopping, the root fades in and the overlay fades out. While the activity is not resumed,
     * each case sets the visibilities instantly instead. requestingDriversText is updated on every
     * path.
     */
    @Override
    public void setRequestingDriversState(boolean isRequestingDrivers, String text) {
        this.isRequestingDrivers = isRequestingDrivers;

        final View fadeInView;
        final View fadeOutView;

        if (isRequestingDrivers) {
            // With a blur result, the overlay shows it as its image. Without one it gets a flat
            // colour, the root is disabled, and BlockingTouchListener takes the touches on the
            // image so the form underneath cannot be used.
            if (blurredBitmap != null) {
                requestingDriversImage.setImageBitmap(blurredBitmap);
            } else {
                requestingDriversImage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.confirm_booking_requesting_drivers_background_blur));
                rootView.setEnabled(false);
                requestingDriversImage.setOnTouchListener(BlockingTouchListener.INSTANCE);
            }

            preloaderImage.startAnimation(preloaderAnimation);

            // When not resumed, no animation runs and the overlay simply becomes visible. The root
            // is hidden only when the blurred image can stand in for it; with the flat colour the
            // root stays visible beneath the overlay.
            if (!isResumed) {
                if (blurredBitmap != null) {
                    rootView.setVisibility(View.INVISIBLE);
                }

                requestingDriversContainer.setVisibility(View.VISIBLE);

                requestingDriversText.setText(text);

                return;
            }

            // Without a blur result, the overlay and its image fade in over the root, which is not
            // faded out.
            if (blurredBitmap == null) {
                ViewAnimations.fadeIn(this, requestingDriversContainer, getResources().getInteger(R.integer.fade_animation_duration), true);
                ViewAnimations.fadeIn(this, requestingDriversImage, getResources().getInteger(R.integer.fade_animation_duration), true);

                requestingDriversText.setText(text);

                return;
            }

            // The overlay fades in and the root fades out to INVISIBLE.
            fadeInView = requestingDriversContainer;
            fadeOutView = rootView;
        } else {
            // Ending the request stops the spinner animation before either view changes.
            preloaderImage.clearAnimation();

            // Off screen, the form and the overlay swap visibility at once; the overlay goes
            // INVISIBLE, so it keeps its layout space.
            if (!isResumed) {
                rootView.setVisibility(View.VISIBLE);

                requestingDriversContainer.setVisibility(View.INVISIBLE);

                requestingDriversText.setText(text);

                return;
            }

            fadeInView = rootView;
            fadeOutView = requestingDriversContainer;
        }

        // Both shared fade paths use the same duration and leave the outgoing view INVISIBLE
        // rather than GONE.
        final int animDuration = getResources().getInteger(R.integer.fade_animation_duration);
        ViewAnimations.fadeIn(this, fadeInView, animDuration, true);
        ViewAnimations.fadeOut(this, fadeOutView, animDuration, View.INVISIBLE, true);

        requestingDriversText.setText(text);
    }

    @Override
    public void setPickupTime(String text) {
        pickupTimeText.setText(text);
    }

    @Override
    public void setNotes(String text, boolean isSet) {
        notesText.setText(text);
        // isSet true gives a plain background, a plus icon at the start with inline padding, and
        // the highlight style. isSet false gives the underlined hint look with no icon and zero
        // padding.
        notesText.setBackground(isSet ? null : getResources().getDrawable(R.drawable.underline_background));
        notesText.setCompoundDrawablesWithIntrinsicBounds(isSet ? R.drawable.ic_add_plus : DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE);
        notesText.setCompoundDrawablePadding(isSet ? getResources().getDimensionPixelSize(R.dimen.inline_drawable_padding) : DEFAULT_VALUE);
        ViewExtensions.applyTextAppearance(this, notesText,  isSet ? R.style.style_text_highlight : R.style.style_text_hint_large_font_light);
    }

    @Override
    public void setPaymentMethodsText(String text) {
        paymentMethodsText.setText(text);
        // A null text makes the view INVISIBLE rather than GONE, so the row keeps its space.
        paymentMethodsText.setVisibility(text != null ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public AddressView getPickupAddressView() {
        return pickupAddressView;
    }

    @Override
    public AddressView getDropoffAddressView() {
        return dropoffAddressView;
    }

    @Override
    public void setAddDropoffVisible(boolean visible) {
        addDropoffButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the name and hides the subtitle (GONE) when desc is null. It then builds a press-aware
     * icon and reflows the option buttons. vehicleClass must be non-null because its ordinal() is
     * read.
     */
    @Override
    public void setVehicleClass(String name, String desc, VehicleClass vehicleClass) {
        vehicleClassNameText.setText(name);

        vehicleClassSubNameText.setText(desc);
        vehicleClassSubNameText.setVisibility(desc != null ? View.VISIBLE : View.GONE);

        int drawableId;

        // The icon is chosen by ordinal position, not by constant name. For example, ordinal 4
        // picks the rickshaw icon. Ordinal 2, ordinals 37 to 47 and any ordinal above 58 fall to
        // default and get the business icon.
        switch(vehicleClass.ordinal()){
            case 0:
                drawableId = R.drawable.ic_option_vc_economy_a;
                break;
            default:
                drawableId = R.drawable.ic_option_vc_business_a;
                break;
            case 1:
                drawableId = R.drawable.ic_option_vc_classic_a;
                break;
            case 3:
                drawableId = R.drawable.ic_option_vc_luxury_a;
                break;
            case 4:
                drawableId = R.drawable.ic_option_vc_rickshaw_a;
                break;
            case 5:
                drawableId = R.drawable.ic_option_vc_moto_a;
                break;
            case 6:
                drawableId = R.drawable.ic_option_vc_tesla_a;
                break;
            case 7:
                drawableId = R.drawable.ic_option_vc_towncar_a;
                break;
            case 8:
                drawableId = R.drawable.ic_option_vc_blackcab_a;
                break;
            case 9:
                drawableId = R.drawable.ic_option_vc_suv_a;
                break;
            case 10:
                drawableId = R.drawable.ic_option_vc_minivan_a;
                break;
            case 11:
                drawableId = R.drawable.ic_option_vc_van_a;
                break;
            case 12:
                drawableId = R.drawable.ic_option_vc_bus_a;
                break;
            case 13:
                drawableId = R.drawable.ic_option_vc_limousine_a;
                break;
            case 14:
                drawableId = R.drawable.ic_option_vc_heli_a;
                break;
            case 15:
                drawableId = R.drawable.ic_option_vc_speedboat_a;
                break;
            case 16:
                drawableId = R.drawable.ic_option_vc_yacht_a;
                break;
            case 17:
                drawableId = R.drawable.ic_option_vc_middle_tow_truck_a;
                break;
            case 18:
                drawableId = R.drawable.ic_option_vc_ambulance_a;
                break;
            case 19:
                drawableId = R.drawable.ic_option_vc_paratransit_a;
                break;
            case 20:
                drawableId = R.drawable.ic_option_vc_delivery_truck_a;
                break;
            case 21:
                drawableId = R.drawable.ic_option_vc_motoxl_a;
                break;
            case 22:
                drawableId = R.drawable.ic_option_vc_courier_a;
                break;
            case 23:
                drawableId = R.drawable.ic_option_vc_pedicab_a;
                break;
            case 24:
                drawableId = R.drawable.ic_option_vc_small_tow_truck_a;
                break;
            case 25:
                drawableId = R.drawable.ic_option_vc_large_tow_truck_a;
                break;
            case 26:
                drawableId = R.drawable.ic_option_vc_electric_vehicle_a;
                break;
            case 27:
                drawableId = R.drawable.ic_option_vc_girl_driver_a;
                break;
            case 28:
                drawableId = R.drawable.ic_option_vc_rormork_a;
                break;
            case 29:
                drawableId = R.drawable.ic_option_vc_tesla_model_x_a;
                break;
            case 30:
                drawableId = R.drawable.ic_option_vc_tesla_model_3_a;
                break;
            case 31:
                drawableId = R.drawable.ic_option_vc_pickup_truck_a;
                break;
            case 32:
                drawableId = R.drawable.ic_option_vc_micro_bus_a;
                break;
            case 33:
                drawableId = R.drawable.ic_option_vc_exceptional_a;
                break;
            case 34:
                drawableId = R.drawable.ic_option_vc_mercedes_maybach_a;
                break;
            case 35:
                drawableId = R.drawable.ic_option_vc_mercedes_v_class_a;
                break;
            case 36:
                drawableId = R.drawable.ic_option_vc_airport_transfer_a;
                break;

            case 48:
                drawableId = R.drawable.ic_option_vc_handyman_a;
                break;
            case 49:
                drawableId = R.drawable.ic_option_vc_plumber_a;
                break;
            case 50:
                drawableId = R.drawable.ic_option_vc_electrician_a;
                break;
            case 51:
                drawableId = R.drawable.ic_option_vc_locksmiths_a;
                break;
            case 52:
                drawableId = R.drawable.ic_option_vc_doctor_a;
                break;
            case 53:
                drawableId = R.drawable.ic_option_vc_nurse_a;
                break;
            case 54:
                drawableId = R.drawable.ic_option_vc_maid_a;
                break;
            case 55:
                drawableId = R.drawable.ic_option_vc_babysitter_a;
                break;
            case 56:
                drawableId = R.drawable.ic_option_vc_lawyer_a;
                break;
            case 57:
                drawableId = R.drawable.ic_option_vc_insurance_inspector_a;
                break;
            case 58:
                drawableId = R.drawable.ic_option_vc_claims_adjuster_a;
                break;
        }

        // Pressed state draws a circle over the vehicle class icon.
        Drawable icon = ContextCompat.getDrawable(this, drawableId);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(ContextCompat.getColor(this, R.color.blank_button_pressed_background));
        final Drawable pressed = new LayerDrawable(new Drawable[]{ icon, shapeDrawable, });
        // A StateListDrawable uses the first entry whose states match, so pressed is added before
        // enabled. A pressed view shows the icon with the oval drawn over it, and an unpressed
        // enabled view shows the bare icon.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed, }, pressed);
        stateListDrawable.addState(new int[] { android.R.attr.state_enabled, }, icon);
        vehicleClassImage.setImageDrawable(stateListDrawable);

        // Runs immediately, with whatever sizes the views had after the last layout pass.
        layoutOptionButtons();
    }

    @Override
    public void setVehicleClassVisible(boolean visible) {
        int viewVisibility = visible
                ? View.VISIBLE
                : View.GONE;

        // Only the name, subtitle and image are toggled; the clickable group around them keeps its
        // own visibility, and a later setVehicleClass resets the subtitle from desc.
        vehicleClassNameText.setVisibility(viewVisibility);
        vehicleClassSubNameText.setVisibility(viewVisibility);
        vehicleClassImage.setVisibility(viewVisibility);
    }

    /**
     * A new one-shot pre-draw listener is registered on every call, so layoutOptionButtons reruns
     * with the coupon's new measured size. Returning false drops that frame so the adjusted
     * margins are drawn instead. When visible is false, the coupon's contents are left as they
     * were and only its GONE state affects layout.
     */
    @Override
    public void setCouponState(boolean visible, String discount, String currency) {
        couponLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        couponLayout.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        couponLayout.getViewTreeObserver().removeOnPreDrawListener(this);

                        layoutOptionButtons();

                        return false;
                    }
                });

        if (visible) {
            Drawable couponDrawable;
            // A non-null value in either field selects the applied style. The discount view is
            // then shown even when discount itself is null, while the currency view is shown only
            // for a non-null currency.
            if (discount != null || currency != null) {
                couponDrawable = ContextCompat.getDrawable(this, R.drawable.coupon_round_view_background);
                couponTitleText.setText(R.string.General_CouponRoundView_Title);

                couponDiscountText.setText(discount);
                couponDiscountText.setVisibility(View.VISIBLE);

                couponCurrencyText.setText(currency);
                couponCurrencyText.setVisibility(currency != null ? View.VISIBLE : View.GONE);
            } else {
                couponDrawable = ContextCompat.getDrawable(this, R.drawable.confirm_booking_coupon_not_applied_background);
                couponTitleText.setText(R.string.ConfirmBooking_Coupon_Title_NotApplied);
                couponDiscountText.setVisibility(View.GONE);
                couponCurrencyText.setVisibility(View.GONE);
            }

            couponLayout.setBackground(couponDrawable);
        }
    }

    @Override
    public void setPickupTimeVisible(boolean visible) {
        pickupTimeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTripInfo(String text) {
        tripInfoText.setText(text);
        // As with payment methods, a null text leaves the view INVISIBLE so the layout does not
        // shift.
        tripInfoText.setVisibility(text != null ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
    }

    // Positions the coupon badge relative to the payment methods icon and shifts the option buttons below it.
    public final void layoutOptionButtons() {
        // With the coupon GONE, the container's top margin returns to 0. Otherwise the badge's
        // left margin is half the icon width, minus 45% of the badge width, plus half the payment
        // row width, and the container is pushed down by 55% of the badge height. Example: icon
        // 48, badge 100x60, row 200 gives 24 - 45.0 + 100 = 79 for the left margin and 33 for the
        // top margin. Integer division truncates the two halves first, so an icon of 47
        // contributes 23.
        if (couponLayout.getVisibility() == View.GONE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) optionButtonsContainer.getLayoutParams();
            params.topMargin = 0;
        } else {
            int paymentMethodsIconWidth = paymentMethodsIcon.getWidth();
            int couponLayoutHeight = couponLayout.getHeight();
            int couponLayoutWidth = couponLayout.getWidth();
            int paymentMethodsLayoutWidth = paymentMethodsLayout.getWidth();

            ViewGroup.MarginLayoutParams couponLayoutLayoutParams = (ViewGroup.MarginLayoutParams) couponLayout.getLayoutParams();
            couponLayoutLayoutParams.leftMargin = (int) (paymentMethodsIconWidth / 2 - couponLayoutWidth * 0.45 + paymentMethodsLayoutWidth / 2);

            final ViewGroup.MarginLayoutParams optionButtonsContainerLayoutParams = (ViewGroup.MarginLayoutParams) optionButtonsContainer.getLayoutParams();
            optionButtonsContainerLayoutParams.topMargin = (int) (couponLayoutHeight * 0.55);
        }

        optionButtonsContainer.requestLayout();
    }

    /**
     * One blur job for source. start() executes it at most once. When it completes or is
     * cancelled, it removes itself from blurTasks and starts the new head of the list, so queued
     * tasks run one after another.
     */
    public class BlurTask extends AsyncTask<Bitmap, Integer, Bitmap> {
        public final Bitmap source;
        public boolean started;

        public BlurTask(Bitmap source) {
            this.source = source;
        }

        public final void removeAndStartNext() {
            // remove returns false if the task was already removed or onStop has cleared the list,
            // and then nothing more starts. peekFirst returns null on an empty list, and a head
            // that has already started ignores start().
            if (blurTasks.remove(this)) {
                final BlurTask firstTask = blurTasks.peekFirst();

                if (firstTask != null) {
                    firstTask.start();
                }
            }
        }

        @Override
        public Bitmap doInBackground(Bitmap... params) {
            Bitmap sourceBitmap = params[0];
            Bitmap blurredCopy;
            RenderScript renderScript = null;
            try {
                // The blur writes into a mutable copy with the same config, so the source bitmap
                // is not modified by this code. Input comes from the source, output has the same
                // type, and the radius is 4, within ScriptIntrinsicBlur's limit of 25.
                blurredCopy = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                renderScript = RenderScript.create(PassengerConfirmBookingActivity.this);
                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                Allocation input = Allocation.createFromBitmap(renderScript, sourceBitmap,
                        Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                Allocation output = Allocation.createTyped(renderScript, input.getType());
                blur.setRadius(4.0F);
                blur.setInput(input);
                blur.forEach(output);
                output.copyTo(blurredCopy);
                input.destroy();
                output.destroy();
            } catch (Exception e) {
                BlurUtils.LOGGER.log(LogLevel.ERROR, e,
                        message -> BaseLogger.format("Render Script not supported on this device. use another impl. ", new Object[0],
                                message));
                blurredCopy = null;
            } finally {
                // The RenderScript context is released after both success and failure.
                if (renderScript != null) {
                    renderScript.destroy();
                }
            }
            // Falls back to the software blur when RenderScript failed
            return blurredCopy == null ? BlurUtils.blur(sourceBitmap, 4) : blurredCopy;
        }

        @Override
        public void onPostExecute(Bitmap newBitmap) {
            // Runs on the main thread. Later requesting-drivers transitions use this bitmap, and
            // the null check covers the case where onCreate returned before binding the image
            // view.
            PassengerConfirmBookingActivity.this.blurredBitmap = newBitmap;

            if (requestingDriversImage != null) {
                requestingDriversImage.setImageBitmap(newBitmap);
            }

            removeAndStartNext();
        }

        public void start() {
            // The flag keeps the task from being executed twice, which AsyncTask would reject with
            // an exception.
            if (!this.started) {
                this.started = true;
                AsyncTasks.execute(this, "BlurTask", source);
            }
        }

        @Override
        public void onCancelled() {
            // Cancellation hands off to the next queued task too, unless onStop has already
            // emptied the list.
            super.onCancelled();

            removeAndStartNext();
        }
    }
}
