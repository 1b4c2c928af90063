package app.core.common.shared.support.misc;

/**
 * Listener a TokenProvider notifies with values of type T.
 */
public interface TaskListener<T> {
}
