/*
 * Event that opens the coupon dialog; the entered code is then looked up for a discount.
 */
package app.core.client.presentation.screen;

import shared.taxi.client.app.action.EventAction;

public class CouponClickAction extends EventAction {
    public CouponClickAction(BaseActivity<?> activity) {
        super(activity);
    }
}
