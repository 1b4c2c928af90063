package app.core.common.shared.support.misc;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class VersionedParams extends GeneratedMessageLite<VersionedParams, VersionedParams.Builder> implements MessageLiteOrBuilder {
    public static final VersionedParams DEFAULT_INSTANCE;
    public static final int PARAMS_FIELD_NUMBER = 2;
    public static volatile Parser<VersionedParams> PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    public com.google.crypto.tink.proto.KmsAeadKeyFormat params_;
    public int version_;

    public VersionedParams() {
    }

    public static void setParams(VersionedParams message, com.google.crypto.tink.proto.KmsAeadKeyFormat value) {
        if (message != null) {
            value.getClass();
            message.params_ = value;
            return;
        }
        throw null;
    }

    @Override // com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000b\u0002\t", new Object[]{"version_", "params_"});
            case 3:
                return new VersionedParams();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<VersionedParams> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (VersionedParams.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        DEFAULT_INSTANCE = new VersionedParams();
        GeneratedMessageLite.registerDefaultInstance(VersionedParams.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VersionedParams, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(VersionedParams.DEFAULT_INSTANCE);
        }

        public Builder(Object marker) {
            super(VersionedParams.DEFAULT_INSTANCE);
        }
    }
}
