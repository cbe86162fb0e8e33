package com.bratemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The local tab's paths: regions, the tab's navigation, activities and hot lists, search, and
 * paying at a shop. Seed data in stubs/seed/eat.json (collections prefixed "eat_"). Prices are in
 * fen; page numbers of the hot list count from 0.
 */
class EatRoutes {
    static final int HOT_PAGE_SIZE = 5;
    /**
     * A location farther than this from every region is not served.
     */
    static final double REGION_RADIUS_KM = 60;
    static final int ORDER_PAID = 1;
    static final int ORDER_WAITING = 2;

    void register(StubServer s) {
        s.route("/local/business/classifyTitle", call -> contents(copyAll(call.state.list("eat_titles"), "click", "unclick")));
        s.route("/bratemex/support/region", this::supportRegion);
        s.route("/bratemex/support/regions", this::regions);
        s.route("/local/business/navigations", this::navigations);
        s.route("/local/business/activities", this::activities);
        s.route("/local/business/suggest", this::suggest);
        s.route("/local/business/search", this::search);
        s.route("/local/business/pay/info", this::payInfo);
        s.route("/local/business/pay/order", this::payOrder);
        s.route("/local/business/pay/order/status", this::payOrderStatus);
    }

    static JsonObject contents(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("contents", items);
        return o;
    }

    static JsonArray copyAll(JsonArray from, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : from) {
            out.add(copy(e.getAsJsonObject(), fields));
        }
        return out;
    }

    static JsonObject copy(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                o.add(f, from.get(f));
            }
        }
        return o;
    }

    static String url(Call call, JsonObject item) {
        return call.server.url() + item.get("path").getAsString();
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The distance from the caller's position ("lat" and "lon", or "long") to a place, as the list
     * rows show it; empty without a position.
     */
    static String distance(Call call, JsonObject place) {
        String lonKey = call.has("lon") ? "lon" : "long";
        if (!call.has("lat") || !call.has(lonKey)) {
            return "";
        }
        double km = distanceKm(call.doubleValue("lat", 0), call.doubleValue(lonKey, 0),
                place.get("lat").getAsDouble(), place.get("lon").getAsDouble());
        return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }

    /**
     * The region nearest to the request's position, within REGION_RADIUS_KM, or null.
     */
    static JsonObject locatedRegion(Call call) {
        if (!call.has("lat") || !call.has("lon")) {
            return null;
        }
        JsonObject best = null;
        double bestKm = REGION_RADIUS_KM;
        for (JsonElement e : call.state.list("eat_regions")) {
            JsonObject r = e.getAsJsonObject();
            double km = distanceKm(call.doubleValue("lat", 0), call.doubleValue("lon", 0),
                    r.get("lat").getAsDouble(), r.get("lon").getAsDouble());
            if (km <= bestKm) {
                best = r;
                bestKm = km;
            }
        }
        return best;
    }

    private Object supportRegion(Call call) {
        JsonObject region = locatedRegion(call);
        JsonObject o = new JsonObject();
        o.addProperty("support", region == null ? 0 : 1);
        if (region != null) {
            o.add("partnerId", region.get("id"));
            o.add("regionName", region.get("regionName"));
        }
        return o;
    }

    private static JsonObject city(JsonObject region) {
        JsonObject c = new JsonObject();
        c.add("partnerId", region.get("id"));
        c.add("regionName", region.get("regionName"));
        c.add("regionNamePy", region.get("regionNamePy"));
        c.add("province", region.get("province"));
        return c;
    }

    /**
     * All regions by pinyin, the hot ones, and the one located from the request's position.
     */
    private Object regions(Call call) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : call.state.list("eat_regions")) {
            all.add(e.getAsJsonObject());
        }
        Collections.sort(all, Comparator.comparing(r -> r.get("regionNamePy").getAsString()));
        JsonArray allList = new JsonArray();
        JsonArray hotList = new JsonArray();
        for (JsonObject r : all) {
            allList.add(city(r));
            if (r.get("hot").getAsInt() == 1) {
                hotList.add(city(r));
            }
        }
        JsonObject o = new JsonObject();
        o.add("allList", allList);
        o.add("hotList", hotList);
        JsonObject located = locatedRegion(call);
        if (located != null) {
            o.add("locate", copy(city(located), "partnerId", "regionName", "regionNamePy"));
        }
        return o;
    }

    /**
     * The navigation grid of a region ("partnerId").
     */
    private Object navigations(Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject n : call.state.where("eat_navigations", "partnerId", call.longValue("partnerId", -1))) {
            JsonObject o = copy(n, "title", "categoryId", "icon", "jumpType", "categoryLevel", "webBar", "webBarShare", "webTitle");
            o.addProperty("url", url(call, n));
            out.add(o);
        }
        return contents(out);
    }

    private Object activities(Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject a : call.state.where("eat_activities", "partnerId", call.longValue("partnerId", -1))) {
            JsonObject o = copy(a, "title", "subtitle", "name", "image", "imageText", "price", "originPrice", "discount",
                    "webBar", "webBarShare", "webTitle");
            o.addProperty("url", url(call, a));
            out.add(o);
        }
        return contents(out);
    }

    static JsonObject shopOf(Call call, JsonObject coupon) {
        return call.state.find("eat_shops", coupon.get("businessId").getAsLong());
    }

    static boolean inRegion(Call call, JsonObject shop) {
        return !call.has("partnerId") || shop.get("partnerId").getAsLong() == call.longValue("partnerId", -1);
    }

    static JsonObject shopRow(Call call, JsonObject shop) {
        JsonObject s = copy(shop, "image", "shopName", "stars", "category", "openingHours", "webBar", "webBarShare", "webTitle", "tag");
        s.add("businessId", shop.get("id"));
        s.addProperty("distance", distance(call, shop));
        s.addProperty("url", url(call, shop));
        JsonArray tags = new JsonArray();
        for (JsonObject c : call.state.where("eat_coupons", "businessId", shop.get("id").getAsLong())) {
            JsonObject t = new JsonObject();
            t.add("content", c.get("couponName"));
            t.add("couponType", c.get("couponType"));
            tags.add(t);
        }
        s.add("coupons", tags);
        JsonObject row = new JsonObject();
        row.addProperty("contentType", 2);
        row.add("shop", s);
        return row;
    }

    static JsonObject couponRow(Call call, JsonObject coupon) {
        JsonObject shop = shopOf(call, coupon);
        JsonObject c = copy(coupon, "couponName", "couponType", "price", "originPrice", "total", "gotCount", "status", "explains",
                "webTitle", "tag");
        c.add("couponId", coupon.get("id"));
        c.add("image", shop.get("image"));
        c.add("shopName", shop.get("shopName"));
        c.addProperty("distance", distance(call, shop));
        c.addProperty("webBar", 1);
        c.addProperty("webBarShare", 1);
        c.addProperty("url", url(call, coupon));
        JsonObject row = new JsonObject();
        row.addProperty("contentType", 1);
        row.add("coupon", c);
        return row;
    }

    static boolean hasHotType(JsonObject item, int type) {
        for (JsonElement t : item.getAsJsonArray("hotTypes")) {
            if (t.getAsInt() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * A page (from 0) of the region's hot coupons and shops for "requestType" 1 today, 2 tomorrow,
     * 3 the day after.
     */
    private Object suggest(Call call) {
        int type = call.intValue("requestType", 1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.state.list("eat_coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (hasHotType(c, type) && inRegion(call, shopOf(call, c))) {
                rows.add(couponRow(call, c));
            }
        }
        for (JsonElement e : call.state.list("eat_shops")) {
            JsonObject s = e.getAsJsonObject();
            if (hasHotType(s, type) && inRegion(call, s)) {
                rows.add(shopRow(call, s));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : State.page(rows, call.intValue("page", 0) + 1, HOT_PAGE_SIZE)) {
            out.add(row);
        }
        return contents(out);
    }

    static boolean matches(JsonObject item, String field, String key) {
        return item.has(field) && item.get(field).getAsString().contains(key);
    }

    /**
     * Coupons and shops of the region whose name (or the shop's name or category) holds "key".
     */
    private Object search(Call call) {
        String key = call.string("key", "").trim();
        JsonArray out = new JsonArray();
        if (key.isEmpty()) {
            return contents(out);
        }
        for (JsonElement e : call.state.list("eat_coupons")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject shop = shopOf(call, c);
            if (inRegion(call, shop) && (matches(c, "couponName", key) || matches(shop, "shopName", key))) {
                out.add(couponRow(call, c));
            }
        }
        for (JsonElement e : call.state.list("eat_shops")) {
            JsonObject s = e.getAsJsonObject();
            if (inRegion(call, s) && (matches(s, "shopName", key) || matches(s, "category", key))) {
                out.add(shopRow(call, s));
            }
        }
        return contents(out);
    }

    static JsonObject requiredShop(Call call) throws ApiException {
        JsonObject shop = call.state.find("eat_shops", call.longValue("businessId", -1));
        if (shop == null) {
            throw new ApiException(404, "商家不存在");
        }
        return shop;
    }

    /**
     * The shop's name and the coupons its pay-at-shop accepts.
     */
    private Object payInfo(Call call) throws ApiException {
        JsonObject shop = requiredShop(call);
        JsonObject o = new JsonObject();
        o.add("shopName", shop.get("shopName"));
        JsonArray coupons = new JsonArray();
        for (JsonObject c : call.state.where("eat_pay_coupons", "businessId", shop.get("id").getAsLong())) {
            JsonObject row = copy(c, "id", "title", "subtitle", "startPrice", "discountPrice");
            row.addProperty("checked", 0);
            coupons.add(row);
        }
        o.add("coupons", coupons);
        return o;
    }

    /**
     * A prepay answer as WeChat's app pay reads it, for an order of this server.
     */
    static JsonObject prepay(Call call, long orderId) {
        JsonObject p = new JsonObject();
        p.addProperty("prepayid", "wx_prepay_" + orderId);
        p.addProperty("noncestr", Long.toHexString(call.state.nextId()));
        p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.addProperty("sign", Integer.toHexString(("wx_prepay_" + orderId).hashCode()));
        return p;
    }

    /**
     * An order of "amount" fen at the shop, less the chosen coupon ("couponId") when the amount
     * reaches it; it waits for payment.
     */
    private Object payOrder(Call call) throws ApiException {
        JsonObject user = call.user();
        JsonObject shop = requiredShop(call);
        long amount = call.longValue("amount", 0);
        if (amount <= 0) {
            throw new ApiException(400, "请输入支付金额");
        }
        long discount = 0;
        if (call.has("couponId")) {
            JsonObject coupon = call.state.find("eat_pay_coupons", call.longValue("couponId", -1));
            if (coupon == null || coupon.get("businessId").getAsLong() != shop.get("id").getAsLong()) {
                throw new ApiException(400, "优惠券不可用");
            }
            if (amount < coupon.get("startPrice").getAsLong()) {
                throw new ApiException(400, "不满足优惠券金额");
            }
            discount = coupon.get("discountPrice").getAsLong();
        }
        long orderId = call.state.nextId();
        JsonObject order = new JsonObject();
        order.addProperty("id", orderId);
        order.add("uid", user.get("id"));
        order.add("businessId", shop.get("id"));
        order.addProperty("amount", amount);
        order.add("couponId", call.has("couponId") ? call.body.get("couponId") : null);
        order.addProperty("discount", discount);
        order.addProperty("payPrice", Math.max(0, amount - discount));
        order.addProperty("status", ORDER_WAITING);
        call.state.list("eat_pay_orders").add(order);
        JsonObject o = new JsonObject();
        o.addProperty("orderId", orderId);
        o.add("data", prepay(call, orderId));
        return o;
    }

    private Object payOrderStatus(Call call) throws ApiException {
        JsonObject user = call.user();
        JsonObject order = call.state.find("eat_pay_orders", call.longValue("orderId", -1));
        if (order == null || order.get("uid").getAsLong() != user.get("id").getAsLong()) {
            throw new ApiException(404, "订单不存在");
        }
        JsonObject o = new JsonObject();
        o.add("status", order.get("status"));
        return o;
    }
}
