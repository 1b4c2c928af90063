/*
 * Rebuilds an ActionCodeSettings object from a Parcel in the SafeParcel layout, where each field
 * has its own header holding a numeric field id and a length. createFromParcel reads headers up to
 * the end offset from validateObjectHeader and keeps each recognised field in a local. It then
 * passes all ten values to the constructor. newArray meets the Parcelable.Creator contract for
 * typed arrays.
 */
package app.core.common.shared.support.misc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.ActionCodeSettings;

public final class ActionCodeSettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        int i = 0;
        boolean z = false;
        boolean z2 = false;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        String str8 = null;
        // End offset of this object's payload in the parcel; the loop stops there, and ensureAtEnd
        // later checks that reading finished exactly on it.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            // Fields may come in any order and any may be absent; an absent field keeps its
            // default: null for strings, false for booleans, 0 for the int.
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    str = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    str2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    str3 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    str4 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    z = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 6:
                    str5 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    z2 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 8:
                    str6 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 9:
                    i = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 10:
                    str8 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                // Unrecognised ids are skipped by their declared length, so a parcel carrying
                // extra fields still reads.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Arguments follow field ids 1 to 10, not the order the locals were declared in; for
        // example the int from field 9 goes ninth.
        return new ActionCodeSettings(str, str2, str3, str4, z, str5, z2, str6, i, str8);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ActionCodeSettings[size];
    }
}
