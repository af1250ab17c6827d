/*
 * Every amount is rounded half up to two decimals on construction, so add and subtract results are
 * rounded too. Both keep this instance's currency and never compare it with the other's. toString
 * puts the minus sign before the symbol, so -3 with "$" prints -$3.00.
 */
package shared.taxi.money;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** An amount in one currency, printed with its symbol, e.g. $12.50. */
public class Money {
    public final BigDecimal amount;
    public final String currency;

    public Money(String amount, String currency) {
        this(new BigDecimal(amount), currency);
    }

    public Money(BigDecimal amount, String currency) {
        this.amount = amount.setScale(2, RoundingMode.HALF_UP);
        this.currency = currency;
    }

    public Money add(Money other) {
        return new Money(amount.add(other.amount), currency);
    }

    public Money subtract(Money other) {
        return new Money(amount.subtract(other.amount), currency);
    }

    @Override public String toString() {
        return amount.signum() < 0 ? "-" + currency + amount.negate() : currency + amount;
    }
}
