/*
 * Declares an empty generic interface over the type parameters F and T.
 */
package app.core.common.shared.support.misc;

public interface Converter<F, T>  {
}
