/*
 * Turns a value of type T into a String, one value per call.
 */
package app.core.common.shared.support.misc;

public interface StringConverter<T> {

    String convert(T object);
}
