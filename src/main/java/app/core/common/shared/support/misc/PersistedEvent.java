/*
 * Immutable value object pairing a stored event's id with its transport context and event, built
 * on the data transport runtime's PersistedEvent base type. The constructor rejects a null context
 * or event, so equals, hashCode and toString dereference both without checks.
 */
package app.core.common.shared.support.misc;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

 public final class PersistedEvent extends com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent {

    public final long eventId;

    public final TransportContext transportContext;

    public final EventInternal event;

    public PersistedEvent(long eventId, TransportContext transportContext, EventInternal event) {
        this.eventId = eventId;
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        }
        this.transportContext = transportContext;
        if (event == null) {
            throw new NullPointerException("Null event");
        }
        this.event = event;
    }

    @Override
    public long getId() {
        return eventId;
    }

    @Override
    public TransportContext getTransportContext() {
        return transportContext;
    }

    @Override
    public EventInternal getEvent() {
        return event;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any implementation of the base type is accepted and compared through its getters, so
        // another subclass with equal id, context and event counts as equal.
        if (o instanceof com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent) {
            com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent that =
                    (com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent) o;
            return (this.eventId == that.getId())
                    && (this.transportContext.equals(that.getTransportContext()))
                    && (this.event.equals(that.getEvent()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        // Folds the 64-bit id into the int hash by xoring its high and low halves, with the
        // compound assignment narrowing to int; e.g. id 5 turns 1000003 into 1000003 ^ 5 =
        // 1000006.
        h$ ^= (eventId >>> 32) ^ eventId;
        h$ *= 1000003;
        h$ ^= transportContext.hashCode();
        h$ *= 1000003;
        h$ ^= event.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        // Lists id, context and event after the prefix passed to AppUtils.newBuilderOf and closes
        // with a brace.
        return AppUtils.newBuilderOf("PersistedEvent{id=")
                .append(eventId)
                .append(", transportContext=").append(transportContext)
                .append(", event=").append(event)
                .append("}").toString();
    }

}
