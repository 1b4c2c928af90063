/*
 * Observer contract with RxJava's shape: it receives the Disposable, each value, an error and
 * completion.
 */
package app.core.common.shared.support.misc;

import io.reactivex.disposables.Disposable;

public interface ResultObserver<T> {
    void onSubscribe(Disposable disposable);

    void onNext(T t);

    void onError(Throwable t);

    void onComplete();
}
