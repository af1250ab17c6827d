/*
 * A plain LinearLayout subclass with no added behaviour, built from XML through its two-argument
 * constructor.
 */
package com.lanviren.taxi.android.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The trip summary's arrow container; the screen only shows it. */
public class AlphaChangeLinearLayout extends LinearLayout {
    public AlphaChangeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
