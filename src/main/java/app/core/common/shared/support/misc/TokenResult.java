package app.core.common.shared.support.misc;

/**
 * The value a TokenProvider hands its listeners.
 */
public class TokenResult {
}
