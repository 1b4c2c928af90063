// Stands in for Google's place search (Places autocomplete and place details), which the app's
// Places stand-in asks through the backend: GET location-service/v1/places/autocomplete?input=&country=
// and GET location-service/v1/places/detail?placeId=, answered from data/places.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import static stubs.server.StubServer.*;

final class PlaceSearch {

    private PlaceSearch() {
    }

    /** The answer for a places path, or null for any other path. */
    static Res handle(StubServer server, Req req) {
        switch (req.path) {
            case "location-service/v1/places/autocomplete":
                return ok(autocomplete(server, req.q("input"), req.q("country")));
            case "location-service/v1/places/detail": {
                JsonObject place = byId(server, req.q("placeId"));
                return place == null ? fail(404, "Place not found") : ok(place);
            }
            default:
                return null;
        }
    }

    /** Places of the country (all when none is given) whose name or address holds every word typed. */
    static JsonArray autocomplete(StubServer server, String input, String country) {
        JsonArray out = new JsonArray();
        String[] words = input == null ? new String[0] : input.trim().toLowerCase(Locale.ROOT).split("\\s+");
        for (JsonElement e : places(server)) {
            JsonObject p = e.getAsJsonObject();
            if (country != null && !country.isEmpty() && !country.equalsIgnoreCase(p.get("country").getAsString())) continue;
            String text = (p.get("name").getAsString() + " " + p.get("address").getAsString()).toLowerCase(Locale.ROOT);
            boolean all = true;
            // A place matches only when every typed word appears as a plain substring of its name
            // and address, and only places in places.json can match, in file order. Google's
            // Places autocomplete instead searches its own place database and ranks its
            // predictions.
            for (String w : words) if (!w.isEmpty() && !text.contains(w)) all = false;
            if (!all) continue;
            JsonObject prediction = new JsonObject();
            prediction.addProperty("placeId", p.get("id").getAsString());
            prediction.addProperty("primaryText", p.get("name").getAsString());
            prediction.addProperty("secondaryText", p.get("address").getAsString());
            out.add(prediction);
        }
        return out;
    }

    static JsonObject byId(StubServer server, String id) {
        for (JsonElement e : places(server)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray places(StubServer server) {
        return server.data("places.json").getAsJsonObject().getAsJsonArray("places");
    }
}
