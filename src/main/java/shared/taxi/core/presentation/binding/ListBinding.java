/*
 * Replaces the whole list shown by a list view in one call.
 */
package shared.taxi.core.presentation.binding;

import java.util.List;

public interface ListBinding<T> {
    void setItems(List<T> items);
}
