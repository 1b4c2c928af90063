/*
 * Subclass of AppRepositoryFactory that only passes the given component to its superclass
 * constructor.
 */
package app.core.common.shared.support.misc;

public class BaseOfferItem extends AppRepositoryFactory {
    public BaseOfferItem(AppComponent component) {
        super(component);
    }
}
