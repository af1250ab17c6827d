/*
 * Declares the profile screen's setters and nests the presenter that drives them. onStart maps
 * model.profile's flags onto the view, and onEvent handles referral text changes and the delete
 * click. Deleting shows progress, sends the profile to TaxiServer, replaces model.profile with a
 * fresh unregistered Profile and closes the screen, all within one call.
 */
package shared.taxi.client.app.screen.profile;

import android.app.Activity;

import shared.taxi.client.api.TaxiServer;
import shared.taxi.client.app.action.DeleteProfileClickAction;
import shared.taxi.client.app.action.ReferralCodeChangedEvent;
import shared.taxi.client.app.model.ActivityModel;
import shared.taxi.client.app.model.Profile;
import shared.taxi.client.logic.presenter.ActivityPresenter;

public interface UserInfoView {
    void setCloseMode(boolean closeMode);

    void setEmailDescriptionVisible(boolean visible);

    void setInProgress(boolean inProgress);

    void setDeleteProfileVisible(boolean visible);

    void setReferralCodeVisible(boolean visible);

    void setReferralCode(String referralCode);

    /** Shows model.profile: a new one may take a referral code, a registered one may be deleted. */
    class UserInfoViewModel extends ActivityPresenter<UserInfoView> {
        public UserInfoViewModel(Activity activity, UserInfoView view, ActivityModel model) {
            super(activity, view, model);
        }

        @Override public void onStart() {
            Profile profile = model.profile;
            // An unregistered profile gets close mode and the referral field; a registered one
            // gets the delete option instead, never both.
            view.setCloseMode(!profile.registered);
            view.setReferralCodeVisible(!profile.registered);
            view.setDeleteProfileVisible(profile.registered);
            view.setReferralCode(profile.referralCode);
            view.setEmailDescriptionVisible(!profile.emailConfirmed);
        }

        @Override public void onEvent(Object event) {
            if (event instanceof ReferralCodeChangedEvent) {
                CharSequence text = ((ReferralCodeChangedEvent) event).text;
                // Empty text is stored as null rather than as an empty string, so a missing code
                // has a single representation.
                model.profile.referralCode = text.length() > 0 ? text.toString() : null;
            } else if (event instanceof DeleteProfileClickAction) {
                view.setInProgress(true);
                TaxiServer.INSTANCE.deleteProfile(model.profile);
                model.profile = new Profile();
                activity.finish();
            }
        }
    }
}
