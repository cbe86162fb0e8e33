/*
 * Handles phone and WeChat sign-in and the user's profile over the in-memory State. sendSms keeps
 * one four-digit code per phone. loginPhone consumes that code, creates the user on first use and
 * issues a token. A WeChat code with no matching user is parked in wxPending and answered with
 * exist 0, and the app must send it back as wxCode with the phone sign-in. A failed wxCode check
 * throws before the SMS code is removed, so that code stays usable. myInfo puts this server's
 * address in front of each meServices url.
 */
package com.bratemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;

/**
 * Signing in and the user's own data. The SMS gateway is a stand-in: the code sent to a phone is
 * kept in the `smsCodes` list and written to the server's log. WeChat's code exchange is a
 * stand-in too: the code WeChat hands the app names the WeChat account (its openid). The user
 * agreement and privacy pages are served as web pages.
 */
class UserRoutes {
    private final Random random = new Random();

    void register(StubServer s) {
        s.route("/login/sms", this::sendSms);
        s.route("/login/phone", this::loginPhone);
        s.route("/login/wx", this::loginWx);
        s.route("/login/bind/wx", this::bindWx);
        s.route("/user/my_info", this::myInfo);
        s.route("/user/edit", this::edit);
        for (JsonElement e : s.state.list("userPages")) {
            JsonObject page = e.getAsJsonObject();
            s.route(page.get("path").getAsString(), call -> new Page("<html><head><meta charset=\"utf-8\"><title>"
                    + page.get("title").getAsString() + "</title></head><body><h3>" + page.get("title").getAsString()
                    + "</h3><p>" + page.get("body").getAsString() + "</p></body></html>"));
        }
    }

    private Object sendSms(Call call) throws ApiException {
        String phone = phone(call);
        String code = String.format("%04d", random.nextInt(10000));
        JsonArray codes = call.state.list("smsCodes");
        for (JsonObject old : call.state.where("smsCodes", "phone", phone)) {
            codes.remove(old);
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("code", code);
        codes.add(sms);
        System.out.println("[sms] " + phone + " 验证码 " + code);
        return "发送成功";
    }

    /**
     * Signs in with the code sent to the phone, making the account on first sign-in; with
     * `wxCode` (a WeChat sign-in that had no phone yet) it also binds that WeChat account.
     */
    private Object loginPhone(Call call) throws ApiException {
        String phone = phone(call);
        String code = call.required("code");
        List<JsonObject> sent = call.state.where("smsCodes", "phone", phone);
        if (sent.isEmpty() || !sent.get(0).get("code").getAsString().equals(code)) {
            throw new ApiException(400, "验证码错误");
        }
        JsonObject wx = null;
        if (call.has("wxCode")) {
            List<JsonObject> pending = call.state.where("wxPending", "code", call.string("wxCode", ""));
            if (pending.isEmpty()) {
                throw new ApiException(400, "微信授权已失效，请重新授权");
            }
            wx = pending.get(0);
        }
        call.state.list("smsCodes").remove(sent.get(0));
        JsonObject user = userOfPhone(call, phone);
        if (wx != null) {
            call.state.list("wxPending").remove(wx);
            user.addProperty("wxOpenid", wx.get("openid").getAsString());
            user.addProperty("bindWechat", true);
        }
        JsonObject bean = profile(call, user);
        bean.addProperty("uid", user.get("id").getAsString());
        bean.addProperty("bindWechat", user.get("bindWechat").getAsBoolean());
        return bean;
    }

    /**
     * exist 1: the WeChat account belongs to a user with a phone, who is signed in. exist 0: the
     * app must ask for the phone and send this code again with it as `wxCode`.
     */
    private Object loginWx(Call call) throws ApiException {
        String openid = call.required("code");
        List<JsonObject> users = call.state.where("users", "wxOpenid", openid);
        if (users.isEmpty()) {
            JsonObject wx = new JsonObject();
            wx.addProperty("code", openid);
            wx.addProperty("openid", openid);
            call.state.list("wxPending").add(wx);
            JsonObject bean = new JsonObject();
            bean.addProperty("exist", 0);
            bean.addProperty("nickName", "微信用户");
            bean.addProperty("avatar", "");
            return bean;
        }
        JsonObject bean = profile(call, users.get(0));
        bean.addProperty("exist", 1);
        bean.addProperty("uid", users.get(0).get("id").getAsLong());
        return bean;
    }

    private Object bindWx(Call call) throws ApiException {
        JsonObject user = call.user();
        String openid = call.required("openid");
        for (JsonObject other : call.state.where("users", "wxOpenid", openid)) {
            if (other != user) {
                throw new ApiException(400, "该微信已绑定其他账号");
            }
        }
        user.addProperty("wxOpenid", openid);
        user.addProperty("bindWechat", true);
        if (call.has("nickName")) {
            user.addProperty("nickName", call.string("nickName", ""));
        }
        if (call.has("avatar")) {
            user.addProperty("avatar", call.string("avatar", ""));
        }
        return "绑定成功";
    }

    private Object myInfo(Call call) throws ApiException {
        JsonObject user = call.user();
        JsonObject info = new JsonObject();
        for (String name : new String[]{"nickName", "avatar", "phone", "balance", "coinBalance", "afterSaleNum",
                "isGrouper", "userType"}) {
            if (user.has(name)) {
                info.add(name, user.get(name));
            }
        }
        MeRoutes.addCounts(call.state, user.get("id").getAsLong(), info);
        info.addProperty("isBind", user.get("bindWechat").getAsBoolean() ? 1 : 0);
        JsonArray services = new JsonArray();
        for (JsonElement e : call.state.list("meServices")) {
            JsonObject service = e.getAsJsonObject().deepCopy();
            service.addProperty("url", call.server.url() + service.get("url").getAsString());
            services.add(service);
        }
        info.add("services", services);
        return info;
    }

    private Object edit(Call call) throws ApiException {
        JsonObject user = call.user();
        if (call.body.has("nickName") && call.string("nickName", "").trim().isEmpty()) {
            throw new ApiException(400, "昵称不能为空");
        }
        if (call.has("nickName")) {
            user.addProperty("nickName", call.string("nickName", ""));
        }
        if (call.has("avatar")) {
            user.addProperty("avatar", call.string("avatar", ""));
        }
        return "修改成功";
    }

    private static String phone(Call call) throws ApiException {
        String phone = call.string("phone", "");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiException(400, "请输入正确的手机号");
        }
        return phone;
    }

    private static JsonObject userOfPhone(Call call, String phone) {
        List<JsonObject> users = call.state.where("users", "phone", phone);
        if (!users.isEmpty()) {
            return users.get(0);
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", call.state.nextId());
        user.addProperty("phone", phone);
        user.addProperty("nickName", "用户" + phone.substring(7));
        user.addProperty("avatar", "");
        user.addProperty("bindWechat", false);
        user.addProperty("wxOpenid", "");
        call.state.list("users").add(user);
        return user;
    }

    /**
     * The fields both sign-in answers share, with a new token.
     */
    private static JsonObject profile(Call call, JsonObject user) {
        JsonObject bean = new JsonObject();
        bean.addProperty("phone", user.get("phone").getAsString());
        bean.addProperty("nickName", user.get("nickName").getAsString());
        bean.addProperty("avatar", user.get("avatar").getAsString());
        bean.addProperty("token", call.state.newToken(user.get("id").getAsLong()));
        return bean;
    }
}
