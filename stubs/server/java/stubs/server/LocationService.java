// Stands in for the backend's location-service: serviceability of a point, nearest stores, store
// detail and pickup stores, all worked out by distance from the stores in data/stores.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.*;

class LocationService {

    /** Pickup stores farther than this are not offered. */
    private static final double PICKUP_RANGE_KM = 50;

    private final StubServer server;

    LocationService(StubServer server) {
        this.server = server;
    }

    Res handle(Req req) {
        switch (req.path) {
            case "location-service/v3/location/validate":
                return validate(req);
            case "location-service/v3/store/nearest": {
                JsonObject d = new JsonObject();
                JsonArray stores = byDistance(req.qd("lat", 0), req.qd("lng", 0), null, Double.MAX_VALUE);
                d.add("stores", stores);
                d.add("store", stores.size() > 0 ? stores.get(0) : null);
                d.add("cityId", stores.size() > 0 ? stores.get(0).getAsJsonObject().get("cityId") : null);
                d.add("areaId", stores.size() > 0 ? stores.get(0).getAsJsonObject().get("areaId") : null);
                return ok(d);
            }
            case "location-service/v3/store/detail": {
                JsonObject s = req.q("storeId") != null ? storeById(req.q("storeId")) : storeByNo(req.q("sdmStoreNo"));
                return s == null ? fail(404, "Store not found") : ok(s);
            }
            case "location-service/v3/location/pickup":
                return ok(pickupList(req.qd("lat", 0), req.qd("lng", 0), null));
            default:
                return PlaceSearch.handle(server, req);
        }
    }

    List<JsonObject> stores() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data("stores.json").getAsJsonObject().getAsJsonArray("stores")) list.add(e.getAsJsonObject());
        return list;
    }

    JsonObject storeById(String id) {
        for (JsonObject s : stores()) if (str(s, "id").equals(id) || String.valueOf(str(s, "storeId")).equals(id)) return s;
        return null;
    }

    JsonObject storeByNo(String no) {
        for (JsonObject s : stores()) if (String.valueOf(str(s, "sdmStoreNo")).equals(no)) return s;
        return null;
    }

    static double distance(JsonObject store, double lat, double lng) {
        JsonObject loc = store.getAsJsonObject("location");
        return km(lat, lng, num(loc, "latitude"), num(loc, "longitude"));
    }

    static boolean offers(JsonObject store, String service) {
        if (service == null) return true;
        JsonObject services = store.getAsJsonObject("services");
        if (services == null) return false;
        for (String k : services.keySet()) if (k.equalsIgnoreCase(service)) return num(services, k) == 1;
        return false;
    }

    /** Stores offering the service within range, nearest first, each with its distance in km. */
    JsonArray byDistance(double lat, double lng, String service, double rangeKm) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : stores()) {
            double d = distance(s, lat, lng);
            if (offers(s, service) && d <= rangeKm) {
                s.addProperty("distance", round(d));
                list.add(s);
            }
        }
        list.sort(Comparator.comparingDouble(s -> num(s, "distance")));
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** The nearest store whose delivery radius covers the point, or null. */
    JsonObject deliveringStore(double lat, double lng) {
        for (JsonElement e : byDistance(lat, lng, "delivery", Double.MAX_VALUE)) {
            JsonObject s = e.getAsJsonObject();
            if (num(s, "distance") <= num(s, "deliveryRadiusKm")) return s;
        }
        return null;
    }

    private Res validate(Req req) {
        double lat = req.qd("lat", 0), lng = req.qd("lng", 0);
        String subType = req.q("addressSubType");
        String screen = req.q("screen");
        boolean delivery = subType == null || subType.isEmpty() || "DELIVERY".equalsIgnoreCase(subType)
                || "DELIVERY".equalsIgnoreCase(screen);
        String country = currentCountry(req);
        JsonArray all = byDistance(lat, lng, null, Double.MAX_VALUE);
        if (all.size() == 0) return fail(409, "Sorry, we don't serve this location yet");
        JsonObject nearest = all.get(0).getAsJsonObject();
        if (!str(nearest, "country").equalsIgnoreCase(country) && num(nearest, "distance") < num(nearest, "deliveryRadiusKm") * 3) {
            return fail(411, "This location is in another country. Change the country to order here.");
        }
        JsonObject store;
        if (req.qi("storeId", 0) != 0) {
            store = storeById(req.q("storeId"));
            if (store == null) return fail(404, "Store not found");
            store.addProperty("distance", round(distance(store, lat, lng)));
        } else if (delivery) {
            store = deliveringStore(lat, lng);
            if (store == null) return fail(409, "Sorry, we don't deliver to this location yet");
        } else {
            JsonArray near = byDistance(lat, lng, serviceOf(subType), PICKUP_RANGE_KM);
            if (near.size() == 0) return fail(409, "There is no store near this location");
            store = near.get(0).getAsJsonObject();
        }
        if (!str(store, "country").equalsIgnoreCase(country)) return fail(411, "This location is in another country. Change the country to order here.");
        JsonObject d = new JsonObject();
        d.addProperty("isServiceable", 1);
        d.add("store", store);
        for (String k : new String[]{"storeId", "cityId", "areaId", "menuId", "menuTempId", "country"}) d.add(k, store.get(k));
        d.addProperty("addressSubType", delivery ? "DELIVERY" : subType);
        d.addProperty("deliveryCharge", delivery ? num(server.config(), "deliveryCharge") : 0);
        d.addProperty("minOrderAmount", delivery ? num(server.config(), "minOrderAmount") : 0);
        return ok(d);
    }

    /** The services key of a pickup kind: STORE is plain pickup. */
    static String serviceOf(String subType) {
        return "STORE".equalsIgnoreCase(subType) || "PICKUP".equalsIgnoreCase(subType) ? "pickup" : subType;
    }

    String currentCountry(Req req) {
        JsonObject u = server.users.current(req);
        String c = u == null ? null : str(u, "country");
        return c == null || c.isEmpty() ? str(server.config(), "country") : c;
    }

    /** Pickup stores grouped by city (cityId, nameEn, nameAr, stores); a null point keeps file order. */
    JsonArray pickupList(double lat, double lng, String country) {
        // The app names the pickup blob by the country's three-letter code (its countrySchema in the config).
        if (country != null) {
            for (JsonElement v : server.config().getAsJsonArray("contrySpecificValidation")) {
                JsonArray schema = v.getAsJsonObject().getAsJsonArray("countrySchema");
                if (schema != null && schema.toString().toUpperCase().contains("\"" + country.toUpperCase() + "\"")) country = str(v.getAsJsonObject(), "country");
            }
        }
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        List<JsonObject> list = new ArrayList<>();
        if (lat == 0 && lng == 0) {
            for (JsonObject s : stores()) if (country == null || str(s, "country").equalsIgnoreCase(country)) list.add(s);
        } else {
            for (JsonElement e : byDistance(lat, lng, null, PICKUP_RANGE_KM)) list.add(e.getAsJsonObject());
        }
        for (JsonObject s : list) {
            JsonObject g = groups.computeIfAbsent(str(s, "cityId"), x -> {
                JsonObject o = new JsonObject();
                o.add("cityId", s.get("cityId"));
                o.addProperty("nameEn", str(s, "cityName"));
                o.addProperty("nameAr", str(s, "cityNameAr") == null ? str(s, "cityName") : str(s, "cityNameAr"));
                o.add("stores", new JsonArray());
                return o;
            });
            g.getAsJsonArray("stores").add(s.deepCopy());
        }
        JsonArray a = new JsonArray();
        groups.values().forEach(a::add);
        return a;
    }
}
