/*
 * Builds the trip summary screen and hands its views to the trip summary presenter. onCreate sets
 * the layout, then wraps each view in a binder field, and the TripSummaryView accessor methods at
 * the end return those binders to the TripSummaryPresenter made in createPresenter. The started
 * flag is set true in onStart and false in onStop, and the general and detailed summary binders
 * share it to choose between animated and instant visibility changes. The back key is ignored and
 * the toolbar back button is turned off, so the screen offers no back step of its own.
 */
package com.lanviren.taxi.passenger.presentation;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import shared.ui.util.ViewExtensions;
import shared.taxi.core.presentation.view.ContainerView;
import shared.taxi.core.presentation.view.list.item.ListItem;
import shared.taxi.core.presentation.binding.ListBinding;
import shared.taxi.core.presentation.binding.RatingBinding;
import shared.taxi.core.presentation.binding.StyledBinding;
import shared.taxi.core.presentation.binding.ValueBinding;
import shared.taxi.core.presentation.binding.VisibilityBinding;
import shared.taxi.core.presentation.binding.ViewBinding;
import shared.taxi.android.presentation.listener.ClickListenerAdapter;
import shared.taxi.android.presentation.binder.StyledTextBinder;
import shared.taxi.android.presentation.binder.ToggleBinder;
import shared.taxi.android.presentation.binder.ValueBinder;
import shared.taxi.android.presentation.binder.VisibilityBinder;
import shared.taxi.android.presentation.binder.ViewBinder;
import shared.taxi.android.presentation.binder.recycler.RecyclerBinder;
import shared.taxi.money.Money;
import shared.taxi.client.android.WidgetFactory;
import shared.taxi.client.android.activity.MvpActivity;
import shared.taxi.client.android.activity.tripsummary.TripSummaryPresenter;
import shared.taxi.client.android.activity.fees.FeesAdapter;
import shared.taxi.client.android.util.ActivityUtils;
import shared.taxi.client.android.util.ViewAnimations;
import shared.taxi.client.logic.presenter.ActivityPresenter;
import shared.taxi.client.logic.fee.FeeItem;
import shared.taxi.client.app.model.ActivityModel;
import shared.taxi.client.app.model.ActivityState;
import shared.taxi.client.app.view.trip.TripSummaryView;
import shared.taxi.client.app.action.RatingChangeListener;
import shared.taxi.client.app.action.TotalInfoClickAction;

import com.lanviren.taxi.passenger.presentation.widget.TwoSectionContainerWidget;

import java.util.function.Consumer;

import us.com.wabtransportusa.passenger.R;

public class PassengerTripSummaryActivity extends MvpActivity<ActivityModel, ActivityState, Object> implements TripSummaryView {

    public ValueBinder totalInfoCost;
    public TotalInfoExpander totalInfoToggle;
    public VisibilityBinder generalSummary;
    public ValueBinder durationAndDistance;
    public ValueBinder discount;
    public VisibilityBinder detailedSummary;

    public TwoSectionContainerWidget pickupWaypoint;
    public TwoSectionContainerWidget dropoffWaypoint;
    public TwoSectionContainerWidget driverInfo;
    public TwoSectionContainerWidget vehicleClass;
    public ValueBinder<TextView> distance;
    public ValueBinder<TextView> duration;
    public ValueBinder<TextView> tripCost;
    public ValueBinder<TextView> extraCost;
    public ValueBinder<TextView> discountRow;
    public ValueBinder<TextView> tips;

    public ListBinding<ListItem<FeeItem, Money>> fees;

    public StyledTextBinder<TextView> payment;
    public VisibilityBinder paymentProgress;
    public StyledTextBinder<TextView> toolbarTitle;

    public ViewBinder<View> paymentText;
    public ViewBinder<LinearLayout> payWithCard;
    public ValueBinder payWithCardHint;
    public ValueBinder<TextView> payDirectlyToDriver;
    public ViewBinder<Button> rateButton;
    public RatingBinding<Float> ratingBar;

    /**
     * True only between onStart and onStop. The summary binders read it, so changes made while the
     * screen is visible animate, and changes made outside that window apply at once.
     */
    public boolean started;

    /**
     * Hands this activity, in two argument positions, and the model from getModel() to the
     * presenter.
     */
    @Override public ActivityPresenter createPresenter() {
        return new TripSummaryPresenter(this, this, getModel());
    }

    @SuppressWarnings("unchecked")
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any lookup below, because each binder finds its view by id
        // in this layout.
        ActivityUtils.setContentLayout(this, R.layout.trip_summary);
        ActivityUtils.initToolbar(this);
        // With the empty onBackPressed below, this leaves neither the toolbar nor the back key a
        // way to leave the screen.
        ActivityUtils.setBackButtonEnabled(this, false);
        totalInfoCost = new ValueBinder(this, R.id.trip_summary_total_info_cost);
        // The TotalInfoExpander constructor calls findViewById, so it can only be built after the
        // layout is set.
        totalInfoToggle = new TotalInfoExpander();
        // When hidden, the container is made INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        generalSummary = new VisibilityBinder(this, R.id.trip_summary_general_summary_container) {
            @Override public void setVisible(boolean visible) {
                // While started, it fades over the confirm_booking_animation_duration integer
                // resource. Otherwise it sets visibility directly with no animation.
                if (started) {
                    int duration = getResources().getInteger(R.integer.confirm_booking_animation_duration);
                    if (visible) {
                        ViewAnimations.fadeIn(PassengerTripSummaryActivity.this, view, duration, true);
                    } else {
                        ViewAnimations.fadeOut(PassengerTripSummaryActivity.this, view, duration, View.INVISIBLE, true);
                    }
                } else {
                    view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            }
        };
        durationAndDistance = new ValueBinder(this, R.id.trip_summary_general_summary_duration_and_distance);
        discount = new ValueBinder(this, R.id.trip_summary_general_summary_discount);
        LinearLayout totalInfoContainer = findViewById(R.id.trip_summary_total_info);
        // A tap anywhere on the total info row runs TotalInfoClickAction. This is apart from the
        // arrow's own click handler in TotalInfoExpander.
        totalInfoContainer.setOnClickListener(new ClickListenerAdapter(new TotalInfoClickAction(this)));
        View detailedSummaryContainer = findViewById(R.id.trip_summary_detailed_summary_container);
        // Expands or collapses the container with an animation while started. Otherwise
        // ViewExtensions.setVisible applies the state at once.
        detailedSummary = new VisibilityBinder<View>(detailedSummaryContainer) {
            @Override public void setVisible(boolean visible) {
                if (started) {
                    int duration = getResources().getInteger(R.integer.confirm_booking_animation_duration);
                    if (visible) {
                        ViewAnimations.expand(view, duration);
                    } else {
                        ViewAnimations.collapse(view, duration);
                    }
                } else {
                    ViewExtensions.setVisible(view, visible);
                }
            }
        };
        // The waypoint, driver and vehicle widgets are looked up inside the detailed summary
        // container, not in the whole activity.
        pickupWaypoint = detailedSummaryContainer.findViewById(R.id.trip_summary_pickup_waypoint);
        dropoffWaypoint = detailedSummaryContainer.findViewById(R.id.trip_summary_dropoff_waypoint);
        driverInfo = detailedSummaryContainer.findViewById(R.id.trip_summary_driver_info_widget);
        vehicleClass = detailedSummaryContainer.findViewById(R.id.trip_summary_vehicle_class_widget);
        // Each labeled value pairs a widget id with the string resource used as its label.
        distance = WidgetFactory.createLabeledValue(this, R.id.trip_summary_distance_widget, R.string.TripSummary_Distance);
        duration = WidgetFactory.createLabeledValue(this, R.id.trip_summary_duration_widget, R.string.TripSummary_Duration);
        tripCost = WidgetFactory.createLabeledValue(this, R.id.trip_summary_trip_cost_widget, R.string.General_TripCost);
        extraCost = WidgetFactory.createLabeledValue(this, R.id.trip_summary_extra_cost_widget, R.string.General_ExtraCost);
        discountRow = WidgetFactory.createLabeledValue(this, R.id.trip_summary_discount_widget, R.string.General_Discount);
        tips = WidgetFactory.createLabeledValue(this, R.id.trip_summary_tips_widget,  R.string.General_Tips);
        RecyclerView feeRecycler = detailedSummaryContainer.findViewById(R.id.trip_summary_fees_recycler);
        // FeesAdapter renders the fee rows in the vertical recycler inside the detailed summary
        // container.
        fees = new RecyclerBinder<>(feeRecycler, new FeesAdapter(), RecyclerView.VERTICAL, false, null);
        payment = new StyledTextBinder<TextView>(this, R.id.trip_summary_payment) {
            @Override public void setVisible(boolean visible) {
                // Hides with INVISIBLE, so the payment line keeps its space.
                view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
            @Override public int styleFor(StyledBinding.Status status) {
                // Normal and success share the plain text style, and error has its own.
                if (status == StyledBinding.Status.NORMAL || status == StyledBinding.Status.SUCCESS) {
                    return R.style.style_text;
                }
                if (status == StyledBinding.Status.ERROR) {
                    return R.style.style_text_error;
                }
                // Any status other than the ones checked returns 0, the null resource id.
                return 0;
            }
        };
        paymentProgress = new VisibilityBinder(this, R.id.trip_summary_payment_progress);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title text is looked up inside the toolbar, not across the whole activity.
        TextView toolbarTitleText = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle = new StyledTextBinder<TextView>(this, toolbarTitleText) {
            // Normal, success and error map to the plain, success and error title styles.
            @Override public int styleFor(StyledBinding.Status status) {
                if (status == StyledBinding.Status.NORMAL) {
                    return R.style.style_text_page_title;
                }
                if (status == StyledBinding.Status.SUCCESS) {
                    return R.style.style_text_page_title_success;
                }
                if (status == StyledBinding.Status.ERROR) {
                    return R.style.style_text_page_title_error;
                }
                return 0;
            }
        };
        paymentText = new ViewBinder(this, R.id.trip_summary_payment_text);
        payWithCard = new ViewBinder<LinearLayout>(this, R.id.trip_summary_pay_with_card) {

            // This field initializer runs after the ViewBinder super constructor, so view already
            // points to the pay-with-card layout when the inner text is looked up.
            public TextView payWithCardText = view.findViewById(R.id.trip_summary_pay_with_card_text);

            // The value must be a String or null. Any other type throws ClassCastException at the
            // cast.
            @Override public void setValue(Object newValue) {
                payWithCardText.setText((String) newValue);
            }

            // Writes the text to the inner TextView, not to the LinearLayout the binder wraps.
            @Override public void setValue(String newValue) {
                payWithCardText.setText(newValue);
            }

        };
        payWithCardHint = new ValueBinder(this, R.id.trip_summary_pay_with_card_hint);
        payDirectlyToDriver = new ValueBinder(this, R.id.trip_summary_pay_directly_to_driver);
        rateButton = new ViewBinder<Button>(this, R.id.trip_summary_button_rate) {
            @Override public void setVisible(boolean visible) {
                // Hides with INVISIBLE, so the rate button keeps its place in the layout.
                view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        };
        // Ties together the rating container, the bar itself and the spacer shown when rating is
        // hidden.
        ratingBar = new RatingWidget(R.id.trip_summary_rating_container, R.id.trip_summary_rating_bar, R.id.trip_summary_bottom_separate_space);

    }

    /**
     * This empty override never calls super, so a back press does nothing.
     */
    @Override public void onBackPressed() {
        // nop
    }

    @Override public void onStart() {
        super.onStart();
        // Set after super.onStart and cleared after super.onStop.
        started = true;
    }

    @Override public void onStop() {
        super.onStop();
        started = false;
    }


    /**
     * Keeps the expanded flag from ToggleBinder and flips the arrow image on each change. A click
     * on the arrow container calls toggle through onArrowClick.
     */
    public class TotalInfoExpander extends ToggleBinder {

        public TotalInfoExpander() {
            // The arrow container becomes the binder's view, and the image id is passed along for
            // ToggleBinder.
            super(findViewById(R.id.trip_summary_total_info_arrow_container), R.id.trip_summary_total_info_arrow_image);
            // The arrow container is forced visible here, whatever the layout sets.
            findViewById(R.id.trip_summary_total_info_arrow_container).setVisibility(View.VISIBLE);
            view.setOnClickListener(new ClickListenerAdapter(v -> onArrowClick((View) v)));
        }

        public void onArrowClick(View view) {
            super.toggle();
        }

        @Override public void toggle() {
            super.toggle();
        }

        /**
         * Chooses the animation from the state after the change. Once expanded is false, it plays
         * flip_up_down_clockwise. Once it is true, it plays flip_down_up_counter_clockwise.
         */
        @Override public void animateArrow() {
            boolean collapsed = !expanded;
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext()
                    , collapsed ? R.anim.flip_up_down_clockwise : R.anim.flip_down_up_counter_clockwise));
        }

        /**
         * Null counts as false. Only a real change sets the flag and animates. For example, with
         * expanded false, setValue(true) sets it true and plays the counter-clockwise flip. A
         * second setValue(true) does nothing.
         */
        @Override public void setValue(Boolean newValue) {
            if (newValue == null) {
                newValue = false;
            }

            if (expanded != newValue) {
                expanded = newValue;
                animateArrow();
            }
        }
    }

    /**
     * Wraps the RatingBar together with its container and a spacer. The bar's change listener is a
     * RatingChangeListener given this widget, and setListener stores the consumer it can call.
     */
    public class RatingWidget implements RatingBinding {

        public final View ratingContainer;
        public final RatingBar ratingBarView;
        public final View bottomSpace;

        /**
         * Stays null until setListener is called.
         */
        public Consumer<Float> ratingListener;

        public RatingWidget(int containerResId, int ratingBarResId, int bottomSpaceResId) {
            ratingContainer = findViewById(containerResId);
            ratingBarView = findViewById(ratingBarResId);
            ratingBarView.setOnRatingBarChangeListener(new RatingChangeListener(this));
            bottomSpace = findViewById(bottomSpaceResId);
        }

        @Override public void setListener(Consumer ratingListener) {
            this.ratingListener = ratingListener;
        }

        /**
         * Ignored, so the bar's enabled state stays as the layout leaves it.
         */
        @Override public void setEnabled(boolean enabled) {
            // nop
        }

        @Override public void setValue(Object newValue) {
            Float rating = (Float) newValue;
            // A null rating shows 0 stars. A value that is not a Float throws ClassCastException
            // at the cast.
            ratingBarView.setRating(rating != null ? rating : 0);
        }

        @Override public void setVisible(boolean visible) {
            // The container and the spacer always take opposite states. Showing the rating removes
            // the spacer with GONE, and hiding the rating puts the spacer in its place.
            ratingContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
            bottomSpace.setVisibility(visible ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * These accessors return the binders built in onCreate, so they return null if called before
     * onCreate has run.
     */
    @Override public ValueBinding totalInfoCost() {
        return totalInfoCost;
    }

    @Override public ToggleBinder totalInfoToggle() {
        return totalInfoToggle;
    }

    @Override public VisibilityBinding generalSummary() {
        return generalSummary;
    }

    @Override public VisibilityBinding detailedSummary() {
        return detailedSummary;
    }

    @Override public ValueBinding durationAndDistance() {
        return durationAndDistance;
    }

    @Override public ValueBinding discount() {
        return discount;
    }

    @Override public ContainerView dropoffWaypoint() {
        return dropoffWaypoint;
    }

    @Override public ContainerView pickupWaypoint() {
        return pickupWaypoint;
    }

    @Override public ContainerView driverInfo() {
        return driverInfo;
    }

    @Override public ContainerView vehicleClass() {
        return vehicleClass;
    }

    @Override public ValueBinding distance() {
        return distance;
    }

    @Override public ValueBinding duration() {
        return duration;
    }

    @Override public ValueBinding tripCost() {
        return tripCost;
    }

    @Override public ValueBinding extraCost() {
        return extraCost;
    }

    @Override public ValueBinding discountRow() {
        return discountRow;
    }

    @Override public ValueBinding tips() {
        return tips;
    }

    @Override public ListBinding<ListItem<FeeItem, Money>> fees() {
        return fees;
    }

    @Override public StyledBinding payment() {
        return payment;
    }

    @Override public VisibilityBinding paymentProgress() {
        return paymentProgress;
    }

    @Override public StyledBinding toolbarTitle() {
        return toolbarTitle;
    }

    @Override public ViewBinding paymentText() {
        return paymentText;
    }

    @Override public ViewBinding payWithCard() {
        return payWithCard;
    }

    @Override public ValueBinding payWithCardHint() {
        return payWithCardHint;
    }

    @Override public ValueBinding payDirectlyToDriver() {
        return payDirectlyToDriver;
    }

    @Override public ViewBinding rateButton() {
        return rateButton;
    }

    /**
     * The interface name rating() maps to the ratingBar field, which holds the RatingWidget, not
     * the RatingBar view.
     */
    @Override public RatingBinding<Float> rating() {
        return ratingBar;
    }

}
