/*
 * Bounded queue with the locking of ArrayBlockingQueue; capacity is fixed at construction, put
 * waits for space and add throws when full.
 */
package app.core.common.shared.support.misc;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * A queue of fixed capacity: offer refuses an element when the queue is full.
 */
public class ArrayQueue<T> extends ArrayBlockingQueue<T> {
    public ArrayQueue(int capacity) {
        super(capacity);
    }
}
