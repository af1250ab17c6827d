/*
 * Ignores the clicked value and flips the view's totalInfoToggle, the same toggle whose listener
 * TripSummaryPresenter points at showDetails.
 */
package shared.taxi.client.app.action;

import java.util.function.Consumer;

import shared.taxi.client.app.view.trip.TripSummaryView;

/** Expands or collapses the trip summary's details. */
public class TotalInfoClickAction implements Consumer<Object> {
    public final TripSummaryView view;

    public TotalInfoClickAction(TripSummaryView view) {
        this.view = view;
    }

    @Override public void accept(Object clicked) {
        view.totalInfoToggle().toggle();
    }
}
