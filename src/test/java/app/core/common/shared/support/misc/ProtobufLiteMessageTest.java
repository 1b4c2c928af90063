package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** X1: a lite message written to the wire and read back through its own parser. */
public class ProtobufLiteMessageTest {

    @Test
    public void geoPointSurvivesEncodeAndDecode() throws Exception {
        GeoPoint point = new GeoPoint();
        point.latitude_ = 31.9539;
        point.longitude_ = 35.9106;

        byte[] wire = point.toByteArray();
        // two fixed64 fields: tag 0x09 and tag 0x11, eight bytes each
        assertEquals(18, wire.length);
        assertEquals(0x09, wire[0]);
        assertEquals(0x11, wire[9]);

        GeoPoint back = GeoPoint.DEFAULT_INSTANCE.getParserForType().parseFrom(wire);
        assertEquals(31.9539, back.latitude_, 0.0);
        assertEquals(35.9106, back.longitude_, 0.0);
    }
}
