/*
 * Writes a safe-parcel by hand with SafeParcelWriter and reads it back through
 * PhoneMultiFactorInfoCreator. The written fields must come back as uid, enrollment timestamp and
 * phone number, and the unwritten display name must come back null.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.PhoneMultiFactorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A phone second factor is read back from its safe-parcel, unknown fields skipped. */
@RunWith(RobolectricTestRunner.class)
public class AuthParcelCreatorTest {

    @Test
    public void readsPhoneFactorFromSafeParcel() {
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 2 is never written, so the display name reads back as null.
        SafeParcelWriter.writeString(parcel, 1, "factor-1", false);
        SafeParcelWriter.writeLong(parcel, 3, 1700000000000L);
        // Field 9 is not asserted on. The reader has to step over it to reach field 4, which is
        // written after it, so it must go by field id rather than position.
        SafeParcelWriter.writeInt(parcel, 9, 7);
        SafeParcelWriter.writeString(parcel, 4, "+962790000000", false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // Rewinds to the start so the creator reads from the header the writer just finished.
        parcel.setDataPosition(0);

        PhoneMultiFactorInfo info = (PhoneMultiFactorInfo) new PhoneMultiFactorInfoCreator().createFromParcel(parcel);
        parcel.recycle();

        assertEquals("factor-1", info.getUid());
        assertNull(info.getDisplayName());
        assertEquals(1700000000000L, info.getEnrollmentTimestamp());
        assertEquals("+962790000000", info.getPhoneNumber());
    }
}
