/*
 * Mutable fields of a finished trip that the summary screen reads; card and paid decide its
 * payment section.
 */
package shared.taxi.client.app.model;

import java.util.ArrayList;
import java.util.List;

import app.core.client.model.VehicleClass;
import shared.taxi.client.logic.fee.FeeItem;
import shared.taxi.core.presentation.view.list.item.ListItem;
import shared.taxi.money.Money;

/** A finished trip, as the trip summary shows it. */
public class Trip {
    public String pickup;
    public String dropoff;
    public String driver;
    public String car;
    public VehicleClass vehicleClass = VehicleClass.ECONOMY;
    public double distanceKm;
    public int durationMinutes;
    public Money tripCost;
    public Money extraCost;
    public Money discount;
    public Money tips;
    public List<ListItem<FeeItem, Money>> fees = new ArrayList<>();
    public boolean card;
    public boolean paid;

    /**
     * The four Money fields have no default and must be set before this runs. The test's 20 + 1.50
     * + 2 − 3 plus a 4 fee gives $24.50. The result keeps tripCost's currency, because add and
     * subtract keep the receiver's currency.
     */
    public Money total() {
        Money total = tripCost.add(extraCost).add(tips).subtract(discount);
        for (ListItem<FeeItem, Money> fee : fees) {
            total = total.add(fee.value);
        }
        return total;
    }
}
