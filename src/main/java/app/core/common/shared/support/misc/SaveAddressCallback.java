/*
 * A shared no-op completion action: a successful write to the local address history needs no
 * follow-up.
 */
package app.core.common.shared.support.misc;

import io.reactivex.functions.Action;

/**
 * Completion of saving an address in the local history on the IO scheduler: nothing more to do (a failure goes to the error
 * consumer given beside it).
 */
public final class SaveAddressCallback implements Action {
    /**
     * Stateless, so one instance serves all subscriptions.
     */
    public static final SaveAddressCallback INSTANCE = new SaveAddressCallback();

    private SaveAddressCallback() {
    }

    @Override
    public void run() {
    }
}
