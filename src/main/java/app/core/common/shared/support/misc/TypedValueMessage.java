package app.core.common.shared.support.misc;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class TypedValueMessage extends GeneratedMessageLite<TypedValueMessage, TypedValueMessage.Builder> implements MessageLiteOrBuilder {
    public static final TypedValueMessage DEFAULT_INSTANCE;
    public static volatile Parser<TypedValueMessage> PARSER;
    public static final int TYPE_URL_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    public ByteString value_;
    public String typeUrl_;

    public TypedValueMessage() {
        this.typeUrl_ = "";
        this.value_ = ByteString.EMPTY;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{"typeUrl_", "value_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\n", objects);
            case 3:
                return new TypedValueMessage();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<TypedValueMessage> parser = PARSER;
                if (parser == null) {
                    Class<TypedValueMessage> oldClass = TypedValueMessage.class;
                    synchronized (oldClass) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TypedValueMessage, Builder> implements MessageLiteOrBuilder {
        public Builder(Object marker) {
            super(TypedValueMessage.DEFAULT_INSTANCE);
        }
    }

    static {
        DEFAULT_INSTANCE = new TypedValueMessage();
        GeneratedMessageLite.registerDefaultInstance(TypedValueMessage.class, TypedValueMessage.DEFAULT_INSTANCE);
    }
}
