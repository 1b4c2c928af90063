/*
 * Supplies a T in two ways: create with no input, or convert from any Object.
 */
package app.core.common.shared.support.misc;

public interface Factory<T> {
    T create();

    T convert(Object value);
}
