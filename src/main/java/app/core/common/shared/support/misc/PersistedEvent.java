package app.core.common.shared.support.misc;

 public final class PersistedEvent extends PersistedEventBase {

    public final long eventId;

    public final Order transportContext;

    public final OrderCallback event;

    /**
     * Both object fields must be non-null, which lets equals and hashCode call them without
     * checks.
     */
    public PersistedEvent(long eventId, Order transportContext, OrderCallback event) {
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
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PersistedEventBase) {
            PersistedEvent that = (PersistedEvent) o;
            return (this.eventId == that.eventId)
                    && (this.transportContext.equals(that.transportContext))
                    && (this.event.equals(that.event));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This combines all three fields that equals compares. The long is folded into an int by
        // XORing its halves; for example, eventId 0x100000005 gives 1 ^ 5 = 4.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (eventId >>> 32) ^ eventId;
        h$ *= 1000003;
        h$ ^= transportContext.hashCode();
        h$ *= 1000003;
        h$ ^= event.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return AppUtils.newBuilderOf("PersistedEvent{id=")
                .append(eventId)
                .append(", transportContext=").append(transportContext)
                .append(", event=").append(event)
                .append("}").toString();
    }

}
