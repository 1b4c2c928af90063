package app.core.common.shared.support.misc;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class IvSizeParams extends GeneratedMessageLite<IvSizeParams, IvSizeParams.Builder> implements MessageLiteOrBuilder {

    public static final IvSizeParams DEFAULT_INSTANCE;
    public static final int IV_SIZE_FIELD_NUMBER = 1;
    public static volatile Parser<IvSizeParams> PARSER;
    public int ivSize_;

    /** Builder for {@link IvSizeParams}. */
    public static final class Builder extends GeneratedMessageLite.Builder<IvSizeParams, IvSizeParams.Builder> implements MessageLiteOrBuilder {

        public Builder() { super(IvSizeParams.DEFAULT_INSTANCE); }
    }

    static {
        IvSizeParams x = new IvSizeParams();
        DEFAULT_INSTANCE = x;
        GeneratedMessageLite.registerDefaultInstance(IvSizeParams.class, x);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke obj, Object obj2, Object obj3) {
        switch (obj.ordinal()) {
            case 0: return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u000b", new Object[] {"ivSize_"});
            case 3:
                return new IvSizeParams();
            case 4: return new IvSizeParams.Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (IvSizeParams.class) {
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
