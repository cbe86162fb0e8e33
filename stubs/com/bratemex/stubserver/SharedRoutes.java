package com.bratemex.stubserver;

import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.util.Base64;

/**
 * Paths of the shared helpers: the photo upload of UploadPhotoHelper (signed-in users only; the
 * photo is kept in the "shared_uploads" list, its URL handed back and the photo served there) and
 * the log upload of CMLog (signed-in users only; kept in "shared_logs").
 */
class SharedRoutes {
    void register(StubServer s) {
        s.route("/upload/image", call -> {
            JsonObject user = call.user();
            String name = call.required("fileName");
            byte[] image;
            try {
                image = Base64.getDecoder().decode(call.required("image"));
            } catch (IllegalArgumentException e) {
                throw new ApiException(400, "图片格式错误");
            }
            if (image.length == 0) {
                throw new ApiException(400, "图片为空");
            }
            long id = call.state.nextId();
            int dot = name.lastIndexOf('.');
            String url = call.server.url() + "upload/files/" + id + (dot >= 0 ? name.substring(dot) : "");
            JsonObject upload = new JsonObject();
            upload.addProperty("id", id);
            upload.addProperty("uid", user.get("id").getAsLong());
            upload.addProperty("fileName", name);
            upload.addProperty("size", image.length);
            upload.addProperty("image", call.string("image", ""));
            upload.addProperty("url", url);
            call.state.list("shared_uploads").add(upload);
            return url;
        });

        s.route("/upload/files/", call -> {
            for (JsonObject upload : call.state.where("shared_uploads", "url", call.server.url() + call.path.substring(1))) {
                String type = URLConnection.guessContentTypeFromName(call.path);
                return new Page(type == null ? "image/jpeg" : type, Base64.getDecoder().decode(upload.get("image").getAsString()));
            }
            throw new ApiException(404, "文件不存在");
        });

        s.route("/log/upload", call -> {
            JsonObject user = call.user();
            String content = call.required("content");
            try {
                Base64.getDecoder().decode(content);
            } catch (IllegalArgumentException e) {
                throw new ApiException(400, "日志格式错误");
            }
            JsonObject log = new JsonObject();
            log.addProperty("id", call.state.nextId());
            log.add("uid", user.get("id"));
            log.addProperty("fileName", call.required("fileName"));
            log.addProperty("content", content);
            call.state.list("shared_logs").add(log);
            return null;
        });
    }
}
