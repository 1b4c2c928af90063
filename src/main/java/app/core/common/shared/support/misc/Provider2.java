/*
 * Returns a value of type T on each call to get, taking no arguments.
 */
package app.core.common.shared.support.misc;

public interface Provider2<T> {
    T get();
}
