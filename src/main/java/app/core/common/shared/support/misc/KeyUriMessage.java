package app.core.common.shared.support.misc;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class KeyUriMessage extends GeneratedMessageLite<KeyUriMessage, KeyUriMessage.Builder> implements MessageLiteOrBuilder {
    public static final int KEY_URI_FIELD_NUMBER = 1;
    public static volatile Parser<KeyUriMessage> PARSER;
    public static final KeyUriMessage DEFAULT_INSTANCE = new KeyUriMessage();
    public String keyUri_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(KeyUriMessage.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KeyUriMessage, Builder> implements MessageLiteOrBuilder {

        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }
    @Override // com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = new Object[1];
                objArr[0] = "keyUri_";
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", objArr);
            case 3:
                return new KeyUriMessage();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<KeyUriMessage> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (KeyUriMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
