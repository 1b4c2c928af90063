/*
 * Adapts lite protobuf messages to the extension schema contract. It reads a message's extension
 * field set and finds a registered extension by the message's default instance plus field number.
 */
package app.core.common.shared.support.misc;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Writer;

import java.io.IOException;
import java.util.Map;

/** This class is used to access the protobuf lite extensions. */
public final class LiteExtensionSchema extends ExtensionSchema<GeneratedMessageLite.d> {
  @Override
  public FieldSet<GeneratedMessageLite.d> getExtensions(Object message) {
    // The cast throws ClassCastException for a message that is not of this extendable type.
    return ((GeneratedMessageLite.c) message).G();
  }

  @Override
  public <UT, UB> UB parseExtension(
      ProtoReader reader,
      Object extensionObject,
      ExtensionRegistryLite extensionRegistry,
      FieldSet<GeneratedMessageLite.d> extensions,
      UB unknownFields,
      UnknownFieldSchema<UT, UB> unknownFieldSchema)
      throws IOException {
    // Parsing extensions always fails with a NullPointerException.
    if ((GeneratedMessageLite.e) extensionObject != null) {
      throw null;
    }
    throw null;
  }

  @Override
  public int extensionNumber(Map.Entry<?, ?> extension) {
    if ((GeneratedMessageLite.d) extension.getKey() == null) {
      throw null;
    }
    return 0;
  }

  @Override
  public Object findExtensionByNumber(
      ExtensionRegistryLite extensionRegistry, Message defaultInstance, int fieldNumber) {
    // The key pairs the default instance with the field number. A hit therefore needs an extension
    // registered for this message type under this exact number.
    return (GeneratedMessageLite.e<?, ?>)
        extensionRegistry.extensionsByNumber.get(
            new ExtensionRegistryLite.ObjectIntPair(defaultInstance, fieldNumber));
  }

  @Override
  public void serializeExtension(Writer writer, Map.Entry<?, ?> extension) throws IOException {
    // Serializing extensions always fails with a NullPointerException.
    if ((GeneratedMessageLite.d) extension.getKey() != null) {
      throw null;
    }
    throw null;
  }
}
