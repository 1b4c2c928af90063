/*
 * Holds Metadata, an immutable record of a map entry's key and value wire types together with
 * their default values, using protobuf's WireFormat.FieldType.
 */
package app.core.common.shared.support.misc;

import com.google.protobuf.WireFormat;

/**
 * A map entry of a lite message; its {@link Metadata} holds the key and value types and defaults.
 */
public final class MapEntryLite {

    /**
     * K and V are the Java types of the key and value; the defaults are stored exactly as given to
     * the constructor.
     */
    public static class Metadata<K, V> {
        public final WireFormat.FieldType keyType;
        public final K defaultKey;
        public final WireFormat.FieldType valueType;
        public final V defaultValue;

        public Metadata(WireFormat.FieldType keyType, K defaultKey, WireFormat.FieldType valueType, V defaultValue) {
            this.keyType = keyType;
            this.defaultKey = defaultKey;
            this.valueType = valueType;
            this.defaultValue = defaultValue;
        }
    }
}
