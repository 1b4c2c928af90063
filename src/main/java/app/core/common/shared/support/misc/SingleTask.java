/*
 * Static shortcuts that wrap work in a Completable. Nothing runs until it is subscribed, and the
 * Action or Callable runs again on each subscription.
 */
package app.core.common.shared.support.misc;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.functions.Action;

/**
 * One piece of background work (a database write) as an RxJava Completable.
 */
public final class SingleTask {

    private SingleTask() {
    }

    public static Completable create(Action action) {
        return Completable.fromAction(action);
    }

    public static Completable fromAction(Action action) {
        return Completable.fromAction(action);
    }

    public static Completable fromCallable(Callable<?> callable) {
        // The Callable's return value is thrown away; only completion or its thrown error reaches
        // subscribers.
        return Completable.fromCallable(callable);
    }
}
