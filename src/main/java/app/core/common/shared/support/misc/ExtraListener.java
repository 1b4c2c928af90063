package app.core.common.shared.support.misc;

/**
 * Second listener type joined by CompositeListener.
 */
public interface ExtraListener {
}
