/*
 * Checks that the executor from ExecutorProvider keeps working after a task throws. Three tasks
 * are queued and the middle one throws. The last must still run, and on the same thread as the
 * first, and a latch lets the test wait for it without sleeping.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The transport executor keeps running tasks after one of them throws. */
@RunWith(RobolectricTestRunner.class)
public class TransportExecutorTest {

    @Test
    public void failingTaskDoesNotStopTheNext() throws Exception {
        Executor executor = (Executor) ExecutorProvider.InstanceHolder.INSTANCE.get();
        CountDownLatch done = new CountDownLatch(1);
        // Each slot holds the thread of one task; the slots are written on the worker and read
        // only after the latch opens.
        Thread[] worker = new Thread[2];
        executor.execute(() -> worker[0] = Thread.currentThread());
        executor.execute(() -> {
            throw new IllegalStateException("upload failed");
        });
        // the failure is logged and the same worker thread takes the next task
        executor.execute(() -> {
            worker[1] = Thread.currentThread();
            done.countDown();
        });
        // The five-second bound makes a stuck executor fail the test instead of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertSame(worker[0], worker[1]);
    }
}
