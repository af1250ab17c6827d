/*
 * Small static view helpers: setVisible hides a view with GONE, so it takes no space, and
 * moveCursorToEnd puts the caret after the last character.
 */
package shared.ui.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class ViewExtensions {
    private ViewExtensions() {
    }

    public static void applyTextAppearance(Context context, TextView textView, int style) {
        textView.setTextAppearance(context, style);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.length());
    }
}
