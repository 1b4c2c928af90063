// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of the Maps SDK (play-services-maps),
// which needs the Play services app: the image of a marker, here the resource id it names.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
