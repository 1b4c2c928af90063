/*
 * Shared RxJava Action whose run does nothing.
 */
package app.core.common.shared.support.misc;

public final class NoOpTask2 implements io.reactivex.functions.Action {


  public static final NoOpTask2 instance = new NoOpTask2();

  /**
   * The constructor is private, so instance is the only object.
   */
  private NoOpTask2() {}

  @Override
  public final void run() {}
}
