/*
 * Combines BaseListener and ExtraListener into one type and adds no methods of its own.
 */
package app.core.common.shared.support.misc;

public interface CompositeListener extends BaseListener, ExtraListener {
}
