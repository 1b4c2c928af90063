/*
 * Pairs an event store with a work scheduler as two final references; it only holds them and does
 * no scheduling itself.
 */
package app.core.common.shared.support.misc;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

/**
 * Owns the store of pending events and the scheduler that delivers them; a FlushTaskRunner
 * schedules every context that still has events.
 */
public class FlushOwner {
    public final EventStore eventStore;
    public final WorkScheduler scheduler;

    public FlushOwner(EventStore eventStore, WorkScheduler scheduler) {
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }
}
