package app.core.common.shared.support.misc;

/**
 * Base listener type joined by CompositeListener.
 */
public interface BaseListener {
}
