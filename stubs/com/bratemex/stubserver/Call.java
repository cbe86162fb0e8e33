package com.bratemex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One request: its path, its JSON body (query parameters included), the caller's token and the
 * app's version.
 */
public class Call {
    public final StubServer server;
    public final State state;
    public final String path;
    public final JsonObject body;
    public final String token;
    public final String version;

    Call(StubServer server, String path, JsonObject body, String token, String version) {
        this.server = server;
        this.state = server.state;
        this.path = path;
        this.body = body;
        this.token = token;
        this.version = version;
    }

    /**
     * The signed-in user of this request's token, or a 401 refusal.
     */
    public JsonObject user() throws ApiException {
        JsonObject user = state.userOfToken(token);
        if (user == null) {
            throw new ApiException(401, "请先登录");
        }
        return user;
    }

    public boolean has(String name) {
        JsonElement e = body.get(name);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
    }

    public String string(String name, String def) {
        return has(name) ? body.get(name).getAsString() : def;
    }

    public long longValue(String name, long def) {
        return has(name) ? (long) body.get(name).getAsDouble() : def;
    }

    public int intValue(String name, int def) {
        return has(name) ? (int) body.get(name).getAsDouble() : def;
    }

    public double doubleValue(String name, double def) {
        return has(name) ? body.get(name).getAsDouble() : def;
    }

    public String required(String name) throws ApiException {
        if (!has(name)) {
            throw new ApiException(400, "缺少参数 " + name);
        }
        return body.get(name).getAsString();
    }
}
