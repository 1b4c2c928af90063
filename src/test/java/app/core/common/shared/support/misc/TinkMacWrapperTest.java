/*
 * Builds a one-key Tink primitive set holding an HMAC with a TINK output prefix and wraps it with
 * MacWrapper. The test then checks the tag's layout, that the tag verifies against the data, and
 * that a tag with one bit flipped is refused.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.crypto.tink.Mac;
import com.google.crypto.tink.PrimitiveSet;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.subtle.PrfHmacJce;
import com.google.crypto.tink.subtle.PrfMac;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** The wrapped MAC prefixes the key id, verifies its own tag and refuses a changed one. */
public class TinkMacWrapperTest {

    @Test
    public void computesAndVerifiesPrefixedTag() throws Exception {
        PrimitiveSet<Mac> set = PrimitiveSet.newPrimitiveSet(Mac.class);
        // Key id 0x01020304, enabled, with the TINK prefix type. The prefix is one version byte
        // followed by the four key-id bytes, big-endian.
        Keyset.Key key = Keyset.Key.newBuilder()
                .setKeyId(0x01020304)
                .setStatus(KeyStatusType.ENABLED)
                .setOutputPrefixType(OutputPrefixType.TINK)
                .setKeyData(KeyData.newBuilder().setTypeUrl("type.googleapis.com/google.crypto.tink.HmacKey"))
                .build();
        // The underlying HMAC is cut to a 16-byte output, so only the prefix adds to the tag's
        // length.
        Mac hmac = new PrfMac(new PrfHmacJce("HMACSHA256", new SecretKeySpec(new byte[32], "HMAC")), 16);
        // The key is made primary, so computeMac uses it and its prefix.
        set.setPrimary(set.addPrimitive(hmac, key));

        Mac mac = new MacWrapper().wrap(set);
        byte[] data = "order 42".getBytes(StandardCharsets.UTF_8);
        byte[] tag = mac.computeMac(data);

        // 1 version byte plus 4 key-id bytes gives 5, and adding the 16-byte HMAC gives 21.
        assertEquals(5 + 16, tag.length);
        // The first byte is the TINK prefix's version byte, 1.
        assertEquals(1, tag[0]);
        // Bytes 1 to 4 are the key id, 01 02 03 04, so byte 4 is its last byte, 4.
        assertEquals(4, tag[4]);
        // verifyMac returns normally when the tag matches; any mismatch throws.
        mac.verifyMac(tag, data);

        // Byte 10 lies in the HMAC part of the tag (bytes 5 to 20), so the prefix still matches
        // while the tag itself no longer does.
        tag[10] ^= 1;
        try {
            mac.verifyMac(tag, data);
            fail("a changed tag must not verify");
        } catch (GeneralSecurityException expected) {
            // The refusal is checked down to its exact message.
            assertEquals("invalid MAC", expected.getMessage());
        }
    }
}
