/*
 * Firestore FieldTransform for a server timestamp. applyToRemote passes the transform value
 * through unchanged. computeLocalValue builds a map value holding a __type__ entry made from the
 * text server_timestamp, a __local_write_time__ entry holding the given timestamp's seconds and
 * nanos, and the previous value when there is one.
 */
package app.core.common.shared.support.misc;

import com.google.firebase.Timestamp;
import com.google.firestore.v1.Value;
import com.google.protobuf.GeneratedMessageLite;

public class ServerTimestampTransform implements FieldTransform {
    /**
     * The class holds no state, so one shared INSTANCE serves every field.
     */
    public static final ServerTimestampTransform INSTANCE = new ServerTimestampTransform();

    @Override
    public Value applyToRemote(Value previousValue, Value transform) {
        // previousValue is ignored: the remote result is the transform value itself.
        return transform;
    }

    @Override
    public Value computeLocalValue(Value previousValue, Timestamp timestamp) {
        GeneratedMessageLite.Builder typeBuilder = Value.W();
        typeBuilder.s();
        Value.H((Value) typeBuilder.d_4, "server_timestamp");
        Value typeValue = (Value) typeBuilder.q();
        GeneratedMessageLite.Builder writeTimeBuilder = Value.W();
        GeneratedMessageLite.Builder timestampBuilder = (TimestampProto.Builder) TimestampProto.DEFAULT_INSTANCE.u();
        // The Timestamp's c and d fields are copied into the seconds_ and nanos_ fields of a
        // TimestampProto.
        long seconds = timestamp.c;
        timestampBuilder.s();
        ((TimestampProto) timestampBuilder.d_4).seconds_ = seconds;
        int nanos = timestamp.d;
        timestampBuilder.s();
        ((TimestampProto) timestampBuilder.d_4).nanos_ = nanos;
        writeTimeBuilder.s();
        Value.G((Value) writeTimeBuilder.d_4, (TimestampProto) timestampBuilder.q());
        Value localWriteTime = (Value) writeTimeBuilder.q();
        MapValueProto.Builder mapBuilder = MapValueProto.newBuilder();
        mapBuilder.putFields("__type__", typeValue);
        mapBuilder.putFields("__local_write_time__", localWriteTime);
        // A null previousValue leaves the __previous_value__ key out of the map.
        if (previousValue != null) {
            mapBuilder.putFields("__previous_value__", previousValue);
        }
        GeneratedMessageLite.Builder resultBuilder = Value.W();
        resultBuilder.s();
        Value.J((Value) resultBuilder.d_4, mapBuilder.q());
        return (Value) resultBuilder.q();
    }
}
