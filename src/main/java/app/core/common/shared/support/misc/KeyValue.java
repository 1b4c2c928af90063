/*
 * Generic interface with two type parameters that declares no methods.
 */
package app.core.common.shared.support.misc;

public interface KeyValue<T, V> {
}
