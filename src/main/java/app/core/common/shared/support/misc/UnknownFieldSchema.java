/*
 * Reads one protobuf field whose number the message schema does not know and stores it for later.
 * parseField splits the tag into field number and wire type, then stores varint and fixed values
 * and nested groups in the builder, cast to UnknownFieldStore. Length-delimited data goes through
 * the subclass's addLengthDelimited instead. Subclasses also supply builder creation and
 * attachment to a message.
 */
package app.core.common.shared.support.misc;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public abstract class UnknownFieldSchema<T, B> {
    public abstract void addLengthDelimited(B b, int i, ByteString byteString);

    public abstract boolean hasNextField(ProtoReader protoReader);

    public abstract B newBuilder();

    public abstract void setBuilder(Object obj, B b);

    public abstract B toBuilder(Object obj);

    public UnknownFieldSchema() {
    }

    public final boolean parseField(B builder, ProtoReader reader) throws IOException {
        int tag = reader.getTag();
        // A tag packs the field number above the low three wire-type bits: tag 26 gives field 3
        // and wire type 2.
        int fieldNumber = tag >>> 3;
        // The varint, fixed and group cases need builder to be an UnknownFieldStore, or the cast
        // throws ClassCastException.
        switch (tag & 7) {
            case 0:
                ((UnknownFieldStore) builder).storeField((fieldNumber << 3) | 0, Long.valueOf(reader.readInt64()));
                return true;
            case 1:
                ((UnknownFieldStore) builder).storeField((fieldNumber << 3) | 1, Long.valueOf(reader.readFixed64()));
                return true;
            case 2:
                addLengthDelimited(builder, fieldNumber, reader.readBytes());
                return true;
            case 3:
                UnknownFieldStore subBuilder = UnknownFieldStore.newInstance();
                int endGroupTag = (fieldNumber << 3) | 4;
                // Reads nested fields into the sub-store until the reader reports
                // Integer.MAX_VALUE or a nested call returns false on an end-group tag.
                while (reader.getFieldNumber() != Integer.MAX_VALUE && parseField((B) subBuilder, reader)) {
                }
                // For field 3 the closing tag must be 28; any other tag, including running out of
                // input, fails the parse.
                if (endGroupTag != reader.getTag()) {
                    throw InvalidProtocolBufferException.invalidEndTag();
                }
                // The finished group is frozen before it is stored.
                subBuilder.isMutable = false;
                ((UnknownFieldStore) builder).storeField((fieldNumber << 3) | 3, subBuilder);
                return true;
            case 4:
                // Returns false so the enclosing group loop stops; the caller then checks the tag.
                return false;
            case 5:
                ((UnknownFieldStore) builder).storeField((fieldNumber << 3) | 5, Integer.valueOf(reader.readFixed32()));
                return true;
            default:
                throw InvalidProtocolBufferException.invalidWireType();
        }
    }
}
