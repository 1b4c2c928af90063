/*
 * Carries a static slot for a shared instance, null until some caller assigns it, and an empty
 * constructor.
 */
package app.core.common.shared.support.util;

/**
 * The input settings of the store screens' text fields, created once (the carhop screen makes it
 * when it first sets up its car-details field).
 */
public class InputConfig {

    public static InputConfig instance;

    public InputConfig() {
    }
}
