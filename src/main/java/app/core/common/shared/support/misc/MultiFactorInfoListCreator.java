/*
 * Rebuilds a zzbb from a SafeParcel-format Parcel. Its only recognised field, id 1, is a typed
 * list of PhoneMultiFactorInfo, read through that class's CREATOR; any other id is skipped by its
 * length.
 */
package app.core.common.shared.support.misc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.internal.zzbb;

import java.util.ArrayList;

public final class MultiFactorInfoListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 1 is absent, and that null goes to the zzbb constructor.
        ArrayList<PhoneMultiFactorInfo> list = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(readHeader) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                // If field 1 appears twice, the later list replaces the earlier one.
                list = SafeParcelReader.createTypedList(parcel, readHeader, PhoneMultiFactorInfo.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzbb(list);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbb[size];
    }
}
