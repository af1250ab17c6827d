/*
 * Lists the trip summary screen's bindings that TripSummaryPresenter fills. Value bindings take
 * text or Money, and visibility bindings show or hide sections. Styled bindings take a status that
 * colours the payment row and the toolbar title, and view bindings also accept click listeners.
 * Fees go through a list binding, and a rating binding's listener receives the bar's value.
 */
package shared.taxi.client.app.view.trip;

import shared.taxi.android.presentation.binder.ToggleBinder;
import shared.taxi.client.logic.fee.FeeItem;
import shared.taxi.core.presentation.binding.ListBinding;
import shared.taxi.core.presentation.binding.RatingBinding;
import shared.taxi.core.presentation.binding.StyledBinding;
import shared.taxi.core.presentation.binding.ValueBinding;
import shared.taxi.core.presentation.binding.ViewBinding;
import shared.taxi.core.presentation.binding.VisibilityBinding;
import shared.taxi.core.presentation.view.ContainerView;
import shared.taxi.core.presentation.view.list.item.ListItem;
import shared.taxi.money.Money;

public interface TripSummaryView {
    ValueBinding<Object> totalInfoCost();

    ToggleBinder totalInfoToggle();

    VisibilityBinding generalSummary();

    VisibilityBinding detailedSummary();

    ValueBinding<Object> durationAndDistance();

    /**
     * discount receives the labelled general-summary text, while discountRow receives the bare
     * Money for the detailed breakdown.
     */
    ValueBinding<Object> discount();

    ContainerView dropoffWaypoint();

    ContainerView pickupWaypoint();

    ContainerView driverInfo();

    ContainerView vehicleClass();

    ValueBinding<Object> distance();

    ValueBinding<Object> duration();

    ValueBinding<Object> tripCost();

    ValueBinding<Object> extraCost();

    ValueBinding<Object> discountRow();

    ValueBinding<Object> tips();

    ListBinding<ListItem<FeeItem, Money>> fees();

    StyledBinding payment();

    VisibilityBinding paymentProgress();

    StyledBinding toolbarTitle();

    ViewBinding<Object> paymentText();

    ViewBinding<Object> payWithCard();

    ValueBinding<Object> payWithCardHint();

    ValueBinding<Object> payDirectlyToDriver();

    ViewBinding<Object> rateButton();

    RatingBinding<Float> rating();
}
