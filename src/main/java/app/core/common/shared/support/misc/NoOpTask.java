package app.core.common.shared.support.misc;

/**
 * Shared RxJava Action that does nothing; the private constructor makes instance the only one.
 */
public final class NoOpTask implements io.reactivex.functions.Action {

    public static final NoOpTask instance = new NoOpTask();

    private NoOpTask() {
    }

    @Override
    public final void run() {
    }
}
