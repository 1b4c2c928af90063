// Stand-in for com.google.android.gms.location.LocationCallback of play-services-location, whose fused
// provider needs the Play services app.
package com.google.android.gms.location;

public abstract class LocationCallback {
    /**
     * Unlike the library, no onLocationAvailability callback exists.
     */
    public void onLocationResult(LocationResult result) {
    }
}
