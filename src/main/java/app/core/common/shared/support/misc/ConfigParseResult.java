/*
 * A namespace with no instances. Its nested ConfigSuccess keeps the parsed config as an untyped
 * Object, so any policy's config type fits.
 */
package app.core.common.shared.support.misc;

/**
 * What parsing a load-balancing policy's service config gives.
 */
public final class ConfigParseResult {
    private ConfigParseResult() {
    }

    /** A config that parsed; it holds the parsed config object. */
    public static final class ConfigSuccess {
        public final Object config;

        public ConfigSuccess(Object config) {
            this.config = config;
        }
    }
}
