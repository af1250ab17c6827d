/*
 * Shows or hides one view or section according to a flag.
 */
package shared.taxi.core.presentation.binding;

public interface VisibilityBinding {
    void setVisible(boolean visible);
}
