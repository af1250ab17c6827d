/*
 * Event that opens the payment method list; the picked index is stored in the booking and shown.
 */
package app.core.client.presentation.screen;

import shared.taxi.client.app.action.EventAction;

public class PaymentMethodsClickAction extends EventAction {
    public PaymentMethodsClickAction(BaseActivity<?> activity) {
        super(activity);
    }
}
