/*
 * An address row built from XML. setAddress writes the text into the line child and sets the whole
 * row to GONE for null, so an empty row takes no space in the layout.
 */
package com.lanviren.taxi.passenger.widget.route;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.client.presentation.widget.AddressView;
import us.com.wabtransportusa.passenger.R;

/** An address row; its child R.id.confirm_booking_address_line shows the address. */
public class ConfirmBookingAndroidAddressView extends LinearLayout implements AddressView {
    public ConfirmBookingAndroidAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public void setAddress(String address) {
        ((TextView) findViewById(R.id.confirm_booking_address_line)).setText(address);
        setVisibility(address != null ? VISIBLE : GONE);
    }
}
