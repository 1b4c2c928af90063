/*
 * Supplies one shared RxJava Action whose run does nothing, for callers needing an empty
 * completion callback.
 */
package app.core.common.shared.support.misc;

public final class ConsumerCallbacks implements io.reactivex.functions.Action {

  private ConsumerCallbacks() {}

  @Override
  public final void run() {}

  public static final ConsumerCallbacks instance = new ConsumerCallbacks();
}
