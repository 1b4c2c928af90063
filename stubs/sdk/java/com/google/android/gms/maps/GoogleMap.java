// Stand-in for com.google.android.gms.maps.GoogleMap of the Maps SDK (play-services-maps), which needs
// the Play services app. A plain map that keeps its camera, markers and lines: a camera update is
// applied at once (zoom kept within the min/max preference), the move-started listener hears of it
// and the idle listener is called on the main thread after it, as the real map does when a move ends.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2f);
    private float minZoom = 2f;
    private float maxZoom = 21f;
    private boolean myLocationEnabled;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraIdleListener idleListener;

    GoogleMap() {
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        // No permission check here; the library throws SecurityException when neither location
        // permission is granted.
        myLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setMinZoomPreference(float zoom) {
        minZoom = zoom;
    }

    public final void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final void moveCamera(CameraUpdate update) {
        apply(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public final void animateCamera(CameraUpdate update) {
        apply(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    /** A pan by the user's finger, as a drag of the map view ends at the given target. */
    public final void dragTo(LatLng target) {
        if (uiSettings.isScrollGesturesEnabled()) {
            apply(CameraUpdateFactory.newLatLng(target), OnCameraMoveStartedListener.REASON_GESTURE);
        }
    }

    private void apply(CameraUpdate update, int reason) {
        CameraPosition next = update.move.apply(cameraPosition);
        float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        cameraPosition = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        if (moveStartedListener != null) {
            moveStartedListener.onCameraMoveStarted(reason);
        }
        mainHandler.post(() -> {
            if (idleListener != null) {
                idleListener.onCameraIdle();
            }
        });
    }

    public final Marker addMarker(MarkerOptions options) {
        // A marker with no position is accepted here; the library's addMarker rejects it.
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * Not in the library's GoogleMap; gives back what was added, as a read-only view that follows
     * later adds and clear.
     */
    public final List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public final List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    public final void clear() {
        markers.clear();
        polylines.clear();
    }
}
