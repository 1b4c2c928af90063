/*
 * Unknown-field schema that keeps a lite message's unknown fields in an UnknownFieldStore attached
 * to the message.
 */
package app.core.common.shared.support.misc;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

public class UnknownFieldSchema2 extends UnknownFieldSchema {
    @Override
    public void addLengthDelimited(Object unknownObj, int fieldNumber, ByteString value) { ((UnknownFieldStore)unknownObj).storeField((fieldNumber << 3) | 2, value); }

    @Override
    public Object toBuilder(Object obj) {
        GeneratedMessageLite generatedMessageLite = (GeneratedMessageLite) obj;
        UnknownFieldStore unknownFields = generatedMessageLite.unknownFields;
        // The shared EMPTY store is swapped for a fresh one on the message, so additions never
        // land in the shared instance.
        if (unknownFields == UnknownFieldStore.EMPTY) {
            unknownFields = UnknownFieldStore.newInstance();
            generatedMessageLite.unknownFields = unknownFields;
        }
        return unknownFields;
    }

    @Override
    public Object newBuilder() { return UnknownFieldStore.newInstance(); }

    @Override
    public boolean hasNextField(ProtoReader reader) { return false; }

    @Override
    public void setBuilder(Object message, Object builderObj) {
        UnknownFieldStore unknownFields = (UnknownFieldStore) builderObj;
        ((GeneratedMessageLite) message).unknownFields = unknownFields;
    }
}
