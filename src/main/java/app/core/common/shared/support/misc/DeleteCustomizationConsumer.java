/*
 * Stateless, so one shared INSTANCE serves every caller, and the private constructor stops any
 * other instance from being made.
 */
package app.core.common.shared.support.misc;

import io.reactivex.functions.Action;

/**
 * Completion of a background cart write on the customization screen: the stored customization of a reset product has been deleted.
 * The cart observers pick the change up from the database, so nothing more is done here.
 */
public final class DeleteCustomizationConsumer implements Action {

    public static final DeleteCustomizationConsumer INSTANCE = new DeleteCustomizationConsumer();

    private DeleteCustomizationConsumer() {
    }

    @Override
    public void run() {
    }
}
