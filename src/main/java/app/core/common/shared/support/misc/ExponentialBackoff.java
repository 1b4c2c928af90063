/*
 * Produces growing, randomly jittered retry delays in nanoseconds for gRPC. Each call returns the
 * stored delay shifted by up to ±20%, then multiplies the stored delay by 1.6, capped at two
 * minutes. The state lives in each instance, and Builder.get hands out a fresh one every time.
 */
package app.core.common.shared.support.misc;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/** A {@link BackoffPolicy} implementation using multiplicative, exponential increases. */
public final class ExponentialBackoff implements io.grpc.internal.BackoffPolicy {

  /** Builder of {@link ExponentialBackoff}. */
  public static final class Builder implements io.grpc.internal.BackoffPolicy.Provider {
    @Override
    public io.grpc.internal.BackoffPolicy get() {
      return new ExponentialBackoff();
    }
  }

  public Random rand = new Random();

  public long initialDelay = TimeUnit.SECONDS.toNanos(1L);
  public long maxDelay = TimeUnit.MINUTES.toNanos(2L);

  public double multiplier = 1.6;
  public double jitterFactor = 0.2;

  /**
   * Copied from initialDelay when the object is constructed, so assigning initialDelay afterwards
   * does not change the first delay.
   */
  public long currentDelay = initialDelay;

  @Override
  public long nextBackoffNanos() {
    long baseDelay = currentDelay;
    // With the defaults, the first call returns 0.8–1.2 s and stores 1.6 s, and the second stores
    // 2.56 s. Growth stops at 120 s.
    currentDelay = Math.min((long) (multiplier * currentDelay), maxDelay);
    double offset;
    double min = -jitterFactor * baseDelay;
    double max = jitterFactor * baseDelay;
    com.google.common.base.Preconditions.checkArgument(max >= min);

    // random value n from [min..max) with uniform distribution
    offset = min + (max - min) * rand.nextDouble();

    // The cast truncates the offset toward zero before it is added.
    long delay = baseDelay + (long) offset;

    return delay;
  }
}
