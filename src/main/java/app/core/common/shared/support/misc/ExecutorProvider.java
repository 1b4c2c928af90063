/*
 * Factory whose get call builds a new SingleThreadExecutor around a fresh single-thread executor
 * each time. InstanceHolder supplies one shared factory, created on first use of that holder
 * class.
 */
package app.core.common.shared.support.misc;

import java.util.concurrent.Executors;

public final class ExecutorProvider implements com.google.android.datatransport.runtime.dagger.internal.Factory {

    @Override
    public Object get() {
        SingleThreadExecutor executor = new SingleThreadExecutor(Executors.newSingleThreadExecutor());
        // This check cannot fail here, because the executor was just constructed.
        com.google.android.datatransport.runtime.dagger.internal.Preconditions.checkNotNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        return executor;
    }

    public static final class InstanceHolder {
        public static final ExecutorProvider INSTANCE = new ExecutorProvider();
    }
}
