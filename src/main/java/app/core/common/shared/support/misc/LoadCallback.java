package app.core.common.shared.support.misc;

/**
 * Callback that receives either the finished result or an error together with its details.
 */
public interface LoadCallback<TResult> {
    void onResult(Callback<TResult> callback);

    void onError(Callback<TResult> callback, ErrorInfo error);
}
