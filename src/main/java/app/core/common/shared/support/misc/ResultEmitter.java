package app.core.common.shared.support.misc;

/**
 * The source a ResultListener hears from.
 */
public interface ResultEmitter {
}
