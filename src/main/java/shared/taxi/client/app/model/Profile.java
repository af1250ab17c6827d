/*
 * Plain mutable profile fields; a new instance is unregistered and unconfirmed and has no referral
 * code.
 */
package shared.taxi.client.app.model;

public class Profile {
    public boolean registered;
    public boolean emailConfirmed;
    public String referralCode;
}
