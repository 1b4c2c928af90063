/*
 * Interface that declares no methods, so implementing it adds only a type.
 */
package app.core.common.shared.support.misc;

public interface Marker {
}
