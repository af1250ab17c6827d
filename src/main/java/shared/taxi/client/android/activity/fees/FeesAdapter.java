/*
 * Turns each fee entry into a row inflated from R.layout.labeled_value. The Holder looks up the
 * row's two text views once, when the row is created. onBindViewHolder then takes the entry at
 * that position from the items list it inherits from RecyclerAdapter. It writes the fee's name
 * into the label and the Money's printed form, such as $4.00, into the value.
 */
package shared.taxi.client.android.activity.fees;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import shared.taxi.android.presentation.binder.recycler.RecyclerAdapter;
import shared.taxi.client.logic.fee.FeeItem;
import shared.taxi.core.presentation.view.list.item.ListItem;
import shared.taxi.money.Money;
import us.com.wabtransportusa.passenger.R;

/** A fee a row: its name and amount. */
public class FeesAdapter extends RecyclerAdapter<ListItem<FeeItem, Money>, FeesAdapter.Holder> {
    @Override public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves the row unattached, because the RecyclerView adds the row to
        // itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.labeled_value, parent, false));
    }

    @Override public void onBindViewHolder(Holder holder, int position) {
        ListItem<FeeItem, Money> fee = items.get(position);
        holder.name.setText(fee.key.name);
        holder.amount.setText(fee.value.toString());
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView amount;

        public Holder(View row) {
            super(row);
            name = row.findViewById(R.id.labeled_value_label);
            amount = row.findViewById(R.id.labeled_value_value);
        }
    }
}
