package com.bratemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The local tab's paths: the list of regions, the tab's navigation, banners, activities and hot lists, search, and
 * paying at a shop. Seed data in stubs/seed/eat.json (collections prefixed "eat_"). Prices are in
 * fen; page numbers of the hot list count from 0.
 */
class EatRoutes {
    static final int HOT_PAGE_SIZE = 5;
    /** The pay-at-shop screen asks again while its order's status is this (the centre's unpaid). */
    static final int ORDER_WAITING = 2;

    void register(StubServer s) {
        s.route("/local/business/classifyTitle", call -> contents(copyAll(call.state.list("eat_titles"), "click", "unclick")));
        s.route("/bratemex/support/region", this::supportRegion);
        s.route("/bratemex/support/regions", this::regions);
        s.route("/local/business/navigations", this::navigations);
        s.route("/local/business/banners", this::banners);
        s.route("/local/business/activities", this::activities);
        s.route("/local/business/suggest", this::suggest);
        s.route("/local/business/search", this::search);
        s.route("/local/business/pay/info", this::payInfo);
        s.route("/local/business/pay/order", this::payOrder);
        s.route("/local/business/pay/order/status", this::payOrderStatus);
        s.route("/local/business/detail", this::detail);
        s.route("/local/business/coupon/require", this::requireCoupon);
        s.route("/local/business/comment/list", this::comments);
        s.route("/local/business/comment", this::comment);
        s.route("/local/business/categories", this::categories);
        s.route("/local/business/suggest/list", this::suggestList);
        s.route("/local/business/coupon/detail", this::couponDetail);
        s.route("/local/business/coupon/order", this::couponOrder);
        s.route("/friends/help/start", this::friendHelp);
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

    /**
     * The distance from the caller's position ("lat" and "lon", or "long") to a place, as the list
     * rows show it; empty without a position.
     */
    static String distance(Call call, JsonObject place) {
        String lonKey = call.has("lon") ? "lon" : "long";
        if (!call.has("lat") || !call.has(lonKey)) {
            return "";
        }
        double km = LittleRoutes.distanceKm(call.doubleValue("lat", 0), call.doubleValue(lonKey, 0),
                place.get("lat").getAsDouble(), place.get("lon").getAsDouble());
        return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }

    /**
     * Whether the position lies in a region, and which. The regions are the town circle's
     * ("littleRegions" of stubs/seed/little.json), found as LittleRoutes finds them.
     */
    private Object supportRegion(Call call) {
        JsonObject region = LittleRoutes.regionAt(call);
        JsonObject o = new JsonObject();
        o.addProperty("support", region == null ? 0 : 1);
        o.add("partnerId", region == null ? null : region.get("id"));
        o.add("regionName", region == null ? null : region.get("regionName"));
        return o;
    }

    /**
     * All regions by pinyin, the hot ones, and the one located from the request's position.
     */
    private Object regions(Call call) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : call.state.list("littleRegions")) {
            all.add(e.getAsJsonObject());
        }
        Collections.sort(all, Comparator.comparing(r -> r.get("regionNamePy").getAsString()));
        JsonArray allList = new JsonArray();
        JsonArray hotList = new JsonArray();
        for (JsonObject r : all) {
            allList.add(LittleRoutes.cityOf(r));
            if (r.get("hot").getAsInt() == 1) {
                hotList.add(LittleRoutes.cityOf(r));
            }
        }
        JsonObject o = new JsonObject();
        o.add("allList", allList);
        o.add("hotList", hotList);
        JsonObject located = LittleRoutes.regionAt(call);
        if (located != null) {
            o.add("locate", copy(LittleRoutes.cityOf(located), "partnerId", "regionName", "regionNamePy"));
        }
        return o;
    }

    /**
     * The navigation grid of a region ("partnerId"), or of a category's children ("categoryId").
     */
    private Object navigations(Call call) {
        JsonArray out = new JsonArray();
        if (!call.has("partnerId") && call.has("categoryId")) {
            for (JsonObject c : call.state.where("eat_categories", "parentId", call.longValue("categoryId", -1))) {
                JsonObject o = new JsonObject();
                o.add("title", c.get("name"));
                o.add("categoryId", c.get("id"));
                o.addProperty("categoryLevel", 2);
                o.addProperty("jumpType", 2);
                o.addProperty("icon", "android.resource://com.bratemex/drawable/navigation_item_rect_bg");
                out.add(o);
            }
            return contents(out);
        }
        for (JsonObject n : call.state.where("eat_navigations", "partnerId", call.longValue("partnerId", -1))) {
            JsonObject o = copy(n, "title", "categoryId", "icon", "jumpType", "categoryLevel", "webBar", "webBarShare", "webTitle");
            o.addProperty("url", url(call, n));
            out.add(o);
        }
        return contents(out);
    }

    private Object banners(Call call) {
        JsonArray out = new JsonArray();
        for (JsonElement e : call.state.list("eat_banners")) {
            JsonObject o = copy(e.getAsJsonObject(), "id", "title", "image", "jumpType", "categoryId", "categoryLevel");
            o.addProperty("url", url(call, e.getAsJsonObject()));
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
        JsonObject c = copy(coupon, "couponName", "couponType", "price", "originPrice", "total", "status", "explains",
                "webTitle", "tag");
        c.add("couponId", coupon.get("id"));
        c.addProperty("gotCount", gotCount(call, coupon));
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
        // The sign is the hex hash code of the prepay id text, unlike WeChat Pay, where the app
        // pay's sign is computed over the pay fields with the merchant's key. The prepay id is
        // also built here from the order id instead of being issued by WeChat's order call, and
        // WeChat's appid, partnerid and package fields are not given.
        p.addProperty("sign", Integer.toHexString(("wx_prepay_" + orderId).hashCode()));
        return p;
    }

    /**
     * An order of "amount" fen at the shop, less the chosen coupon ("couponId") when the amount
     * reaches it; it waits for payment among the centre's local orders.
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
        order.add("shopName", shop.get("shopName"));
        order.add("briefImage", shop.get("image"));
        order.addProperty("originPrice", amount);
        order.add("couponId", call.has("couponId") ? call.body.get("couponId") : null);
        order.addProperty("discountPrice", discount);
        order.addProperty("price", Math.max(0, amount - discount));
        order.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        order.addProperty("couponCode", String.valueOf(100000000000L + orderId));
        order.addProperty("status", MeRoutes.UNPAID);
        order.addProperty("reviewed", false);
        call.state.list("meBusinessOrders").add(order);
        JsonObject o = new JsonObject();
        o.addProperty("orderId", orderId);
        o.add("data", prepay(call, orderId));
        return o;
    }

    private Object payOrderStatus(Call call) throws ApiException {
        int status = MeRoutes.order(call, "meBusinessOrders").get("status").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("status", status == MeRoutes.UNPAID ? ORDER_WAITING : status);
        return o;
    }

    static final int COMMENT_PAGE_SIZE = 10;
    static final int LIST_PAGE_SIZE = 10;

    /**
     * The signed-in user's id, or -1 for a request without a valid token.
     */
    static long uidOrNone(Call call) {
        JsonObject user = call.state.userOfToken(call.token);
        return user == null ? -1 : user.get("id").getAsLong();
    }

    static boolean holds(Call call, long uid, long couponId) {
        for (JsonObject h : call.state.where("eat_user_coupons", "uid", uid)) {
            if (h.get("couponId").getAsLong() == couponId) {
                return true;
            }
        }
        return false;
    }

    /**
     * A shop's coupons to grab, status 1 where the caller holds it.
     */
    static JsonArray grabCoupons(Call call, JsonObject shop) {
        long uid = uidOrNone(call);
        JsonArray out = new JsonArray();
        for (JsonObject c : call.state.where("eat_pay_coupons", "businessId", shop.get("id").getAsLong())) {
            JsonObject o = copy(c, "id", "title", "startPrice", "discountPrice", "startTime", "endTime");
            o.add("explain", c.get("subtitle"));
            o.addProperty("couponType", 1);
            o.addProperty("status", holds(call, uid, c.get("id").getAsLong()) ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    static JsonArray commentsOf(Call call, long businessId) {
        JsonArray out = new JsonArray();
        List<JsonObject> all = call.state.where("eat_comments", "businessId", businessId);
        Collections.sort(all, Comparator.comparing((JsonObject c) -> c.get("commentTime").getAsString()).reversed());
        for (JsonObject c : all) {
            JsonObject o = copy(c, "id", "businessId", "images", "userAvatar", "stars", "anonymousStatus", "userName", "content", "commentTime");
            if (c.get("anonymousStatus").getAsInt() == 1) {
                o.addProperty("userName", "匿名用户");
            }
            out.add(o);
        }
        return out;
    }

    /**
     * A shop's page: photos, coupons to grab, the first reviews, and where it is.
     */
    private Object detail(Call call) throws ApiException {
        JsonObject shop = requiredShop(call);
        JsonObject o = copy(shop, "id", "shopName", "address", "stars", "lat", "lon", "banners");
        o.add("categoryName", shop.get("category"));
        o.add("shopTel", shop.get("phone"));
        o.addProperty("distance", distance(call, shop));
        o.add("coupons", grabCoupons(call, shop));
        JsonArray all = commentsOf(call, shop.get("id").getAsLong());
        JsonArray first = new JsonArray();
        for (int i = 0; i < Math.min(2, all.size()); i++) {
            first.add(all.get(i));
        }
        o.add("comments", first);
        o.addProperty("commentCount", all.size());
        o.add("shareText", shop.get("shopName"));
        o.addProperty("shareWeappPath", "pages/local/shop-detail/shop-detail?businessId=" + shop.get("id").getAsLong());
        o.add("shareImg", shop.get("image"));
        return o;
    }

    /**
     * Grabs a coupon of a shop for the signed-in user, once, while any are left.
     */
    private Object requireCoupon(Call call) throws ApiException {
        JsonObject user = call.user();
        long couponId = call.longValue("couponId", -1);
        JsonObject coupon = call.state.find("eat_pay_coupons", couponId);
        if (coupon == null) {
            throw new ApiException(404, "优惠券不存在");
        }
        long uid = user.get("id").getAsLong();
        if (holds(call, uid, couponId)) {
            throw new ApiException(400, "已经领取过了");
        }
        JsonObject held = new JsonObject();
        held.addProperty("id", call.state.nextId());
        held.addProperty("uid", uid);
        held.addProperty("couponId", couponId);
        call.state.list("eat_user_coupons").add(held);
        return "领取成功";
    }

    /**
     * A page (from 0) of a shop's reviews, newest first.
     */
    private Object comments(Call call) {
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement e : commentsOf(call, call.longValue("businessId", -1))) {
            all.add(e);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : State.page(all, call.intValue("page", 0) + 1, COMMENT_PAGE_SIZE)) {
            out.add(e);
        }
        return contents(out);
    }

    /**
     * A review of the shop of one of the user's paid local orders, once per order.
     */
    private Object comment(Call call) throws ApiException {
        JsonObject user = call.user();
        JsonObject order = MeRoutes.order(call, "meBusinessOrders");
        if (order.get("status").getAsInt() != MeRoutes.PAID) {
            throw new ApiException(400, "订单未支付");
        }
        if (order.get("reviewed").getAsBoolean()) {
            throw new ApiException(400, "已经评价过了");
        }
        int stars = call.intValue("stars", 0);
        if (stars < 1 || stars > 5) {
            throw new ApiException(400, "请选择星级");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", call.state.nextId());
        c.add("businessId", order.get("businessId"));
        c.add("uid", user.get("id"));
        c.add("userName", user.has("nickName") ? user.get("nickName") : null);
        c.add("userAvatar", user.has("avatar") ? user.get("avatar") : null);
        c.addProperty("stars", stars);
        c.addProperty("anonymousStatus", call.intValue("anonymousStatus", 0));
        c.addProperty("content", call.string("comment", ""));
        c.add("images", call.body.has("images") && call.body.get("images").isJsonArray() ? call.body.get("images") : new JsonArray());
        c.addProperty("commentTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        call.state.list("eat_comments").add(c);
        order.addProperty("reviewed", true);
        return "评价成功";
    }

    /**
     * The categories under "parentId" (0 for the top ones).
     */
    private Object categories(Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject c : call.state.where("eat_categories", "parentId", call.longValue("parentId", 0))) {
            JsonObject o = new JsonObject();
            o.add("categoryId", c.get("id"));
            o.add("title", c.get("name"));
            o.addProperty("clickAble", true);
            out.add(o);
        }
        return contents(out);
    }

    static boolean inCategory(Call call, JsonObject shop, long categoryId) {
        if (categoryId < 0) {
            return true;
        }
        long own = shop.get("categoryId").getAsLong();
        if (own == categoryId) {
            return true;
        }
        JsonObject category = call.state.find("eat_categories", own);
        return category != null && category.get("parentId").getAsLong() == categoryId;
    }

    /**
     * A page (from 0) of the shops of a category ("category_id", -1 for all), by distance or by
     * stars ("sort", "isDesc"), each with its coupons to grab.
     */
    private Object suggestList(Call call) {
        long categoryId = call.longValue("category_id", -1);
        List<JsonObject> shops = new ArrayList<>();
        for (JsonElement e : call.state.list("eat_shops")) {
            if (inCategory(call, e.getAsJsonObject(), categoryId)) {
                shops.add(e.getAsJsonObject());
            }
        }
        String sort = call.string("sort", "");
        Comparator<JsonObject> order = null;
        if ("stars".equals(sort)) {
            order = Comparator.comparing((JsonObject s) -> s.get("stars").getAsDouble());
        } else if ("distance".equals(sort) && call.has("lat") && call.has("lon")) {
            order = Comparator.comparing((JsonObject s) -> LittleRoutes.distanceKm(call.doubleValue("lat", 0), call.doubleValue("lon", 0),
                    s.get("lat").getAsDouble(), s.get("lon").getAsDouble()));
        }
        if (order != null) {
            Collections.sort(shops, call.intValue("isDesc", 0) == 1 ? order.reversed() : order);
        }
        JsonArray out = new JsonArray();
        for (JsonObject shop : State.page(shops, call.intValue("page", 0) + 1, LIST_PAGE_SIZE)) {
            JsonObject o = copy(shop, "id", "shopName", "address", "stars");
            o.add("briefImage", shop.get("image"));
            o.add("categoryName", shop.get("category"));
            o.addProperty("distance", distance(call, shop));
            o.add("coupons", grabCoupons(call, shop));
            out.add(o);
        }
        return contents(out);
    }

    static JsonObject requiredCoupon(Call call) throws ApiException {
        JsonObject coupon = call.state.find("eat_coupons", call.longValue("couponId", -1));
        if (coupon == null) {
            throw new ApiException(404, "优惠券不存在");
        }
        return coupon;
    }

    /**
     * A voucher's or coupon's page with its shop. Ids go out as text, as the detail bean reads
     * them.
     */
    private Object couponDetail(Call call) throws ApiException {
        JsonObject coupon = requiredCoupon(call);
        JsonObject shop = shopOf(call, coupon);
        JsonObject o = copy(coupon, "title", "total", "couponType", "startTime", "endTime", "details",
                "usageTime", "usageRule", "usageTip", "usageBookingInfo", "usageBusinessService", "explains");
        o.addProperty("id", coupon.get("id").getAsString());
        o.addProperty("gotCount", gotCount(call, coupon));
        o.addProperty("businessId", shop.get("id").getAsString());
        o.add("title", coupon.get("couponName"));
        o.add("couponPrice", coupon.get("price"));
        o.add("orginalPrice", coupon.get("originPrice"));
        o.addProperty("discountPrice", coupon.get("originPrice").getAsLong() - coupon.get("price").getAsLong());
        o.addProperty("packagePrice", coupon.get("originPrice").getAsString());
        o.addProperty("status", coupon.get("status").getAsString());
        o.add("briefImage", shop.get("image"));
        o.add("shopName", shop.get("shopName"));
        o.add("address", shop.get("address"));
        o.add("shopTel", shop.get("phone"));
        o.add("lat", shop.get("lat"));
        o.add("lon", shop.get("lon"));
        o.addProperty("distance", distance(call, shop));
        return o;
    }

    /**
     * How many of a voucher or coupon are gone: the seed's count and the quantities of its paid
     * orders.
     */
    static int gotCount(Call call, JsonObject coupon) {
        int got = coupon.get("gotCount").getAsInt();
        for (JsonObject order : call.state.where("eat_coupon_orders", "couponId", coupon.get("id").getAsLong())) {
            if (order.get("status").getAsInt() == MeRoutes.PAID) {
                got += order.get("quantity").getAsInt();
            }
        }
        return got;
    }

    /**
     * Buys "quantity" of a voucher or coupon; the order waits for WeChat's payment.
     */
    private Object couponOrder(Call call) throws ApiException {
        JsonObject user = call.user();
        JsonObject coupon = requiredCoupon(call);
        int quantity = Math.max(1, call.intValue("quantity", 1));
        if (coupon.get("status").getAsInt() != 1) {
            throw new ApiException(400, "活动未开始");
        }
        if (gotCount(call, coupon) + quantity > coupon.get("total").getAsInt()) {
            throw new ApiException(400, "已抢完");
        }
        long orderId = call.state.nextId();
        JsonObject order = new JsonObject();
        order.addProperty("id", orderId);
        order.add("uid", user.get("id"));
        order.add("couponId", coupon.get("id"));
        order.addProperty("quantity", quantity);
        order.addProperty("price", coupon.get("price").getAsLong() * quantity);
        order.addProperty("couponCode", String.valueOf(100000000000L + orderId));
        order.addProperty("status", COUPON_ORDER_WAITING);
        call.state.list("eat_coupon_orders").add(order);
        JsonObject o = new JsonObject();
        o.addProperty("orderId", orderId);
        o.add("data", prepay(call, orderId));
        return o;
    }

    /**
     * The voucher screens ask again (MeRoutes' status path) while the status is 0 and show the
     * code at 1; the code is given once paid.
     */
    static final int COUPON_ORDER_WAITING = 0;

    /**
     * The friends' assist of one of the user's orders ("orderId"): status 1 once enough friends
     * helped (as the pay-finish screen reads it), 2 once its durationSeconds from startTime ran
     * out, 0 while it runs. The bonus is the helpers' shares, up to mostBonus.
     */
    private Object friendHelp(Call call) throws ApiException {
        JsonObject user = call.user();
        String orderId = call.string("orderId", "");
        for (JsonObject h : call.state.where("eat_friend_helps", "orderId", orderId)) {
            if (h.get("uid").getAsLong() != user.get("id").getAsLong()) {
                continue;
            }
            JsonObject o = copy(h, "id", "startTime", "shareText", "shareWeappPath", "friends", "shareImg", "mostBonus",
                    "weappPath", "requireNum");
            long passed = Duration.between(LocalDateTime.parse(h.get("startTime").getAsString(), LittleRoutes.TIME),
                    LocalDateTime.now()).getSeconds();
            long expire = Math.max(0, h.get("durationSeconds").getAsLong() - passed);
            int bonus = 0;
            for (JsonElement f : h.getAsJsonArray("friends")) {
                bonus += f.getAsJsonObject().get("bonus").getAsInt();
            }
            int joined = h.getAsJsonArray("friends").size();
            o.addProperty("bonus", Math.min(bonus, h.get("mostBonus").getAsInt()));
            o.addProperty("expireSeconds", expire);
            o.addProperty("joinNum", joined);
            o.addProperty("status", joined >= h.get("requireNum").getAsInt() ? 1 : expire <= 0 ? 2 : 0);
            o.add("order", copy(h, "orderId", "name", "orderType", "createTime", "price"));
            return o;
        }
        throw new ApiException(404, "订单不存在");
    }
}
