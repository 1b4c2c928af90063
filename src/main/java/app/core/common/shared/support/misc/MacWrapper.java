/*
 * Adapts a Tink PrimitiveSet of MAC keys into a single Mac. wrap returns a MacVerifier over the
 * set. computeMac uses only the primary key and puts its identifier in front of the MAC. verifyMac
 * takes the first five bytes of data as a key identifier and tries each matching entry on the rest
 * of the data, then tries every raw key on the full data. LEGACY keys work with a single zero byte
 * appended. A failure of one key is logged or ignored, and verification throws only when no key
 * succeeds.
 */
package app.core.common.shared.support.misc;

import com.google.crypto.tink.Mac;
import com.google.crypto.tink.PrimitiveSet;
import com.google.crypto.tink.PrimitiveWrapper;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.subtle.Bytes;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

public class MacWrapper implements PrimitiveWrapper<Mac, Mac> {
    public static final Logger logger = Logger.getLogger(MacWrapper.class.getName());

    public static class MacVerifier implements Mac {
        public final PrimitiveSet<Mac> primitiveSet;
        /**
         * The single zero byte appended for LEGACY keys, to the data in computeMac and to the tag
         * in verifyMac.
         */
        public final byte[] legacySuffix = new byte[]{0};

        public MacVerifier(PrimitiveSet<Mac> primitiveSet) {
            this.primitiveSet = primitiveSet;
        }

        @Override
        public void verifyMac(byte[] data, byte[] tag) throws GeneralSecurityException {
            // Data of five bytes or fewer is rejected before any lookup; five bytes would leave
            // nothing after the identifier.
            if (data.length <= 5) {
                throw new GeneralSecurityException("tag too short");
            }
            // The five leading bytes select entries through getPrimitive, and the remainder is
            // what those entries verify.
            byte[] prefix = Arrays.copyOf(data, 5);
            byte[] macNoPrefix =
                    Arrays.copyOfRange(data, 5, data.length);
            List<PrimitiveSet.Entry<Mac>> entries = this.primitiveSet.getPrimitive(prefix);
            for (PrimitiveSet.Entry<Mac> entry : entries) {
                try {
                    // LEGACY entries get the zero byte appended to the tag, while other prefix
                    // types receive the tag unchanged.
                    if (entry.getOutputPrefixType().equals(OutputPrefixType.LEGACY)) {
                        entry.getPrimitive().verifyMac(macNoPrefix, Bytes.concat(tag, legacySuffix));
                    } else {
                        entry.getPrimitive().verifyMac(macNoPrefix, tag);
                    }
                    // Successful verification.
                    return;
                } catch (GeneralSecurityException e) {
                    // A failure with one matching key is only logged, so the next matching key and
                    // then the raw keys can still be tried.
                    logger.info("tag prefix matches a key, but cannot verify: " + e);
                }
            }
            // None worked.
            List<PrimitiveSet.Entry<Mac>> rawEntries = primitiveSet.getRawPrimitives();
            for (PrimitiveSet.Entry<Mac> entry : rawEntries) {
                try {
                    // Raw keys have no identifier to strip, so they are given the whole data,
                    // including the first five bytes.
                    entry.getPrimitive().verifyMac(data, tag);
                    // Successful verification.
                    return;
                } catch (GeneralSecurityException e) {
                    // Ignored as we want to continue verification with other raw keys.
                }
            }
            // nothing works.
            throw new GeneralSecurityException("invalid MAC");
        }

        @Override
        public byte[] computeMac(byte[] data) throws GeneralSecurityException {
            // The primary's prefix type decides whether the zero byte is appended; for example,
            // data {1,2} under a LEGACY primary is MACed as {1,2,0}, and the result is the
            // identifier followed by that MAC.
            if (primitiveSet.getPrimary().getOutputPrefixType().equals(OutputPrefixType.LEGACY)) {
                return Bytes.concat(
                        primitiveSet.getPrimary().getIdentifier(),
                        primitiveSet.getPrimary().getPrimitive().computeMac(Bytes.concat(data, legacySuffix)));
            } else {
                return Bytes.concat(
                        primitiveSet.getPrimary().getIdentifier(),
                        primitiveSet.getPrimary().getPrimitive().computeMac(data));
            }
        }
    }

    @Override
    public Mac wrap(final PrimitiveSet<Mac> primitives) throws GeneralSecurityException {
        // The set is kept as given, and the verifier reads it again on every call.
        return new MacVerifier(primitives);
    }

    @Override
    public Class<Mac> getPrimitiveClass() {
        return Mac.class;
    }

    @Override
    public Class<Mac> getInputPrimitiveClass() {
        return Mac.class;
    }
}
