/*
 * Forwards each command to a delegate executor, wrapped in SafeRunnable. SafeRunnable catches any
 * Exception the command throws and logs it, so it does not reach the delegate's thread. Errors
 * that are not Exceptions still propagate.
 */
package app.core.common.shared.support.misc;

import java.util.concurrent.Executor;

public class SingleThreadExecutor implements Executor {
    public final Executor delegate;

    public SingleThreadExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(new SafeRunnable(command));
    }

    public static class SafeRunnable implements Runnable {
        public final Runnable delegate;

        public SafeRunnable(Runnable delegate) {
            this.delegate = delegate;
        }

        @Override
        public void run() {
            try {
                delegate.run();
            } catch (Exception e) {
                StringUtils2.logError("Executor", "Background execution failure.", e);
            }
        }
    }
}
