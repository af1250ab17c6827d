/*
 * Carries the referral field's current text to the profile presenter as an event.
 */
package shared.taxi.client.app.action;

public class ReferralCodeChangedEvent {
    public final CharSequence text;

    public ReferralCodeChangedEvent(CharSequence text) {
        this.text = text;
    }
}
