/*
 * Operations on map fields held as plain Objects: merging two values, switching between mutable
 * and immutable forms, reading them as Maps and sizing them for serialization.
 */
package app.core.common.shared.support.misc;

import java.util.Map;

public interface MapFieldSchema {
    Object merge(Object obj, Object obj2);

    Object toImmutable(Object obj);

    MapEntryLite.Metadata<?, ?> forMapMetadata(Object mapDefaultEntry);

    Map<?, ?> mapOf(Object mapField);

    Object toMutable(Object mapField);

    int getSerializedSize(int number, Object object, Object object1);

    boolean isImmutable(Object mapField);

    Map<?, ?> toMap(Object mapField);
}
