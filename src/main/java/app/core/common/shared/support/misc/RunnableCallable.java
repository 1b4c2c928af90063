/*
 * Wraps a Runnable as a Callable that runs it and returns null. The TaskWrapper argument is not
 * kept.
 */
package app.core.common.shared.support.misc;

import java.util.concurrent.Callable;

public class RunnableCallable implements Callable {
    public final Runnable runnable;

    public RunnableCallable(TaskWrapper taskWrapper, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Object call() throws Exception {
        runnable.run();
        return null;
    }
}
