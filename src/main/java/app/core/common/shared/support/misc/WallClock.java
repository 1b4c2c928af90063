package app.core.common.shared.support.misc;

 /**
  * Clock that returns epoch milliseconds, which change if the device clock is set.
  */
 public class WallClock implements Clock {
  @Override
  public long currentTime() {
    return System.currentTimeMillis();
  }
}
