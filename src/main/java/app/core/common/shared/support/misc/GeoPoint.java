package app.core.common.shared.support.misc;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Lite message holding a latitude/longitude pair.
 */
public final class GeoPoint extends
        GeneratedMessageLite<GeoPoint, GeoPoint.Builder> implements MessageLiteOrBuilder {
    public static final int LATITUDE_FIELD_NUMBER = 1;
    public double latitude_;

    public static final int LONGITUDE_FIELD_NUMBER = 2;
    public double longitude_;


    public static final GeoPoint DEFAULT_INSTANCE;
    static {
        GeoPoint defaultInstance = new GeoPoint();

        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                GeoPoint.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<
            GeoPoint, Builder> implements MessageLiteOrBuilder {
        private Builder() {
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
                Object[] objects = new Object[] {
                        "latitude_",
                        "longitude_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0000\u0002\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case NEW_MUTABLE_INSTANCE: {
                return new GeoPoint();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<GeoPoint> parser = PARSER;
                if (parser == null) {
                    synchronized (GeoPoint.class) {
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

    public static volatile Parser<GeoPoint> PARSER;


}
