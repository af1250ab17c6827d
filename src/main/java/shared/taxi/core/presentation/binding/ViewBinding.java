/*
 * Combines value and visibility setters with enabling and a listener that receives values.
 */
package shared.taxi.core.presentation.binding;

import java.util.function.Consumer;

public interface ViewBinding<T> extends ValueBinding<T>, VisibilityBinding {
    void setEnabled(boolean enabled);

    void setListener(Consumer<T> listener);
}
