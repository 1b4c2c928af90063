// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory of the Maps SDK
// (play-services-maps), which needs the Play services app.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
