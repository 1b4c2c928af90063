/*
 * Critical section run by a datatransport SynchronizationGuard. It persists the event for its
 * transport context, then passes that context and the value 1 to the work scheduler, returning
 * null.
 */
package app.core.common.shared.support.misc;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class PlaceOrderTask implements SynchronizationGuard.CriticalSection<Object> {

  public final OrderController controller;
  public final TransportContext order;
  public final EventInternal callback;

  public PlaceOrderTask(OrderController controller, TransportContext order, EventInternal callback) {
    this.controller = controller;
    this.order = order;
    this.callback = callback;
  }

  @Override
  public Object execute() {
    // Persisting first means the event is already stored when the schedule call is made.
    controller.eventStore.persist(order, callback);
    controller.workScheduler.schedule(order, 1);
    return null;
  }
}
