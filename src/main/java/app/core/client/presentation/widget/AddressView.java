/*
 * The address row contract the presenter uses for both the pickup and the dropoff.
 */
package app.core.client.presentation.widget;

public interface AddressView {
    /** Shows the address; null hides the row. */
    void setAddress(String address);
}
