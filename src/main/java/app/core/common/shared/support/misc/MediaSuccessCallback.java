/*
 * A shared no-op Action for the success side of a subscription; one instance serves every caller
 * because it holds no state.
 */
package app.core.common.shared.support.misc;

import io.reactivex.functions.Action;

/**
 * Completion of loading the media of a home widget on the IO scheduler: nothing more to do (a failure goes to the error
 * consumer given beside it).
 */
public final class MediaSuccessCallback implements Action {
    public static final MediaSuccessCallback INSTANCE = new MediaSuccessCallback();

    private MediaSuccessCallback() {
    }

    @Override
    public void run() {
    }
}
