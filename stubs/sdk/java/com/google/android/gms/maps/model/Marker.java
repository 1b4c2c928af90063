// Stand-in for com.google.android.gms.maps.model.Marker of the Maps SDK (play-services-maps), which
// needs the Play services app: a marker a map keeps until it is removed or the map cleared.
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private String title;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
