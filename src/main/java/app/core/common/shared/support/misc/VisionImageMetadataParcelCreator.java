/*
 * Rebuilds VisionImageMetadataParcel objects from a Parcel written in the SafeParcel format.
 * createFromParcel reads field headers until the object's end position. It stores fields 1, 2, 3
 * and 5 as ints and field 4 as a long, and skips unknown ids. It then passes the values to the
 * constructor in the order 1, 2, 3, 4, 5. Any field that is absent stays zero.
 */
package app.core.common.shared.support.misc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.mlkit.vision.common.internal.VisionImageMetadataParcel;

public final class VisionImageMetadataParcelCreator implements Parcelable.Creator<VisionImageMetadataParcel> {
   public final VisionImageMetadataParcel createFromParcel(Parcel parcel) {
      // Returns the end position of the object, and the loop below stops there.
      int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
      int i = 0;
      int i2 = 0;
      int i3 = 0;
      int i4 = 0;
      long j = 0;
      while (parcel.dataPosition() < validateObjectHeader) {
         int readHeader = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(readHeader);
         if (fieldId == 1) {
            i = SafeParcelReader.readInt(parcel, readHeader);
         } else if (fieldId == 2) {
            i2 = SafeParcelReader.readInt(parcel, readHeader);
         } else if (fieldId == 3) {
            i3 = SafeParcelReader.readInt(parcel, readHeader);
         } else if (fieldId != 4) {
            if (fieldId != 5) {
               SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
               i4 = SafeParcelReader.readInt(parcel, readHeader);
            }
         } else {
            j = SafeParcelReader.readLong(parcel, readHeader);
         }
      }
      // Throws if reading did not finish exactly at the object's end.
      SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
      return new VisionImageMetadataParcel(i, i2, i3, j, i4);
   }

   public final VisionImageMetadataParcel[] newArray(int i) {
      return new VisionImageMetadataParcel[i];
   }
}
