// Stand-in for com.google.android.gms.maps.model.Polyline of the Maps SDK (play-services-maps), which
// needs the Play services app: a line a map keeps until the map is cleared.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;

    public Polyline(PolylineOptions options) {
        this.points = new ArrayList<>(options.getPoints());
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
