/*
 * Declares how an opaque map field object is read as a map, made mutable, merged, copied, frozen
 * and sized, plus metadata from a default instance.
 */
package app.core.common.shared.support.misc;

import java.util.Map;

/**
 * Determines how to manipulate maps.
 */
public interface MapFieldHelper {
  MapHelper.Entry<?, ?> getMetadata(Object defaultInstance);

  Map<?, ?> asMap(Object mapField);

  Map<?, ?> asMutableMap(Object mapField);

  Object mergeMaps(Object destMapField, Object srcMapField);

  Object copy(Object mapField);

  Object toImmutable(Object mapField);

  boolean isImmutable(Object mapEntry);

  int computeSize(int number, Object defaultEntry, Object mapField);
}
