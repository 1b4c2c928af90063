package app.core.common.shared.support.misc;

/**
 * What a JsonParser makes of one JSON object.
 */
public interface ParsedResult {
}
