/*
 * Samples the back-off policy made by the app's builder and checks that each delay lands in its
 * jitter range.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertTrue;

import io.grpc.internal.BackoffPolicy;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The reconnect back-off grows by 1.6 a step with 20% jitter and stops at two minutes. */
public class GrpcBackoffTest {

    @Test
    public void delaysGrowWithJitterUpToTheCap() {
        BackoffPolicy policy = new ExponentialBackoff.Builder().get();
        long first = policy.nextBackoffNanos();
        long second = policy.nextBackoffNanos();
        // Around 1 s, ±20% gives 800–1200 ms; 1 s times 1.6 is 1.6 s, whose ±20% gives 1280–1920
        // ms.
        assertTrue(first >= TimeUnit.MILLISECONDS.toNanos(800) && first <= TimeUnit.MILLISECONDS.toNanos(1200));
        assertTrue(second >= TimeUnit.MILLISECONDS.toNanos(1280) && second <= TimeUnit.MILLISECONDS.toNanos(1920));
        long late = 0;
        // Thirty more steps would take 1.6 s far past two minutes, so the cap applies: 120 s ±20%
        // is 96–144 s.
        for (int i = 0; i < 30; i++) {
            late = policy.nextBackoffNanos();
        }
        assertTrue(late >= TimeUnit.SECONDS.toNanos(96) && late <= TimeUnit.SECONDS.toNanos(144));
    }
}
