/*
 * A no-op RxJava Action kept as one shared instance. It is passed as the completion callback where
 * a subscription needs one but no work follows.
 */
package app.core.common.shared.support.misc;

import io.reactivex.functions.Action;

/**
 * The end of reloading the cart lines: nothing more to do once they are set on the repository.
 */
public final class ItemsLoadedAction implements Action {
    /**
     * It holds no state, so every caller can share this one instance.
     */
    public static final ItemsLoadedAction INSTANCE = new ItemsLoadedAction();

    private ItemsLoadedAction() {
    }

    @Override
    public void run() {
    }
}
