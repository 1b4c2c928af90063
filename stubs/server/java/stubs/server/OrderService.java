// Stands in for the backend's menu-, order-, payment- and promotion-service: the menu and its discounted
// items and upsells, the cart priced from data/menu.json (coupons, their uses per user counted from the orders,
// free items and discounted-item deals from data/promotions.json,
// delivery fee and minimum order from data/config.json), orders placed, paged and moved on, payment
// methods, time slots and feedback. Card and redirect payments stay unpaid; cash on delivery goes through.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static stubs.server.StubServer.*;

class OrderService {

    private static final int PAGE_SIZE = 5;
    private static final String[] DELIVERY_STEPS = {"PENDING", "CONFIRMED", "BEING_PREPARED", "ON_THE_WAY", "DELIVERED"};
    private static final String[] PICKUP_STEPS = {"PENDING", "CONFIRMED", "BEING_PREPARED", "READY", "DELIVERED"};

    private final StubServer server;
    /** Carts by id: the last priced answer, with its owner. */
    private final Map<String, JsonObject> carts = new LinkedHashMap<>();
    /** Orders in the order they were placed. */
    private final List<JsonObject> orders = new ArrayList<>();
    private int orderSeq = 500;

    OrderService(StubServer server) {
        this.server = server;
    }

    synchronized Res handle(Req req) {
        String p = req.path;
        switch (p) {
            case "menu-service/v3/menu":
                return ok(server.data("menu.json"));
            case "menu-service/v3/discountItems":
                return discountItems(req.q("categoryId"));
            case "menu-service/v3/upsell":
                return upsell(req.qi("productId", 0));
            case "menu-service/v3/gogreen/config":
                return ok(server.config().get("goGreen"));
            case "order-service/v3/cart":
                return "GET".equals(req.method) ? syncCart(req) : validateCart(req);
            case "order-service/v3/cart/validate":
                return validateCart(req);
            case "order-service/v3/order":
                return "POST".equals(req.method) ? placeOrder(req) : orderList(req);
            case "order-service/v3/order/status": {
                JsonObject o = order(req.q("orderId"));
                if (o == null) return fail(404, "Order not found");
                advance(o);
                JsonObject d = new JsonObject();
                for (String k : new String[]{"orderId", "uOrderRef", "status", "updatedAt", "paymentStatus", "store", "amount"}) d.add(k, o.get(k));
                d.addProperty("nextPing", 10);
                // cash orders are never one-click (single click) checkouts
                JsonObject singleClick = new JsonObject();
                singleClick.addProperty("singleClickCheckout", false);
                d.add("paymentSingleClick", singleClick);
                return ok(d);
            }
            case "order-service/v3/order/detail": {
                JsonObject o = order(req.q("orderId"));
                if (o == null) return fail(404, "Order not found");
                advance(o);
                return ok(o);
            }
            case "order-service/v3/order/track": {
                JsonObject o = order(req.q("orderId"));
                if (o == null || req.q("phnNo") == null || !req.q("phnNo").equals(str(o, "phnNo")))
                    return fail(404, "No order matches this number and phone");
                advance(o);
                return ok(o);
            }
            case "order-service/v3/order/cancel": {
                JsonObject o = order(req.b("orderId", "id"));
                if (o == null) return fail(404, "Order not found");
                if (!"PENDING".equals(str(o, "status"))) return fail(400, "This order can no longer be cancelled");
                setStatus(o, "CANCELED");
                return ok(null);
            }
            case "order-service/v3/order/order-status-notify": {
                JsonObject o = order(req.b("orderId", "id"));
                if (o == null) return fail(404, "Order not found");
                o.addProperty("smsRequested", 1);
                return ok(null);
            }
            case "order-service/v3/order/firestore_status": {
                JsonObject o = order(req.q("orderId"));
                if (o == null) return fail(404, "Order not found");
                JsonObject d = new JsonObject();
                for (String k : new String[]{"orderId", "status", "paymentStatus"}) d.add(k, o.get(k));
                return ok(d);
            }
            case "order-service/v3/feedback":
                return feedback(req);
            case "order-service/v3/order/advance/sloat":
                return ok(slots(req.q("orderType")));
            case "order-service/v3/order/pre-check": {
                JsonObject cart = carts.get(req.q("cartId"));
                if (cart == null) return fail(400, "Your cart is empty");
                if (num(cart, "isMinOrderReached") == 0) return fail(400, "Please add more items to reach the minimum order");
                return ok(null);
            }
            case "payment-service/v5/payment/methods":
                return paymentMethods(req);
            case "payment-service/v5/payment/card":
                return server.users.lightningPay(req);
            case "promotion-service/v3/promotion":
                return promotions(req.qi("page", 1));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- menu

    private JsonObject menu() {
        return server.data("menu.json").getAsJsonObject();
    }

    private JsonObject product(String id) {
        for (JsonElement c : arr(menu(), "categories"))
            for (JsonElement e : arr(c.getAsJsonObject(), "products"))
                if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** The discounted products (discountPercentage above 0) of a category, as their ids (DiscountItemResponse). */
    private Res discountItems(String categoryId) {
        JsonArray ids = new JsonArray();
        for (JsonElement c : arr(menu(), "categories")) {
            if (!str(c.getAsJsonObject(), "id").equals(categoryId)) continue;
            for (JsonElement e : arr(c.getAsJsonObject(), "products"))
                if (num(e.getAsJsonObject(), "discountPercentage") > 0) ids.add(Integer.parseInt(str(e.getAsJsonObject(), "id")));
        }
        if (ids.size() == 0) return fail(404, "This category has no discounted items");
        JsonObject d = new JsonObject();
        d.addProperty("categoryId", Integer.parseInt(categoryId));
        d.add("products", ids);
        return ok(d);
    }

    /** Products of the other categories, cheapest first, offered beside the given one. */
    private Res upsell(int productId) {
        JsonObject p = product(String.valueOf(productId));
        if (p == null) return fail(404, "Product not found");
        List<JsonObject> others = new ArrayList<>();
        for (JsonElement c : arr(menu(), "categories")) {
            if (str(c.getAsJsonObject(), "id").equals(str(p, "catId"))) continue;
            for (JsonElement e : arr(c.getAsJsonObject(), "products")) others.add(e.getAsJsonObject());
        }
        others.sort((a, b) -> Double.compare(num(a, "sellingPrice"), num(b, "sellingPrice")));
        JsonArray ids = new JsonArray();
        for (int i = 0; i < Math.min(3, others.size()); i++) ids.add(Integer.parseInt(str(others.get(i), "id")));
        return ok(ids);
    }

    // ---------------------------------------------------------------- cart

    private JsonObject promo(String code) {
        if (code == null || code.isEmpty()) return null;
        for (JsonElement e : arr(server.data("promotions.json").getAsJsonObject(), "promotions"))
            if (code.equalsIgnoreCase(str(e.getAsJsonObject(), "couponCode"))) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject amount(String type, double value) {
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        a.addProperty("amount", round(value));
        a.addProperty("name", type);
        a.addProperty("action", "DISCOUNT".equals(type) ? "subtract" : "add");
        return a;
    }

    /** A cart for a store of another country than the user's is refused (411); any other is priced. */
    private Res validateCart(Req req) {
        JsonObject store = server.locations.storeById(String.valueOf(str(req.body, "addressId")));
        if (store != null && !str(store, "country").equalsIgnoreCase(server.locations.currentCountry(req)))
            return fail(411, "This store is in another country. Change the country to order there.");
        return ok(price(req, req.body));
    }

    /** Prices a cart request; keeps the answer under its cart id. */
    JsonObject price(Req req, JsonObject body) {
        JsonObject config = server.config();
        String orderType = str(body, "orderType") == null ? "DELIVERY" : str(body, "orderType").toUpperCase();
        JsonArray priced = new JsonArray(), notAvailable = new JsonArray();
        double subtotal = 0;
        boolean priceChanged = false;
        for (JsonElement e : arr(body, "items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = product(str(item, "id"));
            double qty = num(item, "Qty") > 0 ? num(item, "Qty") : num(item, "qty") > 0 ? num(item, "qty") : Math.max(1, num(item, "quantity"));
            if (p == null || num(p, "isAvailable") == 0) {
                notAvailable.add(item);
                continue;
            }
            double unit = num(p, "sellingPrice");
            if (item.has("sellingPrice") && Math.abs(num(item, "sellingPrice") - unit) > 0.0001) priceChanged = true;
            JsonObject line = item.deepCopy();
            line.addProperty("name", str(p, "name"));
            // the product's kind (simple, configurable, bundle) and text, as the order screens show them
            if (!line.has("typeId")) line.addProperty("typeId", str(p, "typeId"));
            if (!line.has("description")) line.addProperty("description", str(p, "description"));
            // its menu, template and category, where a reorder finds the line again
            if (!line.has("catId")) line.add("catId", p.get("catId"));
            if (!line.has("menuId")) line.add("menuId", p.get("menuId"));
            if (!line.has("menuTempId")) line.add("menuTempId", p.get("menuTempId"));
            // a line sent without its choices is ordered as the menu offers it
            for (String k : new String[]{"bundleProductOptions", "configurableProductOptions", "itemsList"})
                if (!line.has(k) && p.has(k)) line.add(k, p.get(k));
            // priced from its choices at the menu's prices, as its product screen adds them up
            unit = unitPrice(p, line);
            double original = unit + num(p, "orignalPrice") - num(p, "sellingPrice");
            if (num(item, "isDiscountItem") == 1) unit = discountItemPrice(p, unit, promo(str(body, "couponCode")));
            line.addProperty("sellingPrice", unit);
            line.addProperty("orignalPrice", original);
            line.addProperty("Qty", (int) qty);
            line.addProperty("qty", (int) qty);
            line.addProperty("finalPrice", round(unit * qty));
            priced.add(line);
            subtotal += unit * qty;
        }
        double discount = 0;
        boolean freeDelivery = false;
        String couponMessage = null;
        // why a coupon was refused, as the app reads it (couponErrRsn): 1 not valid, 2 below its minimum, 3 another order type,
        // and the config's used-up code (COUPON_REASONS) when the user has spent its uses (usesPerUser)
        Integer couponErrRsn = null;
        JsonObject freeItems = null;
        // a discountItem deal not applied for want of its discounted item: offered to the cart (discountDeal)
        JsonObject discountDeal = null;
        JsonObject coupon = promo(str(body, "couponCode"));
        if (str(body, "couponCode") != null && !str(body, "couponCode").isEmpty()) {
            if (coupon == null) {
                couponMessage = "This coupon code is not valid";
                couponErrRsn = 1;
            } else if (num(coupon, "usesPerUser") > 0 && uses(server.users.current(req), coupon) >= num(coupon, "usesPerUser")) {
                couponMessage = "You have used this coupon as many times as it allows";
                couponErrRsn = (int) num(config.getAsJsonObject("COUPON_REASONS"), "couponUsageExhaust");
            } else if (subtotal < num(coupon, "minCartAmount")) {
                couponMessage = "Add " + round(num(coupon, "minCartAmount") - subtotal) + " " + str(config, "currency") + " more to use this coupon";
                couponErrRsn = 2;
            } else if (arr(coupon, "orderType").size() > 0 && !arr(coupon, "orderType").contains(new com.google.gson.JsonPrimitive(orderType))) {
                couponMessage = "This coupon is for " + arr(coupon, "orderType").get(0).getAsString().toLowerCase() + " orders only";
                couponErrRsn = 3;
            } else {
                switch (str(coupon, "couponType")) {
                    case "PERCENT":
                        discount = subtotal * num(coupon, "value") / 100;
                        break;
                    case "FLAT":
                        discount = Math.min(subtotal, num(coupon, "value"));
                        break;
                    case "FREE_DELIVERY":
                        freeDelivery = true;
                        break;
                    case "FREE_ITEM":
                        freeItems = freeItems(coupon, body);
                        break;
                    case "discountItem":
                        if (!hasDiscountItem(priced, coupon)) {
                            couponMessage = "Pick your discounted item to use this deal";
                            discountDeal = coupon;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        boolean delivery = "DELIVERY".equals(orderType);
        double fee = delivery && !freeDelivery && subtotal < num(config, "freeDeliveryAbove") ? num(config, "deliveryCharge") : 0;
        double minOrder = delivery ? num(config, "minOrderAmount") : 0;
        double total = subtotal - discount + fee;
        double vat = total - total / (1 + num(config, "vatPercent") / 100);

        JsonArray amounts = new JsonArray();
        amounts.add(amount("SUB_TOTAL", subtotal));
        if (discount > 0) amounts.add(amount("DISCOUNT", discount));
        if (delivery) amounts.add(amount("SHIPPING", fee));
        amounts.add(amount("EXCLUSIVE_TAX", vat));
        amounts.add(amount("TOTAL", total));

        String cartId = str(body, "cartId");
        if (cartId == null || cartId.isEmpty()) cartId = UUID.randomUUID().toString();
        JsonObject r = new JsonObject();
        r.addProperty("cartId", cartId);
        r.addProperty("updatedAt", System.currentTimeMillis());
        r.addProperty("orderType", orderType);
        r.add("items", priced);
        r.add("notAvailable", notAvailable);
        r.addProperty("isPriceChanged", priceChanged ? 1 : 0);
        r.add("amount", amounts);
        r.add("amounts", amounts);
        r.add("vat", amount("VAT", vat));
        r.addProperty("couponApplied", coupon != null && couponMessage == null ? 1 : 0);
        r.addProperty("usedCouponCode", coupon != null && couponMessage == null ? str(coupon, "couponCode") : null);
        r.addProperty("couponMessage", couponMessage);
        r.addProperty("couponErrRsn", couponErrRsn);
        if (coupon != null && couponMessage == null) r.add("deal", coupon);
        r.add("discountDeal", discountDeal);
        // the deal waits for its item while the cart holds regular items
        boolean regular = false;
        for (JsonElement e : priced) regular |= num(e.getAsJsonObject(), "isDiscountItem") != 1;
        r.addProperty("discounItemFailure", discountDeal != null && regular ? 1 : 0);
        // the offered free items and the one the user picked, each as en and ar lists (empty when none)
        if (freeItems == null) freeItems = freeItemLists(new JsonArray());
        JsonArray picked = new JsonArray();
        for (JsonElement e : arr(freeItems, "en")) if (num(e.getAsJsonObject(), "selected") == 1) picked.add(e);
        r.add("freeItems", freeItems);
        r.add("selFreeItem", freeItemLists(picked));
        r.addProperty("minOrderAmount", minOrder);
        r.addProperty("isMinOrderReached", subtotal >= minOrder && priced.size() > 0 ? 1 : 0);
        r.addProperty("total", round(total));
        r.addProperty("addressId", str(body, "addressId"));
        JsonObject u = server.users.current(req);
        r.addProperty("userId", u == null ? null : str(u, "id"));
        // a user with a saved card pays it with one click: its payment status comes through the Firestore document
        r.addProperty("firestoreEnable", u != null && server.users.cardArray(str(u, "id")).size() > 0);
        carts.put(cartId, r);
        return r;
    }

    /** A discount item's unit price: less its discountItem deal's discountAmount when it is one of the deal's category's discounted products. */
    private static double discountItemPrice(JsonObject p, double unit, JsonObject deal) {
        if (deal == null || !"discountItem".equals(str(deal, "couponType")) || num(p, "discountPercentage") <= 0
                || num(deal, "categoryId") != num(p, "catId")) return unit;
        return Math.max(0, round(unit - num(deal, "discountAmount")));
    }

    /** Whether a priced line is a discount item of the deal's category. */
    private static boolean hasDiscountItem(JsonArray lines, JsonObject deal) {
        for (JsonElement e : lines)
            if (num(e.getAsJsonObject(), "isDiscountItem") == 1 && num(e.getAsJsonObject(), "catId") == num(deal, "categoryId")) return true;
        return false;
    }

    /**
     * One line's unit price at the menu's prices, added up as the app's customization calculator does: a
     * configurable or bundle_group product at its chosen item (the one its selected options name by their
     * sel1-sel2-sel3 values, else its selectedItem, else the menu's), plus each selected link of the bundle's steps
     * (for a bundle_group, the chosen item's steps as the line carries them): its menu price, or that of its
     * selected sub-option, times its selection quantity (a radio or checkbox choice counts once).
     */
    private static double unitPrice(JsonObject p, JsonObject line) {
        JsonObject base = p;
        JsonArray menuSteps = arr(p, "bundleProductOptions"), steps = arr(line, "bundleProductOptions");
        if (arr(p, "itemsList").size() > 0) {
            base = chosenItem(p, line);
            menuSteps = arr(base, "bundleProductOptions");
            JsonObject carried = byId(arr(line, "itemsList"), str(base, "sku"), "sku");
            steps = carried != null ? arr(carried, "bundleProductOptions") : menuSteps;
        }
        double unit = num(base, "sellingPrice") > 0 ? num(base, "sellingPrice") : num(base, "finalPrice");
        for (JsonElement s : steps) {
            JsonObject menuStep = byId(menuSteps, str(s.getAsJsonObject(), "id"), "id");
            if (menuStep == null) continue;
            boolean stepper = "stepper".equalsIgnoreCase(str(menuStep, "type"));
            for (JsonElement l : arr(s.getAsJsonObject(), "productLinks")) {
                JsonObject link = l.getAsJsonObject(), menuLink = byId(arr(menuStep, "productLinks"), str(link, "id"), "id");
                if (menuLink == null || num(link, "selected") != 1) continue;
                double price = num(menuLink, "price");
                for (JsonElement o : arr(link, "subOptions")) {
                    JsonObject sub = byId(arr(menuLink, "subOptions"), str(o.getAsJsonObject(), "id"), "id");
                    if (num(o.getAsJsonObject(), "selected") == 1 && sub != null) price = num(sub, "price");
                }
                unit += price * (stepper ? num(link, "selectionQty") : Math.max(1, num(link, "selectionQty")));
            }
        }
        return unit;
    }

    /** The menu item of a configurable or bundle_group line: by its selected options' values, else its selectedItem, else the menu's. */
    private static JsonObject chosenItem(JsonObject p, JsonObject line) {
        String[] sel = new String[3];
        for (JsonElement c : arr(line, "configurableProductOptions")) {
            int index = (int) num(c.getAsJsonObject(), "selIndex") - 1;
            for (JsonElement o : arr(c.getAsJsonObject(), "options"))
                if (index >= 0 && index < 3 && num(o.getAsJsonObject(), "isSelected") == 1) sel[index] = str(o.getAsJsonObject(), "id");
        }
        JsonArray items = arr(p, "itemsList");
        for (JsonElement e : items) {
            boolean match = sel[0] != null || sel[1] != null || sel[2] != null;
            for (int i = 0; i < 3; i++)
                if (sel[i] != null && !sel[i].equals(str(e.getAsJsonObject(), "sel" + (i + 1) + "Value"))) match = false;
            if (match) return e.getAsJsonObject();
        }
        JsonObject item = byId(items, str(line, "selectedItem"), "sku");
        if (item == null) item = byId(items, str(p, "selectedItem"), "sku");
        return item != null ? item : items.get(0).getAsJsonObject();
    }

    private static JsonObject byId(JsonArray list, String id, String key) {
        for (JsonElement e : list)
            if (id != null && id.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    /** The user's orders placed with the coupon that went through (paid, neither cancelled nor failed). */
    private int uses(JsonObject user, JsonObject coupon) {
        int n = 0;
        for (JsonObject o : orders)
            if (user != null && str(user, "id").equals(str(o, "userId")) && str(coupon, "couponCode").equalsIgnoreCase(str(o, "couponCode"))
                    && num(o, "paid") == 1 && !"CANCELED".equals(str(o, "status")) && !"FAILURE".equals(str(o, "status"))) n++;
        return n;
    }

    /** The free items a FREE_ITEM coupon offers (en and ar lists), the chosen one marked. */
    private JsonObject freeItems(JsonObject coupon, JsonObject body) {
        JsonObject sel = body.has("selFreeItem") && body.get("selFreeItem").isJsonObject() ? body.getAsJsonObject("selFreeItem") : null;
        String chosen = null;
        if (sel != null && arr(sel, "en").size() > 0) chosen = str(arr(sel, "en").get(0).getAsJsonObject(), "id");
        JsonArray list = new JsonArray();
        for (JsonElement id : arr(coupon, "freeItemIds")) {
            JsonObject p = product(id.getAsString());
            if (p == null) continue;
            p.addProperty("sellingPrice", 0);
            // offered at no cost: the menu price shows struck through
            p.addProperty("strikeOutPrice", num(p, "finalPrice"));
            p.addProperty("finalPrice", 0);
            p.addProperty("selected", id.getAsString().equals(chosen) ? 1 : 0);
            list.add(p);
        }
        return freeItemLists(list);
    }

    private static JsonObject freeItemLists(JsonArray list) {
        JsonObject f = new JsonObject();
        f.add("en", list);
        f.add("ar", list.deepCopy());
        return f;
    }

    private Res syncCart(Req req) {
        JsonObject cart = carts.get(req.q("cartId"));
        if (cart == null) return fail(404, "Cart not found");
        JsonObject copy = cart.deepCopy();
        copy.addProperty("isChanged", (long) num(cart, "updatedAt") != Long.parseLong(req.q("cartUpdatedAt") == null ? "0" : req.q("cartUpdatedAt")) ? 1 : 0);
        return ok(copy);
    }

    // ---------------------------------------------------------------- orders

    private JsonObject paymentMethod(int id) {
        for (JsonElement e : arr(server.config(), "paymentMethods"))
            if ((int) num(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    private Res placeOrder(Req req) {
        JsonObject u = server.users.current(req);
        if (u == null) return fail(401, "Please log in again");
        JsonObject body = req.body;
        JsonObject cart = carts.get(str(body, "cartId"));
        if (cart == null || arr(cart, "items").size() == 0) return fail(400, "Your cart is empty");
        if (num(cart, "isMinOrderReached") == 0) return fail(400, "Please add more items to reach the minimum order");
        JsonObject method = paymentMethod((int) num(body, "paymentMethodId"));
        if (method == null) return fail(400, "Please choose a payment method");
        String orderType = str(body, "orderType") == null ? str(cart, "orderType") : str(body, "orderType").toUpperCase();
        JsonObject address = null, store;
        String addressId = str(body, "addressId");
        if ("DELIVERY".equals(orderType)) {
            for (JsonObject a : server.users.addresses.getOrDefault(str(u, "id"), new ArrayList<>()))
                if (str(a, "id").equals(addressId)) address = a;
            if (address == null) return fail(400, "Please choose a delivery address");
            store = server.locations.storeById(str(address, "storeId"));
        } else {
            store = server.locations.storeById(addressId);
            if (store == null) return fail(400, "Please choose a store");
        }
        String type = str(method, "type");
        boolean cash = "COD".equals(type);
        JsonObject o = new JsonObject();
        String id = Integer.toString(++orderSeq);
        long now = System.currentTimeMillis();
        o.addProperty("id", id);
        o.addProperty("orderId", id);
        o.addProperty("uOrderRef", "R" + id);
        o.addProperty("userId", str(u, "id"));
        o.addProperty("phnNo", str(u, "phnNo"));
        o.addProperty("cCode", str(u, "cCode"));
        o.addProperty("orderType", orderType);
        o.addProperty("createdAt", now);
        o.addProperty("updatedAt", now);
        o.addProperty("step", 0);
        o.addProperty("status", "PENDING");
        o.addProperty("advanceTime", (long) num(body, "advanceTime"));
        o.add("items", cart.get("items"));
        o.add("menuId", menu().get("menuId"));          // the menu the order was made from (reorder reads it)
        o.add("menuTemplateId", menu().get("menuTempId"));
        o.add("amount", cart.get("amount"));
        o.add("vat", cart.get("vat"));
        o.add("address", orderAddress(address, store));
        o.add("store", store);
        o.addProperty("couponCode", str(cart, "usedCouponCode"));
        o.addProperty("dlvryInstr", str(body, "dlvryInstr"));
        o.addProperty("foodInstr", str(body, "foodInstr"));
        if (body.has("goGreenOptions")) o.add("goGreenOptions", body.get("goGreenOptions"));   // the go-green choices
        JsonObject payment = new JsonObject();
        payment.addProperty("paymentMethodId", (int) num(method, "id"));
        payment.addProperty("paymentMethodGroupId", (int) num(method, "groupId"));
        payment.addProperty("name", str(method, "name"));
        payment.addProperty("type", type);
        payment.addProperty("paymentGroupCode", type);
        payment.addProperty("amount", num(cart, "total"));
        payment.addProperty("status", cash ? "COD" : "UNPAID");
        o.add("payment", payment);
        o.addProperty("paymentStatus", cash ? "COD" : "UNPAID");
        o.addProperty("paid", cash ? 1 : 0);
        orders.add(o);
        carts.remove(str(body, "cartId"));
        if (!cash && body.has("paymentData") && body.get("paymentData").isJsonObject() && "true".equals(str(body, "makeDefaultPaymentMethod")))
            server.users.rememberCard(str(u, "id"), body.getAsJsonObject("paymentData"));
        JsonObject d = new JsonObject();
        d.addProperty("orderId", id);
        d.addProperty("uOrderRef", "R" + id);
        d.addProperty("status", "PENDING");
        d.addProperty("paymentStatus", cash ? "COD" : "UNPAID");
        d.addProperty("redirectUrl", cash ? null : server.baseUrl() + "web/payment?orderId=" + id);
        d.add("orderInfo", o);
        return ok(d);
    }

    /** The address of an order as the order screens read it: its tag, sub type, three lines and point. */
    private static JsonObject orderAddress(JsonObject address, JsonObject store) {
        JsonObject a = new JsonObject();
        if (address == null) {
            a.addProperty("addressType", str(store, "addressType"));
            a.addProperty("addressSubType", str(store, "addressSubType"));
            return a;
        }
        a.addProperty("addressType", str(address, "tag"));
        a.addProperty("addressSubType", str(address, "addressSubType"));
        a.addProperty("addressLine1", String.join(" ", nonNull(str(address, "flatNum"), str(address, "buildingName"))));
        a.addProperty("addressLine2", nonNull(str(address, "street"))[0]);
        a.addProperty("addressLine3", nonNull(str(address, "description"))[0]);
        a.addProperty("landmark", str(address, "howToReach"));
        a.addProperty("lat", num(address, "lat"));
        a.addProperty("lng", num(address, "lng"));
        return a;
    }

    private static String[] nonNull(String... parts) {
        String[] out = new String[parts.length];
        for (int i = 0; i < parts.length; i++) out[i] = parts[i] == null ? "" : parts[i];
        return out;
    }

    JsonObject order(String id) {
        for (JsonObject o : orders) if (str(o, "orderId").equals(id)) return o;
        return null;
    }

    synchronized boolean hasActiveOrder(String userId) {
        for (JsonObject o : orders) if (str(o, "userId").equals(userId) && active(o)) return true;
        return false;
    }

    private static boolean active(JsonObject o) {
        String s = str(o, "status");
        return !"DELIVERED".equals(s) && !"CANCELED".equals(s) && !"FAILURE".equals(s) && num(o, "paid") == 1;
    }

    private void setStatus(JsonObject o, String status) {
        o.addProperty("status", status);
        o.addProperty("updatedAt", System.currentTimeMillis());
    }

    /** Each look at a paid order moves it one step on; an unpaid one waits for its payment. */
    private void advance(JsonObject o) {
        if (num(o, "paid") != 1 || !active(o)) return;
        String[] steps = "DELIVERY".equals(str(o, "orderType")) ? DELIVERY_STEPS : PICKUP_STEPS;
        int step = Math.min(steps.length - 1, (int) num(o, "step") + 1);
        o.addProperty("step", step);
        setStatus(o, steps[step]);
    }

    private Res orderList(Req req) {
        JsonObject u = server.users.current(req);
        if (u == null) return fail(401, "Please log in again");
        int page = Math.max(1, req.qi("page", 1));
        boolean activeOnly = req.qi("isActive", 0) == 1;
        boolean forFeedback = "feedback".equalsIgnoreCase(req.q("context"));
        List<JsonObject> mine = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i);
            if (!str(o, "userId").equals(str(u, "id"))) continue;
            if (activeOnly && !active(o)) continue;
            if (forFeedback && (!"DELIVERED".equals(str(o, "status")) || o.has("feedback"))) continue;
            mine.add(o);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) list.add(mine.get(i));
        JsonObject d = new JsonObject();
        d.add("orderList", list);
        d.addProperty("currentPage", page);
        d.addProperty("nextPage", page * PAGE_SIZE < mine.size() ? page + 1 : -1);
        d.addProperty("totalCount", mine.size());
        d.addProperty("isLoading", false);
        return ok(d);
    }

    private Res feedback(Req req) {
        JsonObject o = order(req.b("orderId", "id"));
        // the app names the order by its store reference, in orderDetail.sdmOrderId
        if (o == null && req.body.has("orderDetail") && req.body.get("orderDetail").isJsonObject()) {
            String ref = str(req.body.getAsJsonObject("orderDetail"), "sdmOrderId");
            for (JsonObject x : orders) if (ref != null && ref.equals(str(x, "uOrderRef"))) o = x;
        }
        if (o == null) return fail(404, "Order not found");
        String rating = req.b("rating", "ratings");
        String text = req.b("description", "comment", "feedback");
        if ((rating == null || rating.isEmpty()) && (text == null || text.isEmpty())) return fail(400, "Please rate the order or tell us more");
        if (o.has("feedback")) return fail(409, "You have already rated this order");
        o.add("feedback", req.body);
        return ok(null);
    }

    /** Half-hour slots for today and the next two days, from an hour after now within the opening hours. */
    private JsonArray slots(String orderType) {
        JsonObject config = server.config();
        int open = (int) num(config, "openHour"), close = (int) num(config, "closeHour");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US), time = new SimpleDateFormat("HH:mm", Locale.US),
                full = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        JsonArray days = new JsonArray();
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.MINUTE, 60);
        for (int d = 0; d < 3; d++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, d);
            c.set(Calendar.HOUR_OF_DAY, open);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            JsonObject dayObj = new JsonObject();
            JsonObject date = new JsonObject();
            date.addProperty("value", c.getTimeInMillis());
            date.addProperty("default", days.size() == 0);
            dayObj.add("date", date);
            dayObj.addProperty("orderType", orderType);
            JsonArray times = new JsonArray();
            while (c.get(Calendar.HOUR_OF_DAY) < close && c.get(Calendar.DAY_OF_MONTH) == dayOf(d)) {
                if (c.after(earliest)) {
                    JsonObject s = new JsonObject();
                    s.addProperty("time", time.format(c.getTime()));
                    s.addProperty("value", full.format(c.getTime()));
                    s.addProperty("isAvailable", 1);
                    s.addProperty("default", days.size() == 0 && times.size() == 0);
                    times.add(s);
                }
                c.add(Calendar.MINUTE, 30);
            }
            dayObj.add("slots", times);
            if (times.size() > 0) days.add(dayObj);
        }
        return days;
    }

    private static int dayOf(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    // ---------------------------------------------------------------- payment, promotions

    private Res paymentMethods(Req req) {
        JsonObject u = server.users.current(req);
        if (u == null) return fail(401, "Please log in again");
        JsonObject cart = carts.get(req.q("cartId"));
        if (cart == null) return fail(400, "Your cart is empty");
        JsonObject d = new JsonObject();
        d.add("paymentMethods", server.config().get("paymentMethods"));
        d.add("cards", server.users.cardArray(str(u, "id")));
        d.addProperty("total", num(cart, "total"));
        return ok(d);
    }

    private Res promotions(int page) {
        JsonArray all = arr(server.data("promotions.json").getAsJsonObject(), "promotions");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(all.size(), page * PAGE_SIZE); i++) list.add(all.get(i));
        JsonObject d = new JsonObject();
        d.add("promotions", list);
        d.add("deals", list);
        d.addProperty("currentPage", page);
        d.addProperty("nextPage", page * PAGE_SIZE < all.size() ? page + 1 : -1);
        return ok(d);
    }
}
