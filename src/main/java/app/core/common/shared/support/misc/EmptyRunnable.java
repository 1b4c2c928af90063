/*
 * No-op RxJava Action whose private constructor makes INSTANCE the single shared object.
 */
package app.core.common.shared.support.misc;

public final class EmptyRunnable implements io.reactivex.functions.Action {

    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    private EmptyRunnable() {}

    @Override
    public final void run() {
        // Does nothing
    }
}
