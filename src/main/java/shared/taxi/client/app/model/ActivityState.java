/*
 * A mutable holder for a screen's lifecycle flags, read and written directly.
 */
package shared.taxi.client.app.model;

public class ActivityState {
    /** True while the presenter is started. */
    public boolean attached;
}
