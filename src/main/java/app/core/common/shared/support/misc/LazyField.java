/*
 * Exposes map entries whose values are lazily held messages as if they held the messages
 * themselves. The iterator wraps each LazyField-valued entry in a LazyEntry, so reads return the
 * message from getValue2 and writes replace the message inside the same LazyField. Equality,
 * hashing and text form all delegate to that message.
 */
package app.core.common.shared.support.misc;

import java.util.Iterator;
import java.util.Map;

public class LazyField extends LazyFieldBase {
    /**
     * Adapts an entry holding a LazyField so callers see and set a MessageLite instead of the
     * wrapper.
     */
    public static class LazyEntry<K> implements Map.Entry<K, Object> {
        public Map.Entry<K, LazyField> entry;

        private LazyEntry(Map.Entry<K, LazyField> entry) {
            this.entry = entry;
        }

        @Override
        public K getKey() {
            return this.entry.getKey();
        }

        @Override
        public Object getValue() {
            LazyField field = (LazyField)this.entry.getValue();
            // An entry with no LazyField reads as null rather than throwing.
            return field == null ? null : field.getValue2();
        }

        @Override
        public Object setValue(Object value) {
            if (value instanceof MessageLite) {
                // swap in the new message and clear the cached state
                LazyFieldBase field = this.entry.getValue();
                MessageLite originalValue = field.value;
                // Both stored forms are cleared so that later reads come from the new message and
                // not from stale data.
                field.pendingData = null;
                field.cachedData = null;
                field.value = (MessageLite) value;
                return originalValue;
            }
            // Any non-MessageLite value, including null, is rejected and the field is left
            // untouched.
            throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        }
    }
    public static class LazyEntryIterator<K> implements Iterator {
        public Iterator<Map.Entry<K, Object>> iterator;

        public LazyEntryIterator(Iterator<Map.Entry<K, Object>> iterator) {
            this.iterator = iterator;
        }

        @Override
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override
        public java.lang.Object next() {
            Map.Entry<K, java.lang.Object> entry = this.iterator.next();
            // Entries holding other value types are returned unchanged, so only lazy entries pay
            // for the wrapper.
            return entry.getValue() instanceof LazyField ? new LazyEntry(entry) : entry;
        }

        @Override
        public void remove() {
            this.iterator.remove();
        }
    }

    public LazyField() {
    }

    public MessageLite getValue2() {
        return getValue(null);
    }

    @Override
    public boolean equals(Object another) {
        // Comparison is against the message, so a LazyField equals a plain message with the same
        // content, but it throws if getValue2 returns null.
        return getValue2().equals(another);
    }

    @Override
    public int hashCode() {
        return getValue2().hashCode();
    }

    @Override
    public String toString() {
        return getValue2().toString();
    }
}
