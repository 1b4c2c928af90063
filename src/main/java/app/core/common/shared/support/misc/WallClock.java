/*
 * Data transport clock that reports wall time as epoch milliseconds.
 */
package app.core.common.shared.support.misc;

 public class WallClock implements com.google.android.datatransport.runtime.time.Clock {
  @Override
  public long getTime() {
    return System.currentTimeMillis();
  }
}
