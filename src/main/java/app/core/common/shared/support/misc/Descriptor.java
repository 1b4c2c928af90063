package app.core.common.shared.support.misc;

/**
 * The message descriptor a FieldHolder belongs to.
 */
public class Descriptor {
}
