// Stand-in for com.google.android.gms.maps.model.LatLng of the Maps SDK (play-services-maps), which
// needs the Play services app: an immutable latitude/longitude pair.
package com.google.android.gms.maps.model;

/**
 * Unlike the Maps SDK class, which is parcelable, this stub cannot be written to a Parcel or put
 * in a Bundle as one.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.longitude = -180.0 <= longitude && longitude < 180.0 ? longitude : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLng)) return false;
        LatLng other = (LatLng) o;
        return Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.latitude)
                && Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude);
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(latitude);
        int result = 31 + (int) (bits ^ (bits >>> 32));
        bits = Double.doubleToLongBits(longitude);
        return result * 31 + (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
