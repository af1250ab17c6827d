/*
 * Runs the profile edit form on top of MvpFormActivity. onCreate colors the title, sends a
 * ReferralCodeChangedEvent on each change to the referral code text, and runs
 * DeleteProfileClickAction from the delete button. The UserInfoView setters show or hide the email
 * note, delete button and referral field, and lock the referral field and delete button while work
 * is in progress. closeMode picks a close icon or a back arrow for navigation.
 */
package com.lanviren.taxi.passenger.presentation;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import shared.ui.util.ViewExtensions;
import shared.taxi.android.presentation.listener.ClickListenerAdapter;
import shared.taxi.android.presentation.listener.TextWatcherAdapter;
import shared.taxi.client.android.activity.MvpFormActivity;
import shared.taxi.client.app.model.ActivityModel;
import shared.taxi.client.app.model.ActivityState;
import shared.taxi.client.app.action.DeleteProfileClickAction;
import shared.taxi.client.app.action.ReferralCodeChangedEvent;
import shared.taxi.client.app.screen.profile.UserInfoView;

import us.com.wabtransportusa.passenger.R;

public class PassengerUserInfoActivity extends MvpFormActivity<ActivityModel, ActivityState, UserInfoView.UserInfoViewModel> implements UserInfoView {

    public TextView deleteProfileButton;
    public TextView emailDescription;
    public EditText referralCodeInput;

    /**
     * Starts false, which gives the back arrow. It is read only in getNavigationIcon, so it must
     * be set before that icon is requested.
     */
    public boolean closeMode = false;

    @Override public void setCloseMode(boolean closeMode) {
        this.closeMode = closeMode;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleView comes from MvpFormActivity and is used only after super.onCreate.
        titleView.setTextColor(ContextCompat.getColor(this, R.color.orange));

        referralCodeInput = findViewById(R.id.edit_info_edit_referral_code);
        referralCodeInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, including the setText in setReferralCode. So a code set by
                // the presenter also comes back to it as an event.
                sendEvent(new ReferralCodeChangedEvent(s));
            }
        });
        deleteProfileButton = findViewById(R.id.edit_info_delete_profile);
        deleteProfileButton.setOnClickListener(new ClickListenerAdapter(new DeleteProfileClickAction(this)));
        emailDescription = findViewById(R.id.edit_info_email_description);
    }

    @Override public int getNavigationIcon() {
        return closeMode ? R.drawable.ic_header_close_a : R.drawable.ic_header_back_arrow_a;
    }

    @Override public void setEmailDescriptionVisible(boolean visible) {
        // GONE also removes the note's space from the layout.
        emailDescription.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override public void setInProgress(boolean inProgress) {
        // After the base form updates its own state, this also disables the referral field and the
        // delete button, so neither can be used while in progress.
        super.setInProgress(inProgress);
        referralCodeInput.setEnabled(!inProgress);
        deleteProfileButton.setEnabled(!inProgress);
    }

    @Override public void setDeleteProfileVisible(boolean visible) {
        deleteProfileButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override public void setReferralCodeVisible(boolean visible) {
        referralCodeInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override public void setReferralCode(String referralCode) {
        referralCodeInput.setText(referralCode);
        // After setText, the cursor moves to the end, so typing continues after the restored code.
        ViewExtensions.moveCursorToEnd(referralCodeInput);
    }
}
