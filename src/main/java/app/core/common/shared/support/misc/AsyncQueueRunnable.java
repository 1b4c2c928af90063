/*
 * Runnable for an AsyncQueue delayed task: it first calls d() on the task's enclosing queue, then,
 * only if the task's b field is non-null, calls b() and runs its a runnable.
 */
package app.core.common.shared.support.misc;

import com.google.firebase.firestore.util.AsyncQueue;

public final class AsyncQueueRunnable implements Runnable {
    public final AsyncQueue.DelayedTask task;

    public AsyncQueueRunnable(AsyncQueue.DelayedTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AsyncQueue.DelayedTask task = this.task;
        task.this$0.d();
        if (task.b != null) {
            task.b();
            task.a.run();
        }
    }
}
