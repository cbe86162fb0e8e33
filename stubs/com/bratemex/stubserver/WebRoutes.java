package com.bratemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

/**
 * Web pages and their share data (activities; shops and coupons of the local tab), the daily
 * sign-in, ad rewards and ad errors, and the app's upgrade check.
 */
class WebRoutes {
    void register(StubServer s) {
        s.route("/ecommerce/activity/share", call -> activityShare(call, "ecommerce"));
        s.route("/local/business/activity/share", call -> activityShare(call, "local"));
        s.route("/share/weapp/business", WebRoutes::businessShare);
        s.route("/share/weapp/coupon", WebRoutes::couponShare);
        s.route("/user/getsign", WebRoutes::getSign);
        s.route("/user/sign", WebRoutes::sign);
        s.route("/bratemex/ad/video/confirm", call -> adReward(call, "video"));
        s.route("/bratemex/ad/banner/confirm", call -> adReward(call, "banner"));
        s.route("/common/ad/submit/error", WebRoutes::adError);
        s.route("/user/upgrade", WebRoutes::upgrade);
    }

    /**
     * The share text, mini-program path and image of an activity page of the given kind.
     */
    private static Object activityShare(Call call, String kind) throws ApiException {
        long id = call.longValue("id", -1);
        for (JsonObject a : call.state.where("webActivities", "kind", kind)) {
            if (a.get("id").getAsLong() == id) {
                JsonObject share = new JsonObject();
                share.addProperty("shareText", a.get("shareText").getAsString());
                share.addProperty("shareWeappPath", a.get("shareWeappPath").getAsString());
                share.addProperty("shareImg", a.get("shareImg").getAsString());
                return share;
            }
        }
        throw new ApiException(404, "活动不存在");
    }

    /**
     * A shop's share card: its name, stars, address and phone, and the QR code of its page in the
     * mini program.
     */
    private static JsonObject shopShare(JsonObject shop, String path) throws ApiException {
        JsonObject code = new JsonObject();
        code.add("title", shop.get("shopName"));
        code.add("image", shop.get("image"));
        code.add("shopName", shop.get("shopName"));
        code.add("shopAddress", shop.get("address"));
        code.add("shopTel", shop.get("phone"));
        code.add("shopStars", shop.get("stars"));
        code.add("categoryName", shop.get("category"));
        code.addProperty("url", path);
        code.addProperty("weappQr", StoreRoutes.qr(path));
        return code;
    }

    private static JsonObject shopOf(Call call, long id) throws ApiException {
        JsonObject shop = call.state.find("eat_shops", id);
        if (shop == null) {
            throw new ApiException(404, "店铺不存在");
        }
        return shop;
    }

    private static Object businessShare(Call call) throws ApiException {
        long id = call.longValue("businessId", -1);
        return shopShare(shopOf(call, id), "pages/shop/detail?businessId=" + id);
    }

    /**
     * A coupon's share card: the shop's card with the coupon's title and prices.
     */
    private static Object couponShare(Call call) throws ApiException {
        long id = call.longValue("couponId", -1);
        JsonObject coupon = call.state.find("eat_coupons", id);
        if (coupon == null) {
            throw new ApiException(404, "优惠券不存在");
        }
        JsonObject shop = shopOf(call, coupon.get("businessId").getAsLong());
        JsonObject code = shopShare(shop, "pages/coupon/detail?couponId=" + id);
        code.add("title", coupon.get("couponName"));
        code.add("couponTitle", coupon.get("couponName"));
        code.add("couponPrice", coupon.get("price"));
        code.add("couponOriginPrice", coupon.get("originPrice"));
        code.add("couponImg", shop.get("image"));
        return code;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static JsonObject signOf(Call call, long uid, String date) {
        for (JsonObject sign : call.state.where("webSigns", "uid", uid)) {
            if (sign.get("date").getAsString().equals(date)) {
                return sign;
            }
        }
        return null;
    }

    /**
     * isSign 1 when the user has signed in today.
     */
    private static Object getSign(Call call) throws ApiException {
        long uid = call.user().get("id").getAsLong();
        JsonObject answer = new JsonObject();
        answer.addProperty("isSign", signOf(call, uid, today()) != null ? 1 : 0);
        return answer;
    }

    /**
     * Signs the user in for today, once a day, and adds the income (in fen) to the user's balance.
     * The income grows with the run of days signed in without a break, up to the last step of
     * webSignIncomes.
     */
    private static Object sign(Call call) throws ApiException {
        JsonObject user = call.user();
        long uid = user.get("id").getAsLong();
        LocalDate day = LocalDate.now();
        if (signOf(call, uid, day.toString()) != null) {
            throw new ApiException(400, "今天已经签到过了");
        }
        int run = 1;
        while (signOf(call, uid, day.minusDays(run).toString()) != null) {
            run++;
        }
        JsonArray incomes = call.state.list("webSignIncomes");
        long income = incomes.get(Math.min(run, incomes.size()) - 1).getAsLong();
        JsonObject sign = new JsonObject();
        sign.addProperty("id", call.state.nextId());
        sign.addProperty("uid", uid);
        sign.addProperty("date", day.toString());
        sign.addProperty("income", income);
        call.state.list("webSigns").add(sign);
        user.addProperty("balance", (user.has("balance") ? user.get("balance").getAsLong() : 0) + income);
        JsonObject answer = new JsonObject();
        answer.addProperty("signIncome", income);
        return answer;
    }

    /**
     * Records that the user watched an ad of an activity; each activity content rewards a user at
     * most webAdRewardLimit times per kind of ad.
     */
    private static Object adReward(Call call, String kind) throws ApiException {
        long uid = call.user().get("id").getAsLong();
        long contentId = call.longValue("contentId", -1);
        int count = 0;
        for (JsonObject r : call.state.where("webAdRewards", "uid", uid)) {
            if (r.get("kind").getAsString().equals(kind) && r.get("contentId").getAsLong() == contentId) {
                count++;
            }
        }
        if (count >= call.state.data.get("webAdRewardLimit").getAsInt()) {
            throw new ApiException(400, "今日奖励已领完");
        }
        JsonObject reward = new JsonObject();
        reward.addProperty("id", call.state.nextId());
        reward.addProperty("uid", uid);
        reward.addProperty("kind", kind);
        reward.addProperty("activityType", call.intValue("activityType", 0));
        reward.addProperty("contentId", contentId);
        call.state.list("webAdRewards").add(reward);
        return null;
    }

    /**
     * Keeps an ad failure the app reports.
     */
    private static Object adError(Call call) throws ApiException {
        JsonObject error = new JsonObject();
        error.addProperty("id", call.state.nextId());
        for (String field : new String[]{"channel", "adId", "message", "code", "deviceId"}) {
            error.addProperty(field, call.string(field, ""));
        }
        call.state.list("webAdErrors").add(error);
        return null;
    }

    /**
     * The newest release; isUpgrade "1" when its versionName is above the app's version. Its
     * appUrl is on this server.
     */
    private static Object upgrade(Call call) throws ApiException {
        JsonArray releases = call.state.list("webReleases");
        if (releases.size() == 0) {
            throw new ApiException(404, "没有版本信息");
        }
        JsonObject latest = null;
        for (JsonElement e : releases) {
            JsonObject r = e.getAsJsonObject();
            if (latest == null || r.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt()) {
                latest = r;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("versionCode", latest.get("versionCode").getAsString());
        answer.addProperty("isUpgrade", newer(latest.get("versionName").getAsString(), call.version) ? "1" : "0");
        answer.addProperty("description", latest.get("description").getAsString());
        answer.addProperty("appUrl", call.server.url() + "download/" + latest.get("file").getAsString());
        return answer;
    }

    /**
     * Whether the dotted version a is above b (no b: the oldest).
     */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }
}
