/*
 * Holds static, process-wide state for restricted events: an enabled flag, a list of events paired
 * with their parameter maps, and a set of event names.
 */
package app.core.common.shared.support.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class RestrictiveEventTracker {
    public static final RestrictiveEventTracker INSTANCE = null;

    public static boolean enabled = false;

    public static final List<RestrictiveEvent> restrictiveEvents
            = new ArrayList<>();

    /**
     * A copy-on-write set drops duplicate names. Its iterators read a snapshot, so it can be read
     * while another thread adds names.
     */
    public static final Set<String> restrictiveEventNames
            = new CopyOnWriteArraySet<>();

    public static final class RestrictiveEvent {
        public String eventName;
        public Map<String, String> restrictiveParams;

        public RestrictiveEvent(final String eventName, final Map<String, String> restrictiveParams) {
            this.eventName = eventName;
            this.restrictiveParams = restrictiveParams;
        }
    }
}
