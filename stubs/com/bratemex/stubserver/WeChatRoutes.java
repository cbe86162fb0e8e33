package com.bratemex.stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * A plain stand-in for WeChat's sign-in API (api.weixin.qq.com), which can't be reached here; the
 * app's WeChat API host setting points at this server. The code that WeChat hands the app names
 * one of the WeChat accounts of "wxAccounts" (stubs/seed/user.json) by its openid and gives an
 * access token (kept in "wxTokens"), which with that openid gives the account's profile. Answers
 * are WeChat's own JSON; an unknown code or token gets its errcode and errmsg.
 */
class WeChatRoutes {
    void register(StubServer s) {
        s.route("/sns/oauth2/access_token", call -> {
            List<JsonObject> accounts = call.state.where("wxAccounts", "openid", call.string("code", ""));
            if (accounts.isEmpty()) {
                return error(40029, "invalid code");
            }
            JsonObject token = new JsonObject();
            token.addProperty("access_token", UUID.randomUUID().toString());
            token.addProperty("expires_in", "7200");
            token.add("openid", accounts.get(0).get("openid"));
            token.addProperty("scope", "snsapi_userinfo");
            token.add("unionid", accounts.get(0).get("unionid"));
            call.state.list("wxTokens").add(token);
            return json(token);
        });
        s.route("/sns/userinfo", call -> {
            for (JsonObject token : call.state.where("wxTokens", "access_token", call.string("access_token", ""))) {
                if (token.get("openid").getAsString().equals(call.string("openid", ""))) {
                    return json(call.state.where("wxAccounts", "openid", call.string("openid", "")).get(0));
                }
            }
            return error(40001, "invalid credential, access_token is invalid or not latest");
        });
    }

    private static Page error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("errcode", code);
        e.addProperty("errmsg", message);
        return json(e);
    }

    private static Page json(JsonObject o) {
        return new Page("application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }
}
