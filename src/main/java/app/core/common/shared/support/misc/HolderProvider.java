/*
 * Exposes one shared, memberless Companion instance through the interface constant COMPANION.
 */
package app.core.common.shared.support.misc;

public interface HolderProvider {
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion();
    }
}
