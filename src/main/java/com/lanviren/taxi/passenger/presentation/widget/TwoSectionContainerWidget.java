/*
 * A vertical LinearLayout that builds both of its TextViews in code, so its XML needs no children;
 * setSections fills them in the order the ContainerView contract gives, heading then text.
 */
package com.lanviren.taxi.passenger.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import shared.taxi.core.presentation.view.ContainerView;
import us.com.wabtransportusa.passenger.R;

/** Two lines: a light heading over its text. */
public class TwoSectionContainerWidget extends LinearLayout implements ContainerView {
    public final TextView first;
    public final TextView second;

    public TwoSectionContainerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        first = new TextView(context);
        // The heading and the text each get their own style when they are created.
        first.setTextAppearance(context, R.style.style_text_hint_large_font_light);
        second = new TextView(context);
        second.setTextAppearance(context, R.style.style_text);
        // Added in this order, so first sits above second.
        addView(first);
        addView(second);
    }

    @Override public void setSections(String first, String second) {
        this.first.setText(first);
        this.second.setText(second);
    }
}
