/*
 * Delegates parcel reading to Barcode.PersonName's own CREATOR, and builds typed
 * Barcode.PersonName arrays of the requested size for Parcelable array handling.
 */
package app.core.common.shared.support.misc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Parcelable creator for Barcode.PersonName.
 *
 */
public final class PersonNameCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return Barcode.PersonName.CREATOR.createFromParcel(parcel);
    }

    @Override public final Object[] newArray(int size)
    {
        return new Barcode.PersonName[size];
    }
}
