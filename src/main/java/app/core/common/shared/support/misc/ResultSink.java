/*
 * Provides one shared ResultListener whose onResult throws a NullPointerException for every
 * emitter, null or not.
 */
package app.core.common.shared.support.misc;

public final class ResultSink implements ResultListener {

    public static final ResultListener INSTANCE = new ResultSink();

    @Override
    public final void onResult(ResultEmitter emitter) {
        if (emitter != null) {
            throw null;
        }
        throw null;
    }
}
