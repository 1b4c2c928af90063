package app.core.common.shared.support.misc;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class KeyMessage extends GeneratedMessageLite<KeyMessage, KeyMessage.Builder> implements MessageLiteOrBuilder {

    public static void setKeyValue(KeyMessage keyMessage, ByteString value) {
        if (value != null) {
            keyMessage.keyValue_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void setParams(KeyMessage keyMessage, com.google.crypto.tink.proto.AesCmacParams keyParams) {
        if (keyParams != null) {
            keyMessage.params_ = keyParams;
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg0, Object arg1) {
        switch (invoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                {
                    // Field names in declaration order for the message schema
                    Object[] objects = {"version_", "keyValue_", "params_"};
                    KeyMessage defaultInstance = DEFAULT_INSTANCE;
                    return newMessageInfo(defaultInstance, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002\n\u0003\t", objects);
                }
            case 3:
                return new KeyMessage();
            case 4:
                return new KeyMessage.Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                {
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (KeyMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KeyMessage, KeyMessage.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(KeyMessage.DEFAULT_INSTANCE);
        }

        public Builder(Object builderMarker) {
            super(KeyMessage.DEFAULT_INSTANCE);
        }
    }

    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 3;
    public static volatile Parser<KeyMessage> PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    public static final KeyMessage DEFAULT_INSTANCE = new KeyMessage();
    public com.google.crypto.tink.proto.AesCmacParams params_;
    public int version_;
    public ByteString keyValue_ = ByteString.EMPTY;

    static {
        GeneratedMessageLite.registerDefaultInstance(KeyMessage.class, DEFAULT_INSTANCE);
    }
}
