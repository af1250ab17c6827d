/*
 * Fills a two-section view, with a label and value or a driver and car.
 */
package shared.taxi.core.presentation.view;

public interface ContainerView {
    void setSections(String first, String second);
}
