/*
 * Sets up a labeled_value widget: finds it in the activity, puts the label resource into its label
 * child and returns a ValueBinder on its value child for setting text later.
 */
package shared.taxi.client.android;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import shared.taxi.android.presentation.binder.ValueBinder;
import us.com.wabtransportusa.passenger.R;

public final class WidgetFactory {
    private WidgetFactory() {
    }

    /** Labels a labeled_value widget and binds its value. */
    public static ValueBinder<TextView> createLabeledValue(Activity activity, int widgetId, int labelRes) {
        // The widget must be in the activity's current content, or the lookups that follow fail.
        View widget = activity.findViewById(widgetId);
        ((TextView) widget.findViewById(R.id.labeled_value_label)).setText(labelRes);
        return new ValueBinder<>(widget.<TextView>findViewById(R.id.labeled_value_value));
    }
}
