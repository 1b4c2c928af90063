package app.core.common.shared.support.misc;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class EmptyParams extends GeneratedMessageLite<EmptyParams, EmptyParams.Builder> implements MessageLiteOrBuilder {

    public static final EmptyParams DEFAULT_INSTANCE;
    public static volatile Parser<EmptyParams> PARSER;

    /** Builder for {@link EmptyParams}. */
    public static final class Builder extends GeneratedMessageLite.Builder<EmptyParams, EmptyParams.Builder> implements MessageLiteOrBuilder {

        public Builder() { super(EmptyParams.DEFAULT_INSTANCE); }
    }

    static {
        EmptyParams x = new EmptyParams();
        DEFAULT_INSTANCE = x;
        GeneratedMessageLite.registerDefaultInstance(EmptyParams.class, x);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke obj, Object obj2, Object obj3) {
        switch (obj.ordinal()) {
            case 0: return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case 3:
                return new EmptyParams();
            case 4: return new EmptyParams.Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (EmptyParams.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            GeneratedMessageLite.DefaultInstanceBasedParser messageLite = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = messageLite;
                            messageParser = messageLite;
                        }
                    }
                }
                return messageParser;
            default: throw new UnsupportedOperationException();
        }
    }
}
