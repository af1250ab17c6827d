/*
 * Subclasses supply the view holders and binding. setItems keeps the caller's list itself and
 * redraws everything with notifyDataSetChanged.
 */
package shared.taxi.android.presentation.binder.recycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView adapter over a list that setItems replaces. */
public abstract class RecyclerAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {
    public List<T> items = new ArrayList<>();

    public void setItems(List<T> items) {
        // The list is stored as given, so later edits to it show only after another notify, and
        // null would fail in getItemCount.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override public int getItemCount() {
        return items.size();
    }
}
