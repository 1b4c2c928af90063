package app.core.common.shared.support.misc;

import com.google.crypto.tink.shaded.protobuf.ProtoSyntax;

/**
 * Information about a protocol message.
 */
public interface MessageInfo2 {

    /** Returns the {@link ProtoSyntax} of the message. */
    ProtoSyntax getSyntax();

    /** Returns {@code true} if the message uses {@code message_set_wire_format = true}. */
    boolean isMessageSetWireFormat();

    /** Returns the default instance of the message. */
    com.google.crypto.tink.shaded.protobuf.MessageLite getDefaultInstance();
}
