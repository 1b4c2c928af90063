package app.core.common.shared.support.misc;

/**
 * A shared task that does nothing, for callers that need a Task2.
 */
public final class NoOpRunnable implements Task2 {
    public static final NoOpRunnable Instance = new NoOpRunnable();

    private NoOpRunnable() {
    }

    @Override
    public final void run() {
    }
}
