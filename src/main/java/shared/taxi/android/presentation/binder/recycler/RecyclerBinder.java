/*
 * Connects a ListBinding to a RecyclerView: the constructor sets a LinearLayoutManager, an
 * optional decoration and the adapter once, and each setItems goes to the adapter.
 */
package shared.taxi.android.presentation.binder.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import shared.taxi.core.presentation.binding.ListBinding;

/** Shows a list in a RecyclerView laid out in one line (orientation as in LinearLayoutManager). */
public class RecyclerBinder<T> implements ListBinding<T> {
    public final RecyclerAdapter<T, ?> adapter;

    public RecyclerBinder(RecyclerView recyclerView, RecyclerAdapter<T, ?> adapter, int orientation, boolean reverse,
                          RecyclerView.ItemDecoration decoration) {
        this.adapter = adapter;
        // With reverse true, items are laid out from the end of the list.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, reverse));
        // A null decoration adds nothing.
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override public void setItems(List<T> items) {
        adapter.setItems(items);
    }
}
