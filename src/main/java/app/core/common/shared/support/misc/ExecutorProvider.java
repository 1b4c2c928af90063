package app.core.common.shared.support.misc;

import java.util.concurrent.Executors;

public final class ExecutorProvider implements InstanceProvider {

    @Override
    public Object get() {
        // Every call creates a new single-thread executor; nothing here shuts it down.
        SingleThreadExecutor executor = new SingleThreadExecutor(Executors.newSingleThreadExecutor());
        Guard.checkNotNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        return executor;
    }

    public static final class InstanceHolder {
        /**
         * Stateless, so one shared instance is enough.
         */
        public static final ExecutorProvider INSTANCE = new ExecutorProvider();
    }
}
