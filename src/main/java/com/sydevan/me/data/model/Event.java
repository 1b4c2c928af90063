/*
 * State is one value and one flag that starts false. Only getData sets the flag and nothing clears
 * it, so once an Event is taken it stays handled whatever setData later puts in it. A null content
 * is allowed and is returned like any other value.
 */
package com.sydevan.me.data.model;

/**
 * A value sent once through LiveData: an observer checks isAlreadyHandled(), then takes the value
 * with getData(), which marks it handled so the next observer (or a re-delivery after a
 * configuration change) does not act on it again. peekContent() reads it without taking it.
 */
public class Event<T> {

    private T content;
    private boolean alreadyHandled;

    public Event(T content) {
        this.content = content;
    }

    public boolean isAlreadyHandled() {
        return alreadyHandled;
    }

    /** Returns the value and marks the event handled. */
    public T getData() {
        // The event is marked before the value is returned, so even a caller that ignores the
        // value has used it up.
        alreadyHandled = true;
        return content;
    }

    /** Returns the value, handled or not. */
    public T peekContent() {
        return content;
    }

    /**
     * Replaces the value in place; the handled mark stays as it is, so an event already taken is
     * not acted on again when it is sent once more (the steppers show a set quantity this way).
     */
    public void setData(T content) {
        this.content = content;
    }
}
