package app.core.common.shared.support.misc;

public interface bl1<Z, R> {
  /**
   * Turns a resource of type Z into one of type R using the given options.
   */
  vg1<R> a(vg1<Z> resource, gf1 options);
}
