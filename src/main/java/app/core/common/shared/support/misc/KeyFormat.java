package app.core.common.shared.support.misc;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

/**
 * Lite message holding a key size and a key version.
 */
public final class KeyFormat extends GeneratedMessageLite<KeyFormat, KeyFormat.Builder> implements MessageLiteOrBuilder {
    public static final int KEY_SIZE_FIELD_NUMBER = 2;


    public int keySize_;

    public static final int VERSION_FIELD_NUMBER = 3;
    public int version_;


    public static final KeyFormat DEFAULT_INSTANCE;

    static {
        KeyFormat defaultInstance = new KeyFormat();

        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                KeyFormat.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KeyFormat, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    // Answers the protobuf runtime's per-message requests.
    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "keySize_",
                        "version_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0002\u0003\u0002\u0000\u0000\u0000\u0002\u000b\u0003\u000b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case NEW_MUTABLE_INSTANCE: {
                return new KeyFormat();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<KeyFormat> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyFormat.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static volatile Parser<KeyFormat> PARSER;

}
