/*
 * Critical section run under the transport's synchronization guard that hands each stored active
 * context to the scheduler; it returns null because the guard needs no result here.
 */
package app.core.common.shared.support.misc;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class FlushTaskRunner implements SynchronizationGuard.CriticalSection<Object> {
    public final FlushOwner owner;

    public FlushTaskRunner(FlushOwner owner) {
        this.owner = owner;
    }

    // schedules every active transaction for its first attempt
    @Override
    public Object execute() {
        FlushOwner flushOwner = owner;
        // The contexts are loaded inside the guard, so the list reflects the store at that moment.
        for (TransportContext transaction : flushOwner.eventStore.loadActiveContexts()) {
            flushOwner.scheduler.schedule(transaction, 1);
        }
        return null;
    }
}
