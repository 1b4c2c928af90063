package app.core.common.shared.support.misc;

/**
 * The outcome of tracking one event, handed to an EventTrackingListener.
 */
public class EventTrackingResult {
}
