// Stands in for the backend's home-, deeplink- and chat-service, the map geocoder and catalogue search
// the ApiClient calls, the CDN of JSON blobs of BlobApiClient (menu, home, pickup list, Lottie files,
// with ETag / If-None-Match), the image hosts of ImageApiClient / HomeImageApiClient (a small PNG) and the
// web pages the home feed links to.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.server.StubServer.*;

class ContentService {

    /** v1/<brand>_<cc>_<menuId>_<tempId>_<lang>.json (or without the tempId, as the config ETag check asks). */
    private static final Pattern MENU_BLOB = Pattern.compile(".*/?[a-z]+_([a-z]{2})_(\\d+)(?:_(\\d+))?_([a-z]{2})\\.json");
    private static final Pattern HOME_BLOB = Pattern.compile(".*home_([a-z]{2})(?:_\\d+)*_([a-z]{2})\\.json");
    private static final Pattern PICKUP_BLOB = Pattern.compile(".*pickup_([a-z]{2,3})\\.json");

    private final StubServer server;
    private final long started = System.currentTimeMillis();
    private byte[] png;

    ContentService(StubServer server) {
        this.server = server;
    }

    Res handle(Req req) {
        String p = req.path;
        if (p.equals("home-service/v3/home")) return ok(arr(home(), "data"));
        if (p.equals("deeplink-service/v3/deeplink-url")) return shareLink(req.q("url"));
        if (p.equals("deeplink-service/v3/mapper")) return deeplinkAction(req.q("url"));
        if (p.startsWith("chat-service/") && p.endsWith("/initiate")) {
            JsonObject u = server.users.current(req);
            if (u == null) return fail(401, "Please log in again");
            JsonObject d = new JsonObject();
            d.addProperty("url", server.baseUrl() + "web/chat?session=" + UUID.randomUUID() + "&user=" + str(u, "id"));
            return ok(d);
        }
        if (p.equals("maps/api/geocode/json")) return geocode(req.q("latlng"));
        if (p.equals("rest/V3/products")) return search(req.q("searchCriteria[filterGroups][0][filters][0][value]"));
        if (p.equals("web/chat")) return html("Customer care", "Hello! How can we help you today?");
        if (p.equals("web/payment")) return html("Payment", "Order " + req.q("orderId") + " is waiting for its payment.");
        JsonObject page = p.startsWith("web/") ? server.data("home.json").getAsJsonObject().getAsJsonObject("pages").getAsJsonObject(p.substring(4)) : null;
        if (page != null) return html(str(page, "title"), str(page, "content"));
        return null;
    }

    /** The home feed, its action links and video urls (paths on this server) in full; the pages they name stay here. */
    private JsonObject home() {
        JsonObject home = server.data("home.json").getAsJsonObject();
        home.remove("pages");
        for (JsonElement w : arr(home, "data")) {
            for (JsonElement e : arr(w.getAsJsonObject(), "media")) {
                JsonObject m = e.getAsJsonObject();
                if ("video".equals(str(m, "mediaType"))) m.addProperty("mediaUrl", server.baseUrl() + str(m, "mediaUrl"));
                JsonObject action = m.getAsJsonObject("action");
                if (action != null && str(action, "link") != null) action.addProperty("link", server.baseUrl() + str(action, "link"));
            }
        }
        return home;
    }

    private static Res html(String title, String text) {
        String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
        return raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private Res shareLink(String url) {
        if (url == null || url.isEmpty()) return fail(400, "No link to share");
        // The in-app link of a web link keeps its path (menu/<id>, order/<id>, deals), which the mapper reads.
        return ok(server.baseUrl() + url.replaceFirst("^[a-zA-Z]+://[^/]*/?", "").replaceFirst("\\?.*", ""));
    }

    /** Reads menu/<categoryId>[/<productId>], order/<orderId>, deals and home links. */
    private Res deeplinkAction(String url) {
        if (url == null || url.isEmpty()) return fail(400, "No link");
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception ignored) {
            // kept as sent
        }
        String path = url.replaceFirst("^[a-zA-Z]+://[^/]*", "").replaceFirst("\\?.*", "");
        String[] parts = path.replaceFirst("^/", "").split("/");
        JsonObject d = new JsonObject();
        d.addProperty("url", url);
        String screen = parts.length > 0 && !parts[0].isEmpty() ? parts[0].toLowerCase(Locale.ROOT) : "home";
        switch (screen) {
            case "menu":
                d.addProperty("action", "MENU");
                if (parts.length > 1) d.addProperty("categoryId", parts[1]);
                if (parts.length > 2) d.addProperty("productId", parts[2]);
                break;
            case "order":
                d.addProperty("action", "ORDER_STATUS");
                if (parts.length > 1) d.addProperty("orderId", parts[1]);
                break;
            case "deals":
                d.addProperty("action", "DEALS");
                break;
            default:
                d.addProperty("action", "HOME");
        }
        d.addProperty("type", str(d, "action"));
        return ok(d);
    }

    /** Names the city and country of the store nearest to the point. */
    private Res geocode(String latlng) {
        JsonObject d = new JsonObject();
        JsonArray results = new JsonArray();
        // A missing latlng, or one that does not split into exactly two parts, gives ZERO_RESULTS
        // here, where Google's geocoder answers INVALID_REQUEST.
        String[] ll = latlng == null ? new String[0] : latlng.split(",");
        if (ll.length == 2) {
            double lat = Double.parseDouble(ll[0].trim()), lng = Double.parseDouble(ll[1].trim());
            JsonArray near = server.locations.byDistance(lat, lng, null, Double.MAX_VALUE);
            if (near.size() > 0) {
                JsonObject s = near.get(0).getAsJsonObject();
                JsonObject r = new JsonObject();
                // The address holds only the nearest store's city and country, not the street at
                // the point. The geometry echoes the asked point rather than the store's position.
                r.addProperty("formatted_address", str(s, "cityName") + ", " + str(s, "countryName"));
                JsonArray comps = new JsonArray();
                comps.add(component(str(s, "cityName"), str(s, "cityName"), "locality"));
                comps.add(component(str(s, "countryName"), str(s, "country"), "country"));
                r.add("address_components", comps);
                JsonObject loc = new JsonObject();
                loc.addProperty("lat", lat);
                loc.addProperty("lng", lng);
                JsonObject geo = new JsonObject();
                geo.add("location", loc);
                r.add("geometry", geo);
                results.add(r);
            }
        }
        d.add("results", results);
        d.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
        return json(d);
    }

    private static JsonObject component(String longName, String shortName, String type) {
        JsonObject c = new JsonObject();
        c.addProperty("long_name", longName);
        c.addProperty("short_name", shortName);
        JsonArray types = new JsonArray();
        types.add(type);
        c.add("types", types);
        return c;
    }

    /** Catalogue search: the products of one category, by sku. */
    private Res search(String categoryId) {
        JsonArray items = new JsonArray();
        for (JsonElement c : arr(server.data("menu.json").getAsJsonObject(), "categories")) {
            // Only the first filter's value is read, and it is taken as a category id; the
            // filter's field and condition are ignored. A missing value returns the products of
            // every category, each with just its sku and name.
            if (categoryId != null && !str(c.getAsJsonObject(), "id").equals(categoryId)) continue;
            for (JsonElement e : arr(c.getAsJsonObject(), "products")) {
                JsonObject i = new JsonObject();
                i.addProperty("sku", str(e.getAsJsonObject(), "sku"));
                i.addProperty("name", str(e.getAsJsonObject(), "name"));
                items.add(i);
            }
        }
        JsonObject d = new JsonObject();
        d.add("items", items);
        d.addProperty("total_count", items.size());
        return json(d);
    }

    // ---------------------------------------------------------------- CDN

    /** Menu, home and pickup blobs by file name, Lottie files by name, images by extension. */
    Res blob(Req req) throws IOException {
        String p = req.path.toLowerCase(Locale.ROOT);
        byte[] body;
        String type = "application/json; charset=utf-8";
        Matcher m;
        if ((m = PICKUP_BLOB.matcher(p)).matches()) {
            body = server.locations.pickupList(0, 0, m.group(1)).toString().getBytes(StandardCharsets.UTF_8);
        } else if ((m = HOME_BLOB.matcher(p)).matches()) {
            JsonObject home = home();
            home.addProperty("country", m.group(1).toUpperCase(Locale.ROOT));
            home.addProperty("language", m.group(2));
            body = home.toString().getBytes(StandardCharsets.UTF_8);
        } else if ((m = MENU_BLOB.matcher(p)).matches()) {
            JsonObject menu = server.data("menu.json").getAsJsonObject();
            if (!String.valueOf((int) num(menu, "menuId")).equals(m.group(2))) return raw(404, "text/plain", "no such menu".getBytes(StandardCharsets.UTF_8));
            menu.addProperty("country", m.group(1).toUpperCase(Locale.ROOT));
            menu.addProperty("language", req.path.substring(m.start(4), m.end(4)));
            body = menu.toString().getBytes(StandardCharsets.UTF_8);
        } else if (p.endsWith(".json")) {
            String name = p.substring(p.lastIndexOf('/') + 1);
            try {
                // Any Lottie name that has no file here gets loader.json instead of a not-found
                // answer.
                body = server.dataBytes("lottie/" + name);
            } catch (IllegalStateException e) {
                body = server.dataBytes("lottie/loader.json");
            }
        } else if (p.matches(".*\\.(png|jpg|jpeg|webp|gif)")) {
            // Every image path gets the same PNG, sent as image/png even when the name ends in
            // jpg, webp or gif.
            body = png();
            type = "image/png";
        } else {
            return null;
        }
        String etag = "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"";
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        // A 304 comes back only when If-None-Match equals this single ETag exactly. A list of tags
        // or *, both of which HTTP allows, never matches and gets the full body.
        Res r = etag.equals(req.header("If-None-Match")) ? raw(304, type, new byte[0]) : raw(200, type, body);
        return r.header("ETag", etag).header("Last-Modified", http.format(new Date(started)));
    }

    /** An 8x8 PNG in the brand-neutral red of the placeholders. */
    private synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, (x + y) % 2 == 0 ? 0xC8102E : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }
}
