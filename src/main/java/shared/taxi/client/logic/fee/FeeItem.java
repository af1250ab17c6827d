/*
 * Named fee key; ListItem pairs it with its Money amount.
 */
package shared.taxi.client.logic.fee;

public class FeeItem {
    public final String name;

    public FeeItem(String name) {
        this.name = name;
    }
}
