package app.core.common.shared.support.misc;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class VersionedKeyValue extends GeneratedMessageLite<VersionedKeyValue, VersionedKeyValue.Builder> implements MessageLiteOrBuilder
{
    public static final VersionedKeyValue DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    public static volatile Parser<VersionedKeyValue> PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    public ByteString keyValue_;
    public int version_;
    
    static {
        GeneratedMessageLite.registerDefaultInstance(VersionedKeyValue.class, DEFAULT_INSTANCE = new VersionedKeyValue());
    }
    
    public VersionedKeyValue() {
        this.keyValue_ = ByteString.EMPTY;
    }
    
    public static void setKeyValue(final VersionedKeyValue message, final ByteString keyValue_) {
        if (message == null) {
            throw null;
        }
        keyValue_.getClass();
        message.keyValue_ = keyValue_;
    }
    
    @Override
    public final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke methodToInvoke, final Object o, final Object o2) {
        switch (methodToInvoke.ordinal()) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 6: {
                Parser<VersionedKeyValue> parser;
                if ((parser = VersionedKeyValue.PARSER) == null) {
                    synchronized (VersionedKeyValue.class) {
                        if ((parser = VersionedKeyValue.PARSER) == null) {
                            parser = (VersionedKeyValue.PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<VersionedKeyValue>(VersionedKeyValue.DEFAULT_INSTANCE));
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return VersionedKeyValue.DEFAULT_INSTANCE;
            }
            case 4: {
                return new Builder();
            }
            case 3: {
                return new VersionedKeyValue();
            }
            case 2: {
                return newMessageInfo(VersionedKeyValue.DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000b\u0002\n", new Object[] { "version_", "keyValue_" });
            }
            case 1: {
                return null;
            }
            case 0: {
                return (byte)1;
            }
        }
    }
    
    public static final class Builder extends GeneratedMessageLite.Builder<VersionedKeyValue, VersionedKeyValue.Builder> implements MessageLiteOrBuilder
    {
        public Builder() {
            super(VersionedKeyValue.DEFAULT_INSTANCE);
        }
    }
}
