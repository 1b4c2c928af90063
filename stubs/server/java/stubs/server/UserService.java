// Stands in for the backend's user-service: OTP log-in by phone or e-mail, guest and social log-in,
// profiles, saved addresses, saved cards, config, FAQ and the static pages (terms, privacy, nutrition).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubs.server.StubServer.*;

class UserService {

    private static final int MAX_OTP_TRIES = 3;
    private static final long OTP_LIFETIME_MS = 5 * 60 * 1000L;

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();

    /** A code sent by send-otp; verify-otp finds it by its id. */
    static final class Otp {
        String id, phone, cCode, email, code, addToUser;
        long expires;
        int tries;
    }

    private final Map<String, Otp> otps = new LinkedHashMap<>();
    private final Map<String, String> lastCodes = new LinkedHashMap<>();
    /** Users by id; each keeps its profile JSON, addresses and cards. */
    final Map<String, JsonObject> userById = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> addresses = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> cards = new LinkedHashMap<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();
    /** The user of the latest log-in: used when a request carries no token. */
    private String lastUserId;

    UserService(StubServer server) {
        this.server = server;
    }

    synchronized String lastOtp(String phoneOrEmail) {
        return lastCodes.get(phoneOrEmail);
    }

    synchronized Res handle(Req req) {
        String p = req.path, m = req.method;
        switch (p) {
            case "user-service/v5/login/send-otp":
                return sendOtp(req, null);
            case "user-service/v5/profile/add-number": {
                JsonObject u = current(req);
                return u == null ? fail(401, "Please log in again") : sendOtp(req, str(u, "id"));
            }
            case "user-service/v5/login/verify-otp":
                return verifyOtp(req);
            case "user-service/v4/guest/login":
                return login(newUser(true));
            case "user-service/v4/guest/checkout":
            case "user-service/v5/profile/create":
                return createProfile(req);
            case "user-service/v5/profile/edit":
                return editProfile(req);
            case "user-service/v5/login/social-validate":
                return socialLogin(req);
            case "user-service/v4/user/switch-country": {
                JsonObject u = current(req);
                if (u == null) return fail(401, "Please log in again");
                String c = req.b("country", "countryCode", "cCountry");
                if (c == null || c.isEmpty()) return fail(400, "Country is required");
                u.addProperty("country", c.toUpperCase());
                return ok(u);
            }
            case "user-service/v4/user/refresh-token": {
                JsonObject u = current(req);
                if (u == null) return fail(401, "Please log in again");
                String[] t = newTokens(u);
                return ok(null).header("accessToken", t[0]).header("refreshToken", t[1]);
            }
            case "user-service/v4/user/logout":
                sessions.remove(token(req));
                lastUserId = null;
                return ok(null);
            case "user-service/v5/profile":
                return "DELETE".equals(m) ? deleteAccount(req) : profile(req);
            case "user-service/v5/profile/delete/pre-check": {
                JsonObject u = current(req);
                if (u == null) return fail(401, "Please log in again");
                return server.orders.hasActiveOrder(str(u, "id"))
                        ? fail(403, "You have an order in progress. Please try again once it is delivered.")
                        : ok(null);
            }
            case "user-service/v3/address":
                return address(req);
            case "user-service/v4/cards":
                return savedCards(req);
            case "user-service/v3/cards":
                return deleteCard(req);
            case "user-service/v9/config":
            case "user-service/v3/config": {
                JsonObject config = config(req);
                return ok(config).header("ETag", "\"" + Integer.toHexString(config.toString().hashCode()) + "\"");
            }
            case "user-service/faq":
                return ok(server.data("faq.json").getAsJsonObject().get("faq"));
            case "user-service/v3/firebase/token": {
                JsonObject u = current(req);
                return ok(u == null ? "anonymous-" + UUID.randomUUID() : "fb-" + str(u, "id"));
            }
            case "user-service/terms-condition":
                return staticPage(req, "terms");
            case "user-service/v3/privacy-policy":
                return staticPage(req, "privacy");
            case "user-service/v3/nutrition-information":
                return staticPage(req, "nutrition");
            default:
                return null;
        }
    }

    /** The config in the request's language: asked in Arabic, the entries under "Ar" laid over those they name. */
    private JsonObject config(Req req) {
        JsonObject config = server.config();
        JsonElement arabic = config.remove("Ar");
        if ("Ar".equalsIgnoreCase(req.header("language")) && arabic != null) layOver(config, arabic.getAsJsonObject());
        return config;
    }

    private static void layOver(JsonObject into, JsonObject over) {
        for (Map.Entry<String, JsonElement> e : over.entrySet()) {
            JsonElement old = into.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) layOver(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            else into.add(e.getKey(), e.getValue());
        }
    }

    // ---------------------------------------------------------------- sessions

    private String token(Req req) {
        String t = req.header("accessToken");
        if (t == null) {
            String a = req.header("Authorization");
            if (a != null) t = a.startsWith("Bearer ") ? a.substring(7) : a;
        }
        return t;
    }

    /** The user of the request's token; without a token, the user of the latest log-in. */
    synchronized JsonObject current(Req req) {
        String t = token(req);
        String id = t != null && sessions.containsKey(t) ? sessions.get(t) : lastUserId;
        return id == null ? null : userById.get(id);
    }

    private JsonObject newUser(boolean guest) {
        JsonObject u = new JsonObject();
        String id = Integer.toString(1000 + userById.size() + 1);
        u.addProperty("id", id);
        u.addProperty("userId", id);
        u.addProperty("isGuest", guest ? 1 : 0);
        u.addProperty("profileStep", 0);
        u.addProperty("country", str(server.config(), "country"));
        u.addProperty("emailVerified", 0);
        u.addProperty("phnVerified", 0);
        u.addProperty("createdAt", System.currentTimeMillis());
        userById.put(id, u);
        return u;
    }

    private Res login(JsonObject u) {
        String[] t = newTokens(u);
        return ok(u).header("accessToken", t[0]).header("refreshToken", t[1]);
    }

    /** A new session for the user: the tokens go into the user and, from the caller, into the headers. */
    private String[] newTokens(JsonObject u) {
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        sessions.put(access, str(u, "id"));
        lastUserId = str(u, "id");
        u.addProperty("accessToken", access);
        u.addProperty("refreshToken", refresh);
        return new String[]{access, refresh};
    }

    private JsonObject findUser(String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject u : userById.values()) if (value.equalsIgnoreCase(str(u, key))) return u;
        return null;
    }

    // ---------------------------------------------------------------- OTP

    private Res sendOtp(Req req, String addToUser) {
        String phone = req.b("phnNo", "phone", "mobileNo");
        String cCode = req.b("cCode", "countryCode");
        String email = req.b("email");
        boolean byEmail = "EMAIL".equalsIgnoreCase(req.b("otpVia", "type", "otpType", "loginVia")) || (phone == null || phone.isEmpty());
        if (byEmail && (email == null || !email.contains("@"))) return fail(400, "Please enter a valid phone number or e-mail");
        if (!byEmail && !phone.matches("\\d{6,12}")) return fail(400, "Please enter a valid phone number");
        if (addToUser != null && !byEmail) {
            JsonObject owner = findUser("phnNo", phone);
            if (owner != null && !addToUser.equals(str(owner, "id"))) return fail(409, "This number is already linked to another account");
        }
        Otp o = new Otp();
        o.id = UUID.randomUUID().toString();
        o.phone = byEmail ? null : phone;
        o.cCode = cCode;
        o.email = byEmail ? email : null;
        o.code = String.format("%04d", random.nextInt(10000));
        o.expires = System.currentTimeMillis() + OTP_LIFETIME_MS;
        o.addToUser = addToUser;
        otps.put(o.id, o);
        lastCodes.put(byEmail ? email : phone, o.code);
        JsonObject d = new JsonObject();
        d.addProperty("otpid", o.id);
        d.addProperty("otpId", o.id);
        d.addProperty("phnNo", phone);
        d.addProperty("cCode", cCode);
        d.addProperty("email", email);
        d.addProperty("otpExpiry", OTP_LIFETIME_MS / 1000);
        d.addProperty("isNewUser", (byEmail ? findUser("email", email) : findUser("phnNo", phone)) == null ? 1 : 0);
        return envelope(200, byEmail ? "A code was sent to your e-mail" : "A code was sent to your phone", d);
    }

    private Res verifyOtp(Req req) {
        Otp o = otps.get(req.b("otpId", "otpid", "otpID"));
        if (o == null || System.currentTimeMillis() > o.expires) return fail(400, "The code has expired. Please request a new one");
        String code = req.b("otp", "otpCode", "code");
        if (code == null || !code.equals(o.code)) {
            if (++o.tries >= MAX_OTP_TRIES) otps.remove(o.id);
            return fail(400, "The code you entered is incorrect");
        }
        otps.remove(o.id);
        JsonObject u;
        if (o.addToUser != null) {
            u = userById.get(o.addToUser);
        } else {
            u = o.phone != null ? findUser("phnNo", o.phone) : findUser("email", o.email);
            if (u == null) {
                JsonObject guest = current(req);
                u = guest != null && num(guest, "isGuest") == 1 ? guest : newUser(false);
            }
        }
        if (o.phone != null) {
            u.addProperty("phnNo", o.phone);
            u.addProperty("cCode", o.cCode);
            u.addProperty("phnVerified", 1);
        } else {
            u.addProperty("email", o.email);
            u.addProperty("emailVerified", 1);
        }
        u.addProperty("isGuest", 0);
        if (str(u, "medium") == null) u.addProperty("medium", o.phone != null ? "PHONE" : "EMAIL");
        String country = req.b("country", "countryCode");
        if (country != null && !country.isEmpty() && str(u, "name") == null) u.addProperty("country", country.toUpperCase());
        u.addProperty("profileStep", str(u, "name") != null ? 1 : 0);
        return login(u);
    }

    // ---------------------------------------------------------------- profile

    private static final String[] PROFILE_FIELDS = {"name", "email", "phnNo", "cCode", "socialKey", "medium",
            "country", "dob", "gender", "firstName", "lastName"};

    private void merge(JsonObject u, JsonObject body) {
        for (String f : PROFILE_FIELDS) {
            JsonElement e = body.get(f);
            if (e != null && !e.isJsonNull() && !e.getAsString().isEmpty()) u.add(f, e);
        }
        if (str(u, "name") == null && str(u, "firstName") != null)
            u.addProperty("name", (str(u, "firstName") + " " + (str(u, "lastName") == null ? "" : str(u, "lastName"))).trim());
    }

    private Res createProfile(Req req) {
        String name = req.b("name", "firstName");
        if (name == null || name.trim().isEmpty()) return fail(400, "Please enter your name");
        String email = req.b("email");
        if (email != null && !email.isEmpty() && !email.contains("@")) return fail(400, "Please enter a valid e-mail");
        JsonObject u = current(req);
        boolean guestCheckout = req.path.contains("guest");
        if (u == null) u = newUser(guestCheckout);
        JsonObject other = findUser("email", email);
        if (other != null && other != u) return fail(409, "This e-mail is already registered");
        merge(u, req.body);
        u.addProperty("profileStep", 1);
        u.addProperty("isGuest", guestCheckout ? 1 : 0);
        return login(u);
    }

    private Res editProfile(Req req) {
        JsonObject u = current(req);
        if (u == null) return fail(401, "Please log in again");
        String email = req.b("email");
        if (email != null && !email.isEmpty()) {
            if (!email.contains("@")) return fail(400, "Please enter a valid e-mail");
            if (!email.equalsIgnoreCase(str(u, "email"))) u.addProperty("emailVerified", 0);
        }
        merge(u, req.body);
        return ok(u);
    }

    private Res profile(Req req) {
        JsonObject u = current(req);
        if (u == null) return fail(401, "Please log in again");
        String[] t = newTokens(u);
        JsonArray list = new JsonArray();
        list.add(u);
        return ok(list).header("accessToken", t[0]).header("refreshToken", t[1]);
    }

    private Res deleteAccount(Req req) {
        JsonObject u = current(req);
        if (u == null) return fail(401, "Please log in again");
        if (server.orders.hasActiveOrder(str(u, "id"))) return fail(403, "You have an order in progress");
        String id = str(u, "id");
        userById.remove(id);
        addresses.remove(id);
        cards.remove(id);
        sessions.values().removeIf(id::equals);
        lastUserId = null;
        return ok(null);
    }

    private Res socialLogin(Req req) {
        String socialId = req.b("socialId", "socialKey");
        String email = req.b("email");
        if (socialId == null || socialId.isEmpty()) return fail(400, "Sign-in failed");
        JsonObject u = findUser("socialKey", socialId);
        if (u == null) u = findUser("email", email);
        if (u == null) {
            u = newUser(false);
            if (email != null && !email.isEmpty()) {
                u.addProperty("email", email);
                u.addProperty("emailVerified", 1);
            }
            if (req.b("name") != null) u.addProperty("name", req.b("name"));
        }
        u.addProperty("socialKey", socialId);
        u.addProperty("medium", req.b("socialType", "type", "medium"));
        u.addProperty("profileStep", str(u, "name") != null && str(u, "phnNo") != null ? 1 : 0);
        return login(u);
    }

    // ---------------------------------------------------------------- addresses

    private Res address(Req req) {
        JsonObject u = current(req);
        if (u == null) return fail(401, "Please log in again");
        List<JsonObject> list = addresses.computeIfAbsent(str(u, "id"), k -> new ArrayList<>());
        switch (req.method) {
            case "GET": {
                JsonArray a = new JsonArray();
                for (int i = list.size() - 1; i >= 0; i--) a.add(list.get(i));
                return ok(a);
            }
            case "DELETE": {
                String id = req.q("addressId");
                return list.removeIf(a -> str(a, "id").equals(id)) ? ok(null) : fail(404, "Address not found");
            }
            case "PUT": {
                String id = req.b("addressId", "id");
                for (JsonObject a : list) {
                    if (str(a, "id").equals(id)) {
                        Res bad = fillAddress(a, req.body);
                        return bad != null ? bad : ok(a);
                    }
                }
                return fail(404, "Address not found");
            }
            case "POST": {
                JsonObject a = new JsonObject();
                String id = Long.toString(System.currentTimeMillis()) + list.size();
                a.addProperty("id", id);
                a.addProperty("addressId", id);
                Res bad = fillAddress(a, req.body);
                if (bad != null) return bad;
                list.add(a);
                return ok(a);
            }
            default:
                return null;
        }
    }

    /** Copies the request into the address, with both spellings of the coordinates, and ties it to the store that serves it. */
    private Res fillAddress(JsonObject a, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("addressId")) a.add(e.getKey(), e.getValue());
        }
        double lat = num(a, "lat") != 0 ? num(a, "lat") : num(a, "latitude");
        double lng = num(a, "lng") != 0 ? num(a, "lng") : num(a, "longitude");
        JsonObject store = str(body, "storeId") != null ? server.locations.storeById(str(body, "storeId")) : null;
        if (store == null) {
            if (lat == 0 && lng == 0) return fail(400, "Please choose the location on the map");
            store = server.locations.deliveringStore(lat, lng);
            if (store == null) return fail(409, "Sorry, we don't deliver to this location yet");
        } else if (lat == 0 && lng == 0) {
            lat = num(store.getAsJsonObject("location"), "latitude");
            lng = num(store.getAsJsonObject("location"), "longitude");
        }
        a.addProperty("lat", lat);
        a.addProperty("lng", lng);
        a.addProperty("latitude", lat);
        a.addProperty("longitude", lng);
        if (str(a, "tag") == null) a.addProperty("tag", str(a, "addressTag") == null ? "HOME" : str(a, "addressTag"));
        a.addProperty("addressTag", str(a, "tag"));
        if (str(a, "addressType") == null) a.addProperty("addressType", str(body, "storeId") != null ? "PICKUP" : "DELIVERY");
        for (String k : new String[]{"storeId", "cityId", "areaId", "menuId", "menuTempId", "country"}) a.add(k, store.get(k));
        if (str(a, "addressSubType") == null) a.addProperty("addressSubType", str(body, "storeId") != null ? "STORE" : "DELIVERY");
        a.addProperty("updatedAt", System.currentTimeMillis());
        return null;
    }

    // ---------------------------------------------------------------- cards

    List<JsonObject> cardsOf(String userId) {
        return cards.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** Keeps the card a card checkout asked to remember (only its last digits, brand and expiry). */
    synchronized void rememberCard(String userId, JsonObject paymentData) {
        String number = str(paymentData, "cardNo") != null ? str(paymentData, "cardNo") : str(paymentData, "cardNumber");
        if (number == null || number.length() < 4) return;
        JsonObject c = new JsonObject();
        String id = UUID.randomUUID().toString();
        c.addProperty("id", id);
        c.addProperty("cardId", id);
        c.addProperty("token", "tok_" + id.substring(0, 8));
        c.addProperty("cardNo", "**** " + number.substring(number.length() - 4));
        c.addProperty("brand", number.startsWith("4") ? "VISA" : number.startsWith("5") ? "MASTERCARD" : "CARD");
        c.addProperty("type", "CARD");
        c.addProperty("expiryMonth", str(paymentData, "expiryMonth"));
        c.addProperty("expiryYear", str(paymentData, "expiryYear"));
        c.addProperty("enableLightningPayInNextPay", 0);
        c.addProperty("isLightningBlocked", 0);
        c.addProperty("default", cardsOf(userId).isEmpty() ? 1 : 0);
        cardsOf(userId).add(c);
    }

    JsonArray cardArray(String userId) {
        JsonArray a = new JsonArray();
        for (JsonObject c : cardsOf(userId)) a.add(c);
        return a;
    }

    private Res savedCards(Req req) {
        JsonObject u = current(req);
        if (u == null) return fail(401, "Please log in again");
        JsonObject d = new JsonObject();
        d.add("cards", cardArray(str(u, "id")));
        d.add("savedCards", cardArray(str(u, "id")));
        d.add("paymentMethods", server.config().get("paymentMethods"));
        return ok(d);
    }

    private Res deleteCard(Req req) {
        JsonObject u = current(req);
        if (u == null) return fail(401, "Please log in again");
        String token = req.q("token");
        return cardsOf(str(u, "id")).removeIf(c -> str(c, "token").equals(token)) ? ok(true) : fail(404, "Card not found");
    }

    /** payment-service card flag: turns one-click pay on or off for one card and answers the whole list. */
    synchronized Res lightningPay(Req req) {
        JsonObject u = current(req);
        if (u == null) return fail(401, "Please log in again");
        String cardId = req.b("cardId", "id");
        String status = req.b("status", "enableLightningPay");
        for (JsonObject c : cardsOf(str(u, "id"))) {
            if (str(c, "id").equals(cardId) || str(c, "token").equals(cardId)) {
                c.addProperty("enableLightningPayInNextPay", "1".equals(status) || "true".equals(status) ? 1 : 0);
                return ok(cardArray(str(u, "id")));
            }
        }
        return fail(404, "Card not found");
    }

    // ---------------------------------------------------------------- static pages

    private Res staticPage(Req req, String key) {
        JsonObject page = server.data("static.json").getAsJsonObject().getAsJsonObject(key);
        String accept = req.header("Accept");
        if (accept != null && accept.contains("text/html")) {
            String html = "<html><head><meta charset=\"utf-8\"><title>" + str(page, "title") + "</title></head><body><h1>"
                    + str(page, "title") + "</h1><p>" + str(page, "content") + "</p></body></html>";
            return raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        return ok(page);
    }
}
