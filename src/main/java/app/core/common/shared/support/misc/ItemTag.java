/*
 * Declares no methods, so implementing it adds only the type.
 */
package app.core.common.shared.support.misc;

public interface ItemTag {
}
