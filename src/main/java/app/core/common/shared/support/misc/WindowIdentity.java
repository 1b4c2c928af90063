package app.core.common.shared.support.misc;

/**
 * Identifies the window a view belongs to.
 */
public interface WindowIdentity {
}
