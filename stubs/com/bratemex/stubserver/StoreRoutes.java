package com.bratemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The shopping tab and the goods pages: banners and activities, the goods of the three platforms
 * (1 拼多多, 2 京东, 3 淘宝) with their detail and share codes, categories and their goods, and the
 * group owner / group leader applications. Lists are paged from page 0, ten a page. Paths in the
 * seed that start with "/" are answered as links on this server.
 */
class StoreRoutes {
    static final int PAGE_SIZE = 10;

    void register(StubServer s) {
        s.route("/ecommerce/banner/list", call -> contents(call, call.state.list("store_banners")));
        s.route("/ecommerce/activity/list", call -> contents(call, call.state.list("store_activities")));
        s.route("/ecommerce/product/hot/v2", call -> {
            List<JsonObject> goods = call.state.where("store_goods", "goodsPlatform", call.intValue("platform", 2));
            goods.sort(Comparator.comparingLong((JsonObject g) -> g.get("sales").getAsLong()).reversed());
            return contents(call, page(call, goods));
        });
        s.route("/ecommerce/recomm_products", call -> {
            List<JsonObject> goods = call.state.where("store_goods", "goodsPlatform", 1);
            goods.sort(Comparator.comparingLong((JsonObject g) -> g.get("sales").getAsLong()).reversed());
            return contents(call, page(call, goods));
        });
        s.route("/ecommerce/product_list", call -> contents(call, page(call, categoryGoods(call))));
        s.route("/ecommerce/category_list", call -> contents(call,
                call.state.where("store_categories", "parentId", call.longValue("parentId", 0))));
        s.route("/ecommerce/resource_list", call -> contents(call,
                call.state.where("store_navigations", "belongCategoryId", call.longValue("belongCategoryId", 0))));
        s.route("/ecommerce/product/detail/v2", call -> link(call, goods(call)));
        s.route("/share/weapp/goods", call -> shareCode(call, goods(call)));
        s.route("/ecommerce/product/submit", call -> {
            JsonObject user = call.user();
            JsonObject detail = new JsonObject();
            detail.addProperty("id", call.longValue("goodsId", 0));
            detail.add("uid", user.get("id"));
            detail.addProperty("productData", call.required("productData"));
            call.state.list("store_submitted_details").add(detail);
            return "ok";
        });
        s.route("/user/group/fee", call -> {
            JsonObject partner = partner(call);
            JsonObject user = call.state.userOfToken(call.token);
            JsonObject fee = new JsonObject();
            fee.add("grouperFee", partner.get("grouperFee"));
            fee.addProperty("isGrouper", user != null && user.has("isGrouper") ? user.get("isGrouper").getAsInt() : 0);
            return fee;
        });
        s.route("/user/group/apply", call -> {
            JsonObject user = call.user();
            JsonObject partner = partner(call);
            String name = call.required("grouperName");
            JsonObject order = new JsonObject();
            order.addProperty("id", call.state.nextId());
            order.add("uid", user.get("id"));
            order.add("partnerId", partner.get("id"));
            order.addProperty("grouperName", name);
            order.add("fee", partner.get("grouperFee"));
            order.addProperty("status", 0);
            call.state.list("store_group_orders").add(order);
            JsonObject answer = new JsonObject();
            answer.add("orderId", order.get("id"));
            answer.add("data", EatRoutes.prepay(call, order.get("id").getAsLong()));
            return answer;
        });
        s.route("/user/promotion/group/apply", call -> {
            JsonObject user = call.user();
            long partnerId = call.longValue("partnerId", -1);
            for (JsonObject apply : call.state.where("store_leader_applies", "uid", user.get("id").getAsLong())) {
                if (apply.get("partnerId").getAsLong() == partnerId) {
                    throw new ApiException(400, "已提交过申请，请等待审核");
                }
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("id", call.state.nextId());
            apply.add("uid", user.get("id"));
            apply.addProperty("partnerId", partnerId);
            apply.addProperty("status", 0);
            call.state.list("store_leader_applies").add(apply);
            return "申请已提交";
        });
    }

    /**
     * The goods of the request's goodsId on its platform.
     */
    private static JsonObject goods(Call call) throws ApiException {
        JsonObject goods = call.state.find("store_goods", call.longValue("goodsId", -1));
        if (goods == null || goods.get("goodsPlatform").getAsInt() != call.intValue("platform", 1)) {
            throw new ApiException(404, "商品不存在");
        }
        return goods;
    }

    /**
     * The goods of a category and of its children, ordered by "price" (list price), "coupon" (price
     * after the coupon) or "sales", descending when isDesc is 1.
     */
    private static List<JsonObject> categoryGoods(Call call) {
        long categoryId = call.longValue("categoryId", -1);
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : call.state.list("store_goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject category = call.state.find("store_categories", g.get("categoryId").getAsLong());
            if (category != null && (category.get("id").getAsLong() == categoryId
                    || category.get("parentId").getAsLong() == categoryId)) {
                goods.add(g);
            }
        }
        String field = "price".equals(call.string("sort", "")) ? "minNormalPrice"
                : "coupon".equals(call.string("sort", "")) ? "useCouponDiscount"
                : "sales".equals(call.string("sort", "")) ? "sales" : null;
        if (field != null) {
            Comparator<JsonObject> order = Comparator.comparingLong(g -> g.get(field).getAsLong());
            goods.sort(call.intValue("isDesc", 0) == 1 ? order.reversed() : order);
        }
        return goods;
    }

    private static List<JsonObject> page(Call call, List<JsonObject> all) {
        return State.page(all, call.intValue("page", 0) + 1, PAGE_SIZE);
    }

    private static JsonObject partner(Call call) throws ApiException {
        JsonObject partner = call.state.find("store_partners", call.longValue("partnerId", -1));
        if (partner == null) {
            throw new ApiException(404, "合伙人不存在");
        }
        return partner;
    }

    private static JsonObject shareCode(Call call, JsonObject goods) throws ApiException {
        String path = "pages/goods/detail?platform=" + goods.get("goodsPlatform").getAsInt()
                + "&goodsId=" + goods.get("goodsId").getAsLong();
        JsonObject code = new JsonObject();
        code.add("title", goods.get("goodsName"));
        code.add("content", goods.get("shareDesc"));
        code.add("image", goods.get("goodsThumbnailUrl"));
        code.addProperty("url", path);
        code.addProperty("weappQr", qr(path));
        return code;
    }

    /**
     * A QR code of the text as a Base64 PNG.
     */
    static String qr(String text) throws ApiException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new ApiException(500, "二维码生成失败");
        }
    }

    private static JsonObject contents(Call call, Iterable<? extends JsonElement> items) {
        JsonArray list = new JsonArray();
        for (JsonElement item : items) {
            list.add(link(call, item.getAsJsonObject()));
        }
        JsonObject answer = new JsonObject();
        answer.add("contents", list);
        return answer;
    }

    /**
     * A copy whose links given as paths ("/...") point at this server.
     */
    private static JsonObject link(Call call, JsonObject item) {
        JsonObject copy = item.deepCopy();
        for (String field : new String[]{"url", "skipUrl"}) {
            if (copy.has(field) && copy.get(field).isJsonPrimitive() && copy.get(field).getAsString().startsWith("/")) {
                copy.addProperty(field, call.server.url() + copy.get(field).getAsString().substring(1));
            }
        }
        return copy;
    }
}
