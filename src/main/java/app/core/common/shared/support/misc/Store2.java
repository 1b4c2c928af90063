/*
 * Interface with no methods whose type parameter must extend Entity.
 */
package app.core.common.shared.support.misc;

public interface Store2<T extends Entity> {
}
