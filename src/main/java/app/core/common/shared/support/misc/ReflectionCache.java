/*
 * Static slots for one cached reflected method, a flag and a lock.
 */
package app.core.common.shared.support.misc;

import java.lang.reflect.Method;

public class ReflectionCache {
  public static Method method;
  public static boolean initialized;
  public static final Object lock = new Object();
}
