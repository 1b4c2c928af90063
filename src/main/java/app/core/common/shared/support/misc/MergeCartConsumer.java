/*
 * A stateless, no-op completion action shared through INSTANCE, for use wherever an RxJava Action
 * must be given after the cart write.
 */
package app.core.common.shared.support.misc;

import io.reactivex.functions.Action;

/**
 * Completion of a background cart write on the customization screen: an edited cart line has been merged into the cart.
 * The cart observers pick the change up from the database, so nothing more is done here.
 */
public final class MergeCartConsumer implements Action {

    public static final MergeCartConsumer INSTANCE = new MergeCartConsumer();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private MergeCartConsumer() {
    }

    @Override
    public void run() {
    }
}
