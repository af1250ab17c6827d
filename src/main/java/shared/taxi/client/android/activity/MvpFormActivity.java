/*
 * A form activity: onCreate sets the edit_info layout, installs the toolbar with a back button and
 * binds the title and progress views; onStart then sets the navigation icon, and a tap on home
 * finishes the screen.
 */
package shared.taxi.client.android.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import shared.taxi.android.presentation.binder.VisibilityBinder;
import shared.taxi.client.android.util.ActivityUtils;
import us.com.wabtransportusa.passenger.R;

/** A form screen: the edit_info layout under a toolbar whose home button leaves it. */
public abstract class MvpFormActivity<M, S, VM> extends MvpActivity<M, S, VM> {
    public TextView titleView;
    public VisibilityBinder<ProgressBar> progressBinder;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before the findViewById calls below.
        ActivityUtils.setContentLayout(this, R.layout.edit_info);
        ActivityUtils.initToolbar(this);
        ActivityUtils.setBackButtonEnabled(this, true);
        titleView = findViewById(R.id.toolbar_title);
        // The progress view is looked up now, so it must be part of edit_info.
        progressBinder = new VisibilityBinder<>(this, R.id.edit_info_progress);
    }

    /** The icon is read once the presenter has started and set the form's mode. */
    @Override protected void onStart() {
        super.onStart();
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(getNavigationIcon());
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home button, enabled in onCreate, finishes the screen; other items go
            // to the superclass.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Subclasses can return another icon; it is read in each onStart.
     */
    public int getNavigationIcon() {
        return R.drawable.ic_header_back_arrow_a;
    }

    public void setInProgress(boolean inProgress) {
        // Shows or hides the edit_info progress view.
        progressBinder.setVisible(inProgress);
    }
}
