/*
 * Contract for a protobuf-style message covering serialization to a byte array, a ByteString or
 * streams, reporting its serialized size, and reaching a builder and parser for its type.
 */
package app.core.common.shared.support.misc;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.OutputStream;

public interface Message extends MessageLiteOrBuilder {
    byte[] toByteArray();

    ByteString toByteString();

    void writeTo(OutputStream output) throws IOException;

    void writeTo(CodedOutputStream output) throws IOException;

    int serializedSize();

    Builder newBuilderForType();

    Parser<? extends Message> getParserForType();

    Builder toBuilder();

    /**
     * Cloneable marker builder that adds no methods of its own.
     */
    interface Builder extends MessageLiteOrBuilder, Cloneable {}
}
