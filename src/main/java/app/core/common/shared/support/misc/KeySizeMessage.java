package app.core.common.shared.support.misc;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class KeySizeMessage extends
        GeneratedMessageLite<KeySizeMessage, KeySizeMessage.Builder> implements
        MessageLiteOrBuilder {
    public static final int KEY_SIZE_FIELD_NUMBER = 1;
    public static volatile Parser<KeySizeMessage> PARSER;
    public static final KeySizeMessage DEFAULT_INSTANCE = new KeySizeMessage();
    public int keySize_;

    static {
        GeneratedMessageLite.registerDefaultInstance(KeySizeMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Dispatches on the ordinal of the requested operation.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objects = {"keySize_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u000b", objects);
            }
            case 3:
                return new KeySizeMessage();
            case 4:
                return new KeySizeMessage.Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (KeySizeMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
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

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    KeySizeMessage, KeySizeMessage.Builder> implements
            MessageLiteOrBuilder {
        public Builder() {
            super(KeySizeMessage.DEFAULT_INSTANCE);
        }

    }

}
