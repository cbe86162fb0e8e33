package com.bratemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user centre: local (pay-at-shop) orders, coupon orders, coupons, JD/PDD and share orders,
 * from the `me*` lists of stubs/seed/me.json (each entry keyed by `uid`). The app counts pages
 * from 0. An order's `status` is 0 unpaid, 1 paid, 3 cancelled, for the local orders that the eat
 * area's pay-at-shop adds to `meBusinessOrders` and for the coupon orders of both areas, which one
 * status path answers for; a paid local order is waiting for a review until `reviewed`. A test
 * that pays an order sets status 1 itself, as WeChat's notice would.
 */
class MeRoutes {
    static final int PAGE_SIZE = 10;
    static final int UNPAID = 0;
    static final int PAID = 1;
    static final int CANCELLED = 3;

    void register(StubServer s) {
        s.route("/local/business/order/list", this::businessOrderList);
        s.route("/local/business/order/cancel", call -> cancel(call, "meBusinessOrders"));
        s.route("/local/business/order/detail", this::businessOrderDetail);
        s.route("/local/business/order/continue", call -> continuePay(call, "meBusinessOrders"));
        s.route("/local/business/coupon/order/detail", this::couponOrderDetail);
        s.route("/local/business/coupon/order/continue", call -> continuePay(call, "meCouponOrders"));
        s.route("/local/business/coupon/order/cancel", call -> cancel(call, "meCouponOrders"));
        s.route("/local/business/coupon/order/status", this::orderStatus);
        s.route("/local/business/user/coupon/list/v2", this::couponList);
        s.route("/user/order/jd/list", call -> page(call, mine(call, "meJdOrders")));
        s.route("/user/order_list", this::shopOrderList);
        s.route("/user/share_list", call -> page(call, mine(call, "meShareOrders")));
    }

    /**
     * The counts of /user/my_info: the user's coupons still to use and orders waiting to be shared.
     */
    static void addCounts(State state, long uid, JsonObject info) {
        int coupons = 0;
        for (JsonObject c : state.where("meCoupons", "uid", uid)) {
            if (c.get("status").getAsInt() == 0) {
                coupons++;
            }
        }
        info.addProperty("couponNum", coupons);
        info.addProperty("pendingShareNum", state.where("meShareOrders", "uid", uid).size());
    }

    static List<JsonObject> mine(Call call, String list) throws ApiException {
        return call.state.where(list, "uid", call.user().get("id").getAsLong());
    }

    /**
     * The request's page (from 0) of the items, as {"contents": [...], "total": n}.
     */
    static JsonObject page(Call call, List<JsonObject> items) {
        JsonObject bean = new JsonObject();
        JsonArray contents = new JsonArray();
        for (JsonObject o : State.page(items, call.intValue("page", 0) + 1, PAGE_SIZE)) {
            contents.add(o);
        }
        bean.add("contents", contents);
        bean.addProperty("total", items.size());
        return bean;
    }

    /**
     * queryType 2 unpaid, 1 paid and waiting for a review, 0 all paid orders (买单订单).
     */
    private Object businessOrderList(Call call) throws ApiException {
        int queryType = call.intValue("queryType", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : mine(call, "meBusinessOrders")) {
            int status = o.get("status").getAsInt();
            boolean reviewed = o.get("reviewed").getAsBoolean();
            if (queryType == 2 ? status == UNPAID : status == PAID && (queryType == 0 || !reviewed)) {
                JsonObject row = o.deepCopy();
                row.add("orderId", o.get("id"));
                out.add(row);
            }
        }
        return page(call, out);
    }

    /**
     * The request's order ("orderId") of the signed-in user, from the first of the lists that
     * holds it.
     */
    static JsonObject order(Call call, String... lists) throws ApiException {
        for (String list : lists) {
            JsonObject order = call.state.find(list, call.longValue("orderId", -1));
            if (order != null && order.get("uid").getAsLong() == call.user().get("id").getAsLong()) {
                return order;
            }
        }
        throw new ApiException(404, "订单不存在");
    }

    private static JsonObject unpaid(Call call, String list) throws ApiException {
        JsonObject order = order(call, list);
        if (order.get("status").getAsInt() != UNPAID) {
            throw new ApiException(400, "订单不是待支付状态");
        }
        return order;
    }

    private Object cancel(Call call, String list) throws ApiException {
        unpaid(call, list).addProperty("status", CANCELLED);
        return "取消成功";
    }

    private Object businessOrderDetail(Call call) throws ApiException {
        JsonObject o = order(call, "meBusinessOrders");
        JsonObject bean = new JsonObject();
        bean.addProperty("orderId", o.get("id").getAsString());
        bean.add("shopName", o.get("shopName"));
        bean.add("briefImage", o.get("briefImage"));
        bean.add("orderAmount", o.get("price"));
        bean.add("originPrice", o.get("originPrice"));
        bean.add("discountPrice", o.get("discountPrice"));
        bean.add("explains", o.get("explains"));
        bean.add("distance", o.get("distance"));
        bean.add("createAt", o.get("time"));
        bean.add("endTime", o.get("endTime"));
        bean.add("remainSeconds", o.get("remainSeconds"));
        return bean;
    }

    private Object couponOrderDetail(Call call) throws ApiException {
        JsonObject o = order(call, "meCouponOrders");
        JsonObject bean = o.deepCopy();
        bean.addProperty("orderId", o.get("id").getAsString());
        return bean;
    }

    /**
     * A new WeChat prepay for an unpaid order; the order stays unpaid until WeChat says otherwise.
     */
    private Object continuePay(Call call, String list) throws ApiException {
        JsonObject order = unpaid(call, list);
        JsonObject bean = new JsonObject();
        bean.add("orderId", order.get("id"));
        bean.add("data", EatRoutes.prepay(call, order.get("id").getAsLong()));
        return bean;
    }

    /**
     * Read by the pay screens as 0 still unpaid (poll again), 1 paid with its code, 3 cancelled.
     */
    private Object orderStatus(Call call) throws ApiException {
        JsonObject o = order(call, "meBusinessOrders", "meCouponOrders", "eat_coupon_orders");
        JsonObject bean = new JsonObject();
        bean.add("status", o.get("status"));
        if (o.get("status").getAsInt() == PAID) {
            bean.add("couponCode", o.get("couponCode"));
        }
        return bean;
    }

    /**
     * queryType -1 all, otherwise the coupons of that status (3 unpaid, 0 to use, 2 expired,
     * 4 refunded); the coupon's page is served relative to this server.
     */
    private Object couponList(Call call) throws ApiException {
        int queryType = call.intValue("queryType", -1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : mine(call, "meCoupons")) {
            if (queryType == -1 || c.get("status").getAsInt() == queryType) {
                JsonObject row = c.deepCopy();
                row.addProperty("url", call.server.url() + c.get("url").getAsString());
                out.add(row);
            }
        }
        return page(call, out);
    }

    /**
     * Orders of the shopping platform named by platform_type (1 拼多多).
     */
    private Object shopOrderList(Call call) throws ApiException {
        int platform = call.intValue("platform_type", 1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : mine(call, "meShopOrders")) {
            if (o.get("platform").getAsInt() == platform) {
                out.add(o);
            }
        }
        return page(call, out);
    }
}
