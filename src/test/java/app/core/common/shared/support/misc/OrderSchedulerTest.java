/*
 * Checks that OrderController stores an event and asks the work scheduler for one upload when the
 * backend lookup knows the context's backend name, and that it reports an IllegalArgumentException
 * through the callback and touches neither store nor scheduler when the lookup does not.
 * controller() assembles the controller from dynamic proxies and inline implementations that write
 * every persist and schedule call into the two shared lists, which the test then inspects.
 * controller() must be called before the assertions, because the lists fill only through the
 * callbacks it wires up.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The transport scheduler stores an event of a known backend and schedules its upload once; an unknown backend is refused. */
@RunWith(RobolectricTestRunner.class)
public class OrderSchedulerTest {

    /**
     * Gets the second argument of every EventStore.persist call; JUnit makes a new test instance
     * per test method, so this list and scheduled start empty each time.
     */
    private final List<Object> persisted = new ArrayList<>();
    private final List<Object> scheduled = new ArrayList<>();

    /**
     * Runnable::run as the executor and a guard that runs the section directly on the calling
     * thread make schedule synchronous, so assertions placed right after the call already see its
     * effects.
     */
    private OrderController controller() {
        // The backend proxy answers decorate by returning its first argument unchanged and returns
        // null for every other method.
        TransportBackend backend = (TransportBackend) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{TransportBackend.class}, (p, m, args) -> m.getName().equals("decorate") ? args[0] : null);
        EventStore store = (EventStore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{EventStore.class}, (p, m, args) -> {
                    // Only persist is recorded; the assertSame check below relies on args[1] being
                    // the event that was scheduled.
                    if (m.getName().equals("persist")) persisted.add(args[1]);
                    return null;
                });
        // The lookup returns the backend only for the name "cct" and null for any other name, and
        // that null is what produces the refusal case.
        return new OrderController(Runnable::run, name -> name.equals("cct") ? backend : null, store,
                new com.google.android.datatransport.runtime.synchronization.SynchronizationGuard() {
                    @Override
                    public <T> T runCriticalSection(CriticalSection<T> section) {
                        return section.execute();
                    }
                },
                new com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler() {
                    @Override
                    public void schedule(TransportContext context, int attempt) {
                        scheduled.add(context.getBackendName() + "#" + attempt);
                    }

                    @Override
                    public void schedule(TransportContext context, int attempt, boolean force) {
                        // The force flag is dropped, so both overloads record the same
                        // "name#attempt" entry.
                        schedule(context, attempt);
                    }
                });
    }

    /**
     * Builds a minimal event: transport name "t", both clocks at 1 and a one-byte JSON payload.
     */
    private static EventInternal event() {
        return EventInternal.builder().setTransportName("t").setEventMillis(1).setUptimeMillis(1)
                .setEncodedPayload(new com.google.android.datatransport.runtime.EncodedPayload(
                        com.google.android.datatransport.Encoding.of("json"), new byte[]{1})).build();
    }

    @Test
    public void knownBackendIsStoredAndScheduledUnknownIsRefused() {
        OrderController controller = controller();
        EventInternal event = event();
        // Starts as a non-null placeholder exception, so assertNull below shows the callback ran
        // and passed null, rather than never running at all.
        Exception[] outcome = {new Exception("not called")};

        controller.schedule(TransportContext.builder().setBackendName("cct").build(), event, e -> outcome[0] = e);
        assertNull(outcome[0]);
        assertEquals(1, persisted.size());
        assertSame(event, persisted.get(0));
        // One event for backend "cct" at attempt 1 gives the entry "cct#1".
        assertEquals("cct#1", scheduled.get(0));

        // The same event is sent to an unknown backend; the sizes that stay at 1 afterwards show
        // that nothing was stored or scheduled for it.
        controller.schedule(TransportContext.builder().setBackendName("other").build(), event, e -> outcome[0] = e);
        assertTrue(outcome[0] instanceof IllegalArgumentException);
        assertEquals(1, persisted.size());
        assertEquals(1, scheduled.size());
    }
}
