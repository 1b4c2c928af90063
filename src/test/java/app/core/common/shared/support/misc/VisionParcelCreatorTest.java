/*
 * Feeds hand-built parcels to two Parcelable creators and checks the fields they read back. The
 * metadata parcel is written with SafeParcelWriter. Among its field ids sits one the metadata does
 * not use, so the creator must match fields by id and skip the unknown one. The person name makes
 * a round trip through its own writeToParcel.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.mlkit.vision.common.internal.VisionImageMetadataParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Image metadata and a barcode's person name are read back from their parcels. */
@RunWith(RobolectricTestRunner.class)
public class VisionParcelCreatorTest {

    @Test
    public void readsImageMetadataSkippingUnknownFields() {
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, 640);
        SafeParcelWriter.writeInt(parcel, 2, 480);
        // Field id 9 is a string placed between known ids; the reader must skip its whole length
        // and still find ids 3, 4 and 5 after it.
        SafeParcelWriter.writeString(parcel, 9, "ignored", false);
        SafeParcelWriter.writeInt(parcel, 3, 12);
        SafeParcelWriter.writeLong(parcel, 4, 1700000000123L);
        SafeParcelWriter.writeInt(parcel, 5, 90);
        // Writes the object's total size into the header, which tells the reader where the object
        // ends.
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // Rewinds to the header; reading from the end would find nothing.
        parcel.setDataPosition(0);

        VisionImageMetadataParcel metadata = new VisionImageMetadataParcelCreator().createFromParcel(parcel);
        parcel.recycle();

        assertEquals(640, metadata.width);
        assertEquals(480, metadata.height);
        assertEquals(12, metadata.id);
        assertEquals(1700000000123L, metadata.timestampMillis);
        assertEquals(90, metadata.rotation);
    }

    @Test
    public void readsPersonNameOfAContactBarcode() {
        Barcode.PersonName written = new Barcode.PersonName("Dr. Sami Haddad", null, "Dr.", "Sami", null, "Haddad", null);
        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        Barcode.PersonName read = (Barcode.PersonName) new PersonNameCreator().createFromParcel(parcel);
        parcel.recycle();

        assertEquals("Dr. Sami Haddad", read.formattedName);
        assertEquals("Sami", read.first);
        assertEquals("Haddad", read.last);
        // newArray must return an array of exactly the requested length.
        assertEquals(3, new PersonNameCreator().newArray(3).length);
    }
}
