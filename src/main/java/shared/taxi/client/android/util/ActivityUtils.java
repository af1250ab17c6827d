/*
 * Static helpers that set an activity's layout, its toolbar and its up button. initToolbar must
 * run after setContentLayout, because it finds R.id.toolbar in the inflated content.
 * setBackButtonEnabled must follow initToolbar, because it uses the support action bar that
 * initToolbar installs.
 */
package shared.taxi.client.android.util;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import us.com.wabtransportusa.passenger.R;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void setContentLayout(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
    }

    /** The first R.id.toolbar becomes the action bar; its title view shows the activity's title. */
    public static void initToolbar(AppCompatActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(activity.getTitle());
    }

    public static void setBackButtonEnabled(AppCompatActivity activity, boolean enabled) {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }
}
