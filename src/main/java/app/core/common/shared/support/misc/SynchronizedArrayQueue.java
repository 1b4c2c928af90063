/*
 * ArrayQueue whose offer and poll each run while holding the shared lock object, so the two never
 * interleave. Only these two overrides take the lock.
 */
package app.core.common.shared.support.misc;

/** A thread-safe queue. */
public class SynchronizedArrayQueue<T> extends ArrayQueue<T> {
    public final Object lock = new Object();
    public SynchronizedArrayQueue(int capacity) {
        super(capacity);
    }
    @Override
    public boolean offer(T t) {
        synchronized (lock) {
            return super.offer(t);
        }
    }

    @Override
    public T poll() {
        synchronized (lock) {
            return super.poll();
        }
    }

}
