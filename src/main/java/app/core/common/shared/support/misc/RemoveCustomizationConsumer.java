/*
 * A shared no-op completion action for a cart write on the customization screen; a successful
 * write needs no follow-up here.
 */
package app.core.common.shared.support.misc;

import io.reactivex.functions.Action;

/**
 * Completion of a background cart write on the customization screen: the customization of a reset product has been removed.
 * The cart observers pick the change up from the database, so nothing more is done here.
 */
public final class RemoveCustomizationConsumer implements Action {

    /**
     * Stateless, so one instance serves every subscription.
     */
    public static final RemoveCustomizationConsumer INSTANCE = new RemoveCustomizationConsumer();

    private RemoveCustomizationConsumer() {
    }

    @Override
    public void run() {
    }
}
