/*
 * Interface with no members, usable only as a type marker.
 */
package app.core.common.shared.support.misc;

public interface Marker3 {
}
