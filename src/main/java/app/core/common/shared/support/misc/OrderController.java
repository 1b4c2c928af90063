/*
 * Schedules datatransport events by handing them to registered backends. schedule(...) queues
 * dispatch on the executor. dispatch looks up the backend by the context's backend name, lets that
 * backend decorate the event, and runs a PlaceOrderTask inside the guard's critical section. The
 * outcome reaches the TransportScheduleCallback through onSchedule: null on success, an
 * IllegalArgumentException for an unknown backend, or the caught exception.
 */
package app.core.common.shared.support.misc;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class OrderController implements Scheduler {

    /**
     * Warnings are logged under the TransportRuntime class name.
     */
    public static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());


    public final Executor executor;


    public final EventStore eventStore;


    public final WorkScheduler workScheduler;


    public final SynchronizationGuard guard;


    public final BackendRegistry backendRegistry;

    public OrderController(
        Executor executor,
        BackendRegistry backendRegistry,
        EventStore eventStore,
        SynchronizationGuard guard,
        WorkScheduler workScheduler) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.guard = guard;
        this.workScheduler = workScheduler;

    }

    /**
     * The parameter names do not match their types. event is the TransportContext, callback is the
     * EventInternal, and error is the TransportScheduleCallback that receives the result.
     */
    public static void dispatch(OrderController controller, TransportContext event, TransportScheduleCallback error, EventInternal callback) {
        try {
            TransportBackend backend = controller.backendRegistry.get(event.getBackendName());
            // For an unregistered backend, the message is logged and sent to error wrapped in an
            // IllegalArgumentException. Nothing reaches the guard or the task.
            if (backend == null) {
                String message =
                    String.format("Transport backend '%s' is not registered", event.getBackendName());
                logger.warning(message);
                error.onSchedule(
                    new IllegalArgumentException(
                        message));
                return;
            }
            EventInternal transformedRequest =
                backend.decorate(callback);
            // The decorated event, not the one passed in, goes to PlaceOrderTask. onSchedule(null)
            // runs only after runCriticalSection returns.
            controller.guard.runCriticalSection(
                new PlaceOrderTask(controller, event, transformedRequest));
            error.onSchedule(null);

        } catch (Exception e) {
            logger.warning(StringUtils.newBuilder("Error scheduling event ").append(e.getMessage()).toString());
            error.onSchedule(e);

        }
    }

    /**
     * Hands the event to its registered backend on the executor.
     */
    @Override
    public void schedule(TransportContext event,
	    EventInternal callback, TransportScheduleCallback error) {

        // This returns at once. Success and failure are both reported later, from whatever thread
        // the executor uses.
        executor.execute(() -> dispatch(this, event, error, callback));
    }
}
