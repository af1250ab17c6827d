/*
 * Binding for a rating view; adds no calls beyond ViewBinding.
 */
package shared.taxi.core.presentation.binding;

public interface RatingBinding<T> extends ViewBinding<T> {
}
