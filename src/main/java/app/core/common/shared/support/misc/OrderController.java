package app.core.common.shared.support.misc;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Looks up each order's backend and hands the order to the work scheduler; the caller learns the
 * outcome only through ErrorInfo.onScheduled.
 */
public class OrderController implements Scheduler {

    public static final Logger logger = Logger.getLogger(TransportTag.class.getName());


    public final Executor executor;


    public final EventStore eventStore;


    public final TaskRunner workScheduler;


    public final SynchronizationGuard guard;


    public final BackendRegistry backendRegistry;

    public OrderController(
        Executor executor,
        BackendRegistry backendRegistry,
        EventStore eventStore,
        SynchronizationGuard guard,
        TaskRunner workScheduler) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.guard = guard;
        this.workScheduler = workScheduler;

    }

    public static void dispatch(OrderController controller, Order event, ErrorInfo error, OrderCallback callback) {
        try {
            TransportBackend backend = controller.backendRegistry.get(((BasicOrder) event).backendName);
            // An unregistered backend reports IllegalArgumentException and schedules nothing.
            if (backend == null) {
                String message =
                    String.format("Transport backend '%s' is not registered", ((BasicOrder) event).backendName);
                logger.warning(message);
                error.onScheduled(
                    new IllegalArgumentException(
                        message));
                return;
            }
            OrderCallback transformedRequest =
                backend.decorate(callback);
            controller.workScheduler.run(
                new PlaceOrderTask(controller, event, transformedRequest));
            // null here means the task was handed to the work scheduler.
            error.onScheduled(null);

        } catch (Exception e) {
            // Any failure, including an event that is not a BasicOrder, is logged and passed to
            // onScheduled.
            logger.warning(StringUtils.newBuilder("Error scheduling event ").append(e.getMessage()).toString());
            error.onScheduled(e);

        }
    }

    /**
     * Hands the event to its registered backend on the executor.
     */
    @Override
    public void schedule(Order event,
	    OrderCallback callback, ErrorInfo error) {

        // Returns at once; lookup and scheduling happen later on the executor.
        executor.execute(() -> dispatch(this, event, error, callback));
    }
}
