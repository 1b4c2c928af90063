package app.core.common.shared.support.misc;

/**
 * Marker for the types a Store2 keeps.
 */
public interface Entity {
}
