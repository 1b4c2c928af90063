/*
 * Round-trips several lite protobuf messages by writing each one with toByteArray and parsing it
 * back through the parser of its DEFAULT_INSTANCE. GeoPoint and KeyFormat also have their raw
 * bytes checked, so the field numbers and wire types are pinned as well as the values. Fields are
 * set directly or through the messages' static setters, and are read back the same way.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;

import com.google.crypto.tink.proto.AesCmacParams;
import com.google.crypto.tink.proto.KmsAeadKeyFormat;
import com.google.crypto.tink.shaded.protobuf.ByteString;

import org.junit.Test;

/** A lite message written to the wire and read back through its own parser. */
public class ProtobufLiteMessageTest {

    @Test
    public void geoPointSurvivesEncodeAndDecode() throws Exception {
        GeoPoint point = new GeoPoint();
        point.latitude_ = 31.9539;
        point.longitude_ = 35.9106;

        // Each field takes one tag byte plus eight fixed64 bytes, so two fields give 2 times (1 +
        // 8), which is 18.
        byte[] wire = point.toByteArray();
        // two fixed64 fields: tag 0x09 and tag 0x11, eight bytes each
        assertEquals(18, wire.length);
        // A protobuf tag byte is the field number shifted left by three, combined with the wire
        // type: field 1 with wire type 1 (fixed64) gives 0x09.
        assertEquals(0x09, wire[0]);
        // The second tag sits at index 9, right after the first nine bytes; field 2 with wire type
        // 1 gives 0x11.
        assertEquals(0x11, wire[9]);

        GeoPoint back = GeoPoint.DEFAULT_INSTANCE.getParserForType().parseFrom(wire);
        // An exact delta of 0.0 is used because fixed64 carries the double's bits unchanged.
        assertEquals(31.9539, back.latitude_, 0.0);
        assertEquals(35.9106, back.longitude_, 0.0);
    }

    @Test
    public void tinkAndAnyMessagesSurviveEncodeAndDecode() throws Exception {
        TypedValueMessage typed = new TypedValueMessage();
        typed.typeUrl_ = "type.googleapis.com/google.crypto.tink.HmacKey";
        // This message takes the unshaded com.google.protobuf ByteString, while KeyMessage and
        // VersionedKeyValue below take the shaded Tink one imported at the top.
        typed.value_ = com.google.protobuf.ByteString.copyFromUtf8("raw");
        TypedValueMessage typedBack = TypedValueMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(typed.toByteArray());
        assertEquals(typed.typeUrl_, typedBack.typeUrl_);
        assertEquals(typed.value_, typedBack.value_);

        KeySizeMessage size = new KeySizeMessage();
        size.keySize_ = 32;
        assertEquals(32, KeySizeMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(size.toByteArray()).keySize_);

        KeyFormat format = new KeyFormat();
        format.keySize_ = 16;
        format.version_ = 3;
        byte[] formatWire = format.toByteArray();
        // field 2 then field 3, both varints
        assertEquals(0x10, formatWire[0]);
        KeyFormat formatBack = KeyFormat.DEFAULT_INSTANCE.getParserForType().parseFrom(formatWire);
        assertEquals(16, formatBack.keySize_);
        assertEquals(3, formatBack.version_);

        KeyUriMessage uri = new KeyUriMessage();
        uri.keyUri_ = "aws-kms://key";
        assertEquals("aws-kms://key", KeyUriMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(uri.toByteArray()).keyUri_);

        KeyMessage key = new KeyMessage();
        key.version_ = 1;
        // The key bytes and the nested params are set through static setters; only the key's
        // length is checked after parsing.
        KeyMessage.setKeyValue(key, ByteString.copyFrom(new byte[32]));
        KeyMessage.setParams(key, AesCmacParams.newBuilder().setTagSize(16).build());
        KeyMessage keyBack = KeyMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(key.toByteArray());
        assertEquals(1, keyBack.version_);
        assertEquals(32, keyBack.keyValue_.size());
        // The tag size is read back through the nested AesCmacParams message, which shows the
        // embedded message round-trips too.
        assertEquals(16, keyBack.params_.getTagSize());

        IvSizeParams iv = new IvSizeParams();
        iv.ivSize_ = 12;
        assertEquals(12, IvSizeParams.DEFAULT_INSTANCE.getParserForType().parseFrom(iv.toByteArray()).ivSize_);

        VersionedKeyValue value = new VersionedKeyValue();
        value.version_ = 2;
        VersionedKeyValue.setKeyValue(value, ByteString.copyFromUtf8("secret"));
        VersionedKeyValue valueBack = VersionedKeyValue.DEFAULT_INSTANCE.getParserForType().parseFrom(value.toByteArray());
        assertEquals(2, valueBack.version_);
        assertEquals("secret", valueBack.keyValue_.toStringUtf8());

        VersionedParams params = new VersionedParams();
        params.version_ = 4;
        VersionedParams.setParams(params, KmsAeadKeyFormat.newBuilder().setKeyUri("gcp-kms://key").build());
        VersionedParams paramsBack = VersionedParams.DEFAULT_INSTANCE.getParserForType().parseFrom(params.toByteArray());
        assertEquals(4, paramsBack.version_);
        // The nested KmsAeadKeyFormat keeps its key URI through the round trip.
        assertEquals("gcp-kms://key", paramsBack.params_.getKeyUri());
    }
}
