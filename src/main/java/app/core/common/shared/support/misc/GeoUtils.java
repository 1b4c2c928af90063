/*
 * Spherical geometry in radians: each public method turns degrees into radians, works on the unit
 * sphere and turns the answer back into degrees. EARTH_RADIUS converts metres into angles.
 * containsLocation sends a ray due south from the point and counts the polygon edges it crosses.
 * For each edge it shifts longitudes so the edge starts at 0 and asks intersects. tanLatGC and
 * mercatorLatRhumb give an edge's latitude at the point's longitude, and wrap and mod keep angles
 * in range. The blank-string and permission checks stand apart from the geometry.
 */
package app.core.common.shared.support.misc;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.torlevex.permissionutil.constants.PermissionConstant;

import java.util.List;

/**
 * Geometry on the earth's sphere (headings, offsets, points inside a polygon such as a country or
 * store delivery area) and two small checks the location code uses.
 */
public final class GeoUtils {

    /** Mean earth radius in metres. */
    public static final double EARTH_RADIUS = 6371009.0;

    private GeoUtils() {
    }

    /** Heading from one point to another, in degrees clockwise from north, in [-180, 180). */
    public static double computeHeading(LatLng from, LatLng to) {
        double fromLat = Math.toRadians(from.latitude);
        double fromLng = Math.toRadians(from.longitude);
        double toLat = Math.toRadians(to.latitude);
        double toLng = Math.toRadians(to.longitude);
        double dLng = toLng - fromLng;
        // Initial great-circle bearing, computed as atan2 of the east part over the north part.
        // Going from (0,0) to (0,90): y = 1 and x = 0, so the result is 90. Going from (1,0) to
        // (0,0): y = 0 and x < 0, so atan2 gives pi, and wrap turns 180 into -180.
        double heading = Math.atan2(Math.sin(dLng) * Math.cos(toLat),
                Math.cos(fromLat) * Math.sin(toLat) - Math.sin(fromLat) * Math.cos(toLat) * Math.cos(dLng));
        return wrap(Math.toDegrees(heading), -180.0, 180.0);
    }

    /** The point reached going {@code distance} metres from {@code from} along {@code heading} degrees. */
    public static LatLng computeOffset(LatLng from, double distance, double heading) {
        // Metres become an angle in radians: 6371009 * pi / 180, about 111195 m, is one degree.
        // Going that far from (0,0) at heading 0 gives sinLat = sin(1 degree) and dLng = atan2(0,
        // ...) = 0, so the result is (1, 0).
        distance /= EARTH_RADIUS;
        heading = Math.toRadians(heading);
        double fromLat = Math.toRadians(from.latitude);
        double fromLng = Math.toRadians(from.longitude);
        double cosDistance = Math.cos(distance);
        double sinDistance = Math.sin(distance);
        double sinFromLat = Math.sin(fromLat);
        double cosFromLat = Math.cos(fromLat);
        double sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat * Math.cos(heading);
        double dLng = Math.atan2(sinDistance * cosFromLat * Math.sin(heading), cosDistance - sinFromLat * sinLat);
        return new LatLng(Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(fromLng + dLng));
    }

    /**
     * Whether the point lies inside the polygon (its vertices in order; the last joins the first).
     * With {@code geodesic} the edges are great-circle arcs, otherwise straight lines on a Mercator
     * map. An empty polygon holds nothing.
     */
    public static boolean containsLocation(double latitude, double longitude, List<LatLng> polygon, boolean geodesic) {
        // A null list counts as empty.
        int size = polygon == null ? 0 : polygon.size();
        if (size == 0) {
            return false;
        }
        double lat3 = Math.toRadians(latitude);
        double lng3 = Math.toRadians(longitude);
        // Starting from the last vertex makes the first edge the closing one, from the last vertex
        // to the first, so every edge is tested exactly once.
        LatLng prev = polygon.get(size - 1);
        double lat1 = Math.toRadians(prev.latitude);
        double lng1 = Math.toRadians(prev.longitude);
        int intersections = 0;
        for (LatLng point : polygon) {
            // The point's longitude relative to the edge's start, wrapped to [-pi, pi). Because of
            // this, edges across the 180th meridian need no special case.
            double dLng3 = wrap(lng3 - lng1, -Math.PI, Math.PI);
            // Special case: the point equals a vertex.
            if (lat3 == lat1 && dLng3 == 0) {
                // This is exact floating-point equality; a point a hair away from a vertex still
                // goes through the crossing count.
                return true;
            }
            double lat2 = Math.toRadians(point.latitude);
            double lng2 = Math.toRadians(point.longitude);
            if (intersects(lat1, lat2, wrap(lng2 - lng1, -Math.PI, Math.PI), lat3, dLng3, geodesic)) {
                ++intersections;
            }
            lat1 = lat2;
            lng1 = lng2;
        }
        // An odd count means inside. For example, a point in a square crosses 1 edge, while a
        // point outside it crosses 0 or 2.
        return (intersections & 1) != 0;
    }

    public static boolean isInsidePolygon(double latitude, double longitude, List<LatLng> polygon, boolean geodesic) {
        return containsLocation(latitude, longitude, polygon, geodesic);
    }

    public static boolean isInsidePolygon(LatLng point, List<LatLng> polygon, boolean geodesic) {
        return point != null && containsLocation(point.latitude, point.longitude, polygon, geodesic);
    }

    /** True for null, empty or only whitespace. */
    public static boolean isNullOrBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Whether any of the type's manifest permissions is granted (coarse location is enough). */
    public static boolean isPermissionGranted(Activity activity, PermissionConstant.PermissionType type) {
        // Returns true on the first granted permission; a type with no permissions gives false.
        for (String permission : type.permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the segment (lat1, 0) - (lat2, lng2) crosses the meridian through (lat3, lng3) south
     * of that point, with longitudes relative to lng1 and in (-pi, pi].
     */
    private static boolean intersects(double lat1, double lat2, double lng2, double lat3, double lng3, boolean geodesic) {
        // Both ends on the same side of lng3.
        if ((lng3 >= 0 && lng3 >= lng2) || (lng3 < 0 && lng3 < lng2)) {
            // The edge runs from longitude 0 to lng2, and lng3 must lie past 0 on lng2's side but
            // not beyond lng2. The ends are half-open: lng3 == 0 may count, lng3 == lng2 never
            // does. So a ray through a vertex shared by two edges is counted once, not twice. When
            // lng2 == 0, every lng3 returns here, so lng2 is never 0 below.
            return false;
        }
        // Point is South Pole.
        if (lat3 <= -Math.PI / 2) {
            return false;
        }
        // Any segment end is a pole.
        if (lat1 <= -Math.PI / 2 || lat2 <= -Math.PI / 2 || lat1 >= Math.PI / 2 || lat2 >= Math.PI / 2) {
            // tan and the Mercator y are infinite at the poles, so edges touching a pole are
            // dropped before either is computed.
            return false;
        }
        if (lng2 <= -Math.PI) {
            // wrap gives values in [-pi, pi), so -pi is the only other lng2 for which sin(lng2) is
            // zero. With 0 and -pi both excluded, none of the divisions below is by zero.
            return false;
        }
        // Latitude of the straight lat/lng chord at lng3, interpolated linearly: lat1 at 0 and
        // lat2 at lng2. Example: lat1 = 0.1, lat2 = 0.3, lng2 = 0.4, lng3 = 0.1 gives (0.03 +
        // 0.03) / 0.4 = 0.15. The next two checks settle edges lying wholly in one hemisphere by
        // this chord alone.
        double linearLat = (lat1 * (lng2 - lng3) + lat2 * lng3) / lng2;
        // Northern hemisphere and point under lat-lng line.
        if (lat1 >= 0 && lat2 >= 0 && lat3 < linearLat) {
            return false;
        }
        // Southern hemisphere and point above lat-lng line.
        if (lat1 <= 0 && lat2 <= 0 && lat3 >= linearLat) {
            return true;
        }
        // North Pole.
        if (lat3 >= Math.PI / 2) {
            return true;
        }
        // Compare lat3 with latitude on the segment at lng3, in tan space or Mercator space.
        return geodesic
                ? Math.tan(lat3) >= tanLatGC(lat1, lat2, lng2, lng3)
                : mercator(lat3) >= mercatorLatRhumb(lat1, lat2, lng2, lng3);
    }

    private static double tanLatGC(double lat1, double lat2, double lng2, double lng3) {
        // Great circle through (lat1, 0) and (lat2, lng2). The tan of its latitude at lng3 blends
        // the two ends' tangents by sines: it gives tan(lat1) at lng3 = 0 and tan(lat2) at lng3 =
        // lng2.
        return (Math.tan(lat1) * Math.sin(lng2 - lng3) + Math.tan(lat2) * Math.sin(lng3)) / Math.sin(lng2);
    }

    private static double mercatorLatRhumb(double lat1, double lat2, double lng2, double lng3) {
        // A rhumb line is straight on a Mercator map, so its Mercator y changes linearly with
        // longitude.
        return (mercator(lat1) * (lng2 - lng3) + mercator(lat2) * lng3) / lng2;
    }

    private static double mercator(double lat) {
        // Mercator y is 0 at the equator and grows without bound toward the poles.
        return Math.log(Math.tan(lat * 0.5 + Math.PI / 4));
    }

    /** Wraps x into [min, max). */
    private static double wrap(double x, double min, double max) {
        // Values already in range pass through unchanged. Example: wrap(190, -180, 180) = mod(370,
        // 360) - 180 = -170.
        return (x >= min && x < max) ? x : (mod(x - min, max - min) + min);
    }

    private static double mod(double x, double m) {
        // Java's % keeps the sign of the dividend, so m is added and % applied again to land in
        // [0, m). Example: mod(-1, 360) = 359.
        return ((x % m) + m) % m;
    }
}
