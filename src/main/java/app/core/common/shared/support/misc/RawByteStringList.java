/*
 * A list that accepts raw ByteString elements, returns stored items unconverted, and produces
 * copies.
 */
package app.core.common.shared.support.misc;

import com.google.protobuf.ByteString;

import java.util.List;

public interface RawByteStringList extends List {
  void addBytes(ByteString byteString);
  List<?> copyAsList();

  Object getRaw(int i);

  RawByteStringList mutableCopy();
}
