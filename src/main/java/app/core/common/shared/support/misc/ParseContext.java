package app.core.common.shared.support.misc;

/**
 * State handed to a JsonParser while it parses.
 */
public interface ParseContext {
}
