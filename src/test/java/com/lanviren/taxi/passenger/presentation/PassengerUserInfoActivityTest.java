package com.lanviren.taxi.passenger.presentation;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shared.taxi.client.app.model.ActivityModel;
import shared.taxi.client.app.model.Profile;

@RunWith(RobolectricTestRunner.class)
public class PassengerUserInfoActivityTest {
    public Profile profile = new Profile();

    @Before public void setUp() {
        profile.referralCode = "FRIEND5";
        ActivityModel.INSTANCE.profile = profile;
    }

    public PassengerUserInfoActivity start() {
        return Robolectric.buildActivity(PassengerUserInfoActivity.class).setup().get();
    }

    @Test public void showsANewProfile() {
        PassengerUserInfoActivity activity = start();
        assertEquals("FRIEND5", activity.referralCodeInput.getText().toString());
        assertEquals(View.VISIBLE, activity.referralCodeInput.getVisibility());
        assertEquals(View.GONE, activity.deleteProfileButton.getVisibility());
    }
}
