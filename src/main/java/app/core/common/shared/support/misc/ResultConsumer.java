/*
 * Declares a single callback that receives one Result.
 */
package app.core.common.shared.support.misc;

/**
 * Receives a result.
 *
 */
public interface ResultConsumer
{
    void consume(com.sydevan.me.data.model.Result result);
}
