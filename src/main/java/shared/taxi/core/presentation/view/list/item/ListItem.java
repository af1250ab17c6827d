/*
 * Immutable key and value pair used as one list row, such as a fee and its amount.
 */
package shared.taxi.core.presentation.view.list.item;

public class ListItem<K, V> {
    public final K key;
    public final V value;

    public ListItem(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
