// Stand-in for com.google.android.gms.maps.UiSettings of the Maps SDK (play-services-maps), which
// needs the Play services app: keeps the settings it is given.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean myLocationButtonEnabled = true;
    private boolean mapToolbarEnabled = true;
    private boolean allGesturesEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    /**
     * Reflects only setAllGesturesEnabled; this stub has no setScrollGesturesEnabled, which the
     * library uses to set the flag on its own.
     */
    public boolean isScrollGesturesEnabled() {
        return allGesturesEnabled;
    }
}
