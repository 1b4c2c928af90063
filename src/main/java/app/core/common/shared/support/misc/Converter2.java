/*
 * Empty generic interface typed by an input and a result type.
 */
package app.core.common.shared.support.misc;

public interface Converter2<TInput,TResult> {
}
