/*
 * Single-method predicate: matches tells whether a given element passes the filter.
 */
package app.core.common.shared.support.misc;

public interface ItemFilter {

  boolean matches(Object element);
}
