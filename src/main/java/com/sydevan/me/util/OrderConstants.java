/*
 * Holds only a nested enum; the private constructor keeps the class from being instantiated.
 */
package com.sydevan.me.util;

/**
 * Constants of the order screens.
 */
public final class OrderConstants {

    private OrderConstants() {
    }

    /** Whose order the track screen shows: the user's own, or one looked up by number. */
    public enum TrackOrderFor {
        SELF,
        OTHER
    }
}
