package app.core.common.shared.support.misc;

/**
 * Handler the no-op touch and scroll listeners are given.
 */
public interface TouchHandler {
}
