/*
 * One-method supplier of an untyped value; callers must cast the result.
 */
package app.core.common.shared.support.misc;

/**
 * Gives a value when asked.
 */
public interface ValueProvider {
    Object get();
}
