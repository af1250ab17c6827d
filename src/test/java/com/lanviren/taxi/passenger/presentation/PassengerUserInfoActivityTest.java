/*
 * Robolectric tests for the passenger profile screen. Each test puts its own Profile into the
 * shared ActivityModel.INSTANCE before building the activity, because the screen reads that
 * profile while it is set up. The tests then check which controls show for a new or a registered
 * profile, and that edits and deletion reach the profile, the model and TaxiServer.INSTANCE.
 * ShowScreens reuses setUp and start to render the same screen.
 */
package com.lanviren.taxi.passenger.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shared.taxi.client.api.TaxiServer;
import shared.taxi.client.app.model.ActivityModel;
import shared.taxi.client.app.model.Profile;
import us.com.wabtransportusa.passenger.R;

@RunWith(RobolectricTestRunner.class)
public class PassengerUserInfoActivityTest {
    /**
     * JUnit makes a new test instance for each test, so every test starts from a fresh Profile
     * that it can change directly and then inspect after the activity writes to it.
     */
    public Profile profile = new Profile();

    @Before public void setUp() {
        profile.referralCode = "FRIEND5";
        // This must run before start(), since the activity shows this model profile's referral
        // code as soon as it is set up.
        ActivityModel.INSTANCE.profile = profile;
    }

    public PassengerUserInfoActivity start() {
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // views and listeners exist when the test reads them.
        return Robolectric.buildActivity(PassengerUserInfoActivity.class).setup().get();
    }

    public static int navigationIcon(PassengerUserInfoActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The shadow reports the drawable resource the icon was loaded from, so tests compare
        // resource ids rather than pixels.
        return shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId();
    }

    @Test public void newProfileTakesAReferralCode() {
        PassengerUserInfoActivity activity = start();
        assertEquals(R.drawable.ic_header_close_a, navigationIcon(activity));
        assertEquals("FRIEND5", activity.referralCodeInput.getText().toString());
        assertEquals(View.VISIBLE, activity.referralCodeInput.getVisibility());
        assertEquals(View.GONE, activity.deleteProfileButton.getVisibility());
        // setText fires the field's listener, which writes the new value back to the profile
        // straight away.
        activity.referralCodeInput.setText("PAL10");
        assertEquals("PAL10", profile.referralCode);
        activity.referralCodeInput.setText("");
        // Clearing the field stores null, not an empty string.
        assertNull(profile.referralCode);
    }

    @Test public void registeredProfileMayBeDeleted() {
        // Both changes must come before start(), because the screen picks its controls during
        // setup, and the server set must hold the profile for its removal to be observable.
        profile.registered = true;
        TaxiServer.INSTANCE.profiles.add(profile);
        PassengerUserInfoActivity activity = start();
        assertEquals(R.drawable.ic_header_back_arrow_a, navigationIcon(activity));
        assertEquals(View.GONE, activity.referralCodeInput.getVisibility());
        assertEquals(View.VISIBLE, activity.deleteProfileButton.getVisibility());
        activity.deleteProfileButton.performClick();
        assertFalse(activity.deleteProfileButton.isEnabled());
        assertFalse(TaxiServer.INSTANCE.profiles.contains(profile));
        // After deletion the model holds a different Profile object, not the deleted one.
        assertNotSame(profile, ActivityModel.INSTANCE.profile);
        assertTrue(activity.isFinishing());
    }

    @Test public void emailDescriptionShowsUntilConfirmed() {
        PassengerUserInfoActivity activity = start();
        assertEquals(View.VISIBLE, activity.emailDescription.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.edit_info_progress).getVisibility());
        profile.emailConfirmed = true;
        // A second activity is built so that the confirmed flag is in place when the screen is set
        // up.
        activity = start();
        assertEquals(View.GONE, activity.emailDescription.getVisibility());
    }

    @Test public void homeLeaves() {
        PassengerUserInfoActivity activity = start();
        // android.R.id.home is the item the toolbar's navigation button sends, so this imitates
        // pressing the close or back icon.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
