package com.bratemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data in memory. Each seed file is a JSON object whose members are the
 * collections (arrays of objects with an "id") and settings of one area; they are merged by name.
 */
public class State {
    public final JsonObject data = new JsonObject();
    private final Map<String, Long> tokens = new HashMap<>();
    private final File seedDir;
    private long nextId = 100000;

    State(File seedDir) throws IOException {
        this.seedDir = seedDir;
        reset();
    }

    /**
     * Back to the seed files' data, with no one signed in (ids go on counting).
     */
    public synchronized void reset() throws IOException {
        File[] files = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed data in " + seedDir.getAbsolutePath());
        }
        new ArrayList<>(data.keySet()).forEach(data::remove);
        tokens.clear();
        for (File f : files) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
        }
    }

    public long nextId() {
        return ++nextId;
    }

    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public JsonObject find(String list, long id) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    /**
     * The members of a list whose field equals the value.
     */
    public List<JsonObject> where(String list, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    /**
     * Page `page` (counted from 1) of `size` items.
     */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public String newToken(long uid) {
        String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + Long.toHexString(nextId());
        tokens.put(token, uid);
        return token;
    }

    public JsonObject userOfToken(String token) {
        Long uid = token == null ? null : tokens.get(token);
        return uid == null ? null : find("users", uid);
    }
}
