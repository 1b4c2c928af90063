/*
 * RxJava Action that does nothing. Its private constructor leaves Instance as the only shared
 * object.
 */
package app.core.common.shared.support.misc;

public final class NoOpRunnable implements io.reactivex.functions.Action {
    public static final NoOpRunnable Instance = new NoOpRunnable();

    private NoOpRunnable() {
    }

    @Override
    public final void run() {
    }
}
