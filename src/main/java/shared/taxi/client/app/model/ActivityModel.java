/*
 * A single instance that presenters and tests read and overwrite; trip has no default and must be
 * set before the trip summary starts.
 */
package shared.taxi.client.app.model;

import app.core.client.model.Booking;

/** The data the screens show and change; one per process. */
public class ActivityModel {
    public static final ActivityModel INSTANCE = new ActivityModel();

    public Booking booking = new Booking();
    public Trip trip;
    public Profile profile = new Profile();
}
