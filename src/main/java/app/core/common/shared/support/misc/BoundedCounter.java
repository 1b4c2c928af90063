/*
 * Pairs a name with an AtomicLong holding a remaining amount that starts at a total checked to be
 * above zero. The inner Token class wraps a single long.
 */
package app.core.common.shared.support.misc;

import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

/**
 * A named counter that starts at a positive value.
 */
public final class BoundedCounter {

  public static final Logger logger = Logger.getLogger(BoundedCounter.class.getName());
  /**
   * Token is an inner class, so each Token is bound to a BoundedCounter. Its private constructor
   * means only code in this class can create one.
   */
  public final class Token {
    public final long value;



    private Token(long value) {
      this.value = value;
    }
  }

  public final String name;
  public final AtomicLong remaining = new AtomicLong();

  public BoundedCounter(String name, long total) {
    StringUtils2.checkArgument(total > 0, "value must be positive");
    this.name = name;
    // The amount is set only after the positivity check on total has run.
    remaining.set(total);
  }
}
