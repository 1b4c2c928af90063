/*
 * Checks the bounded SynchronizedArrayQueue, which must refuse elements past its capacity, hand
 * them back in first-in-first-out order and return null when empty. It also checks that
 * RunnableCallable runs its runnable once per call and returns null.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** The bounded queue refuses past its capacity and hands elements back in order; a runnable runs as a callable. */
public class QueueAndCallableTest {

    @Test
    public void boundedQueueKeepsOrderAndRefusesWhenFull() {
        // With capacity 2, the third offer is refused until a poll frees a slot.
        SynchronizedArrayQueue<String> queue = new SynchronizedArrayQueue<>(2);
        assertTrue(queue.offer("a"));
        assertTrue(queue.offer("b"));
        assertFalse(queue.offer("c"));

        assertEquals("a", queue.poll());
        // After "a" is polled, "c" fits again and comes out after "b", so order holds across the
        // freed slot.
        assertTrue(queue.offer("c"));
        assertEquals("b", queue.poll());
        assertEquals("c", queue.poll());
        assertNull(queue.poll());
    }

    @Test
    public void runnableCallableRunsOnceAndReturnsNull() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        // runs::incrementAndGet serves as the Runnable; the counter shows how many times call()
        // ran it.
        RunnableCallable callable = new RunnableCallable(new TaskWrapper(), runs::incrementAndGet);

        assertNull(callable.call());
        assertEquals(1, runs.get());
    }
}
