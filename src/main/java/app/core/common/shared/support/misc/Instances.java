/*
 * Interface exposing a COMPANION constant that holds the single, memberless Companion instance.
 */
package app.core.common.shared.support.misc;

public interface Instances {
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion();
    }
}
