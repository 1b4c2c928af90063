/*
 * A single callback that hands over the ResultEmitter a result came from.
 */
package app.core.common.shared.support.misc;

/**
 * Told of the emitter of a result.
 */
public interface ResultListener {
    void onResult(ResultEmitter emitter);
}
