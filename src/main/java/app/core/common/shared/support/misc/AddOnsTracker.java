/*
 * An empty public class with no fields, methods or behaviour.
 */
package app.core.common.shared.support.misc;

public class AddOnsTracker {
}
