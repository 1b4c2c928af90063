// Stand-in for com.google.android.gms.maps.OnMapReadyCallback of the Maps SDK (play-services-maps),
// which needs the Play services app.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
