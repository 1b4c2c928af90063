/*
 * A no-op completion action shared as a single instance: the subscription needs an Action, but
 * nothing follows a successful write.
 */
package app.core.common.shared.support.misc;

import io.reactivex.functions.Action;

/**
 * Completion of recording a recent address on the IO scheduler: nothing more to do (a failure goes to the error
 * consumer given beside it).
 */
public final class RecentAddressCallback implements Action {
    public static final RecentAddressCallback INSTANCE = new RecentAddressCallback();

    private RecentAddressCallback() {
    }

    @Override
    public void run() {
    }
}
