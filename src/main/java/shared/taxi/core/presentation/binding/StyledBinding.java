/*
 * A view binding whose status selects normal, success or error styling.
 */
package shared.taxi.core.presentation.binding;

public interface StyledBinding extends ViewBinding<Object> {
    enum Status { NORMAL, SUCCESS, ERROR }

    void setStatus(Status status);
}
