/*
 * Parses protobuf input by having a subclass fill a message with parsePartialFrom, and then
 * rejects any message whose required fields are still unset. Both parseFrom overloads run the
 * partial parse first and checkMessageInitialized second. The ByteString overload also checks that
 * input ended cleanly, and it attaches the partly built message to any error.
 */
package app.core.common.shared.support.misc;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;

public abstract class AbstractMessageParser<MessageType extends MessageLite> implements Parser {
    static {
        // The returned registry is discarded; the call only makes ExtensionRegistryLite load and
        // initialize together with this class.
        ExtensionRegistryLite.getEmptyRegistry();
    }

    /**
     * Null and fully initialized messages are returned unchanged; an uninitialized one becomes an
     * InvalidProtocolBufferException that carries the message as its unfinished result.
     */
    public final MessageType checkMessageInitialized(MessageType messageType) throws InvalidProtocolBufferException {
        if (messageType != null && !messageType.isInitialized()) {
            UninitializedMessageException exception;
            // Both branches build the same exception type; the cast only selects the constructor
            // overload for generated messages.
            if (messageType instanceof GeneratedMessageLite) {
                GeneratedMessageLite generatedMessage = (GeneratedMessageLite) messageType;
                exception = new UninitializedMessageException(generatedMessage);
            } else {
                exception = new UninitializedMessageException(messageType);
            }
            throw exception.asInvalidProtocolBufferException().setUnfinishedMessage(messageType);
        }
        return messageType;
    }

    @Override
    public Object parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        MessageLite message;
        try {
            CodedInputStream newCodedInput = byteString.newCodedInput();
            message = (MessageLite) parsePartialFrom(newCodedInput, extensionRegistryLite);
            try {
                // Tag 0 means input ran out normally; stopping on an end-group tag instead fails
                // here, and the partly parsed message goes with the error.
                newCodedInput.checkLastTagWas(0);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(message);
            }
        } catch (InvalidProtocolBufferException e2) {
            throw e2;
        }
        checkMessageInitialized((MessageType) message);
        return message;
    }

    @Override
    public Object parseFrom(CodedInputStream codedInput, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        // Unlike the ByteString overload, this one reads from a caller-supplied stream and does
        // not check the last tag read.
        MessageLite message = (MessageLite) parsePartialFrom(codedInput, extensionRegistryLite);
        checkMessageInitialized((MessageType) message);
        return message;
    }
}
