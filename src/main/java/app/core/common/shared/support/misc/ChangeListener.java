package app.core.common.shared.support.misc;

/**
 * Listener for changes; NoOpChangeListener ignores them.
 */
public interface ChangeListener {
}
