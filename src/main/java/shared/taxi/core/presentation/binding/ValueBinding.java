/*
 * One-way setter that pushes a value into a view.
 */
package shared.taxi.core.presentation.binding;

public interface ValueBinding<T> {
    void setValue(T value);
}
