package com.bratemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The town circle: the home feed, regions and the user's home region, local classifieds, group
 * sign-in and the cash (invitation) activity. Data in stubs/seed/little.json (keys "little*").
 * "littleRegions" are the app's regions: EatRoutes answers /bratemex/support/region from them.
 * Pages are counted from 0 as the app sends them.
 */
class LittleRoutes {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** a located point belongs to a region within this distance (km) */
    static final double REGION_RADIUS_KM = 30;

    void register(StubServer s) {
        s.route("/bratemex/home", this::home);
        s.route("/bratemex/partner/regions", this::partnerRegions);
        s.route("/bratemex/bind/partner", this::bindPartner);
        s.route("/bratemex/city", this::city);
        s.route("/bratemex/infomediary/list/v2", this::posts);
        s.route("/bratemex/infomediary/sumbit/v2", this::submitPost);
        s.route("/bratemex/group/list", call -> groups(call, false));
        s.route("/bratemex/user/group/list", call -> groups(call, true));
        s.route("/bratemex/group/sign", this::groupSign);
        s.route("/bratemex/group/user/sign", this::userSign);
        s.route("/bratemex/cash/activity", this::cashActivity);
        s.route("/bratemex/cash/activity/myfriend", this::cashFriends);
        s.route("/bratemex/cash/activity/join", this::cashJoin);
    }

    /* ---------- regions ---------- */

    /** The region the user has bound as home, or null. */
    static JsonObject boundRegion(State state, JsonObject user) {
        if (user == null) {
            return null;
        }
        List<JsonObject> bindings = state.where("littlePartnerBindings", "uid", user.get("id").getAsLong());
        return bindings.isEmpty() ? null : state.find("littleRegions", bindings.get(0).get("partnerId").getAsLong());
    }

    /** The nearest region within REGION_RADIUS_KM of the point, or null (also without a point). */
    static JsonObject regionAt(Call call) {
        if (!call.has("lat") || !call.has("lon")) {
            return null;
        }
        double lat = call.doubleValue("lat", 0);
        double lon = call.doubleValue("lon", 0);
        JsonObject best = null;
        double bestKm = REGION_RADIUS_KM;
        for (JsonElement e : call.state.list("littleRegions")) {
            JsonObject r = e.getAsJsonObject();
            double km = distanceKm(lat, lon, r.get("lat").getAsDouble(), r.get("lon").getAsDouble());
            if (km <= bestKm) {
                best = r;
                bestKm = km;
            }
        }
        return best;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static JsonObject cityOf(JsonObject region) {
        JsonObject c = new JsonObject();
        c.add("regionName", region.get("regionName"));
        c.add("province", region.get("province"));
        c.add("regionNamePy", region.get("regionNamePy"));
        c.add("partnerId", region.get("id"));
        return c;
    }

    /** The city picker: the bound region, the located one, the hot ones and all by pinyin. */
    Object partnerRegions(Call call) {
        JsonObject out = new JsonObject();
        JsonObject bound = boundRegion(call.state, call.state.userOfToken(call.token));
        out.add("current", bound == null ? JsonNull.INSTANCE : cityOf(bound));
        JsonObject located = regionAt(call);
        out.add("locate", located == null ? JsonNull.INSTANCE : cityOf(located));
        List<JsonObject> all = new ArrayList<>();
        JsonArray hot = new JsonArray();
        for (JsonElement e : call.state.list("littleRegions")) {
            all.add(e.getAsJsonObject());
            if (e.getAsJsonObject().get("hot").getAsInt() == 1) {
                hot.add(cityOf(e.getAsJsonObject()));
            }
        }
        Collections.sort(all, Comparator.comparing(r -> r.get("regionNamePy").getAsString()));
        JsonArray allList = new JsonArray();
        for (JsonObject r : all) {
            allList.add(cityOf(r));
        }
        out.add("hotList", hot);
        out.add("allList", allList);
        return out;
    }

    Object bindPartner(Call call) throws ApiException {
        JsonObject user = call.user();
        JsonObject region = call.state.find("littleRegions", call.longValue("partnerId", -1));
        if (region == null) {
            throw new ApiException(400, "该站点暂未开通");
        }
        long uid = user.get("id").getAsLong();
        List<JsonObject> bindings = call.state.where("littlePartnerBindings", "uid", uid);
        if (bindings.isEmpty()) {
            JsonObject b = new JsonObject();
            b.addProperty("uid", uid);
            bindings.add(b);
            call.state.list("littlePartnerBindings").add(b);
        }
        bindings.get(0).add("partnerId", region.get("id"));
        return null;
    }

    /** The earlier circle tab: the region at the point, open or not, and whether the user is in a group there. */
    Object city(Call call) {
        JsonObject region = regionAt(call);
        JsonObject out = new JsonObject();
        out.addProperty("isOpen", region == null ? 0 : 1);
        out.add("regionCode", region == null ? JsonNull.INSTANCE : region.get("regionCode"));
        out.add("regionName", region == null ? JsonNull.INSTANCE : region.get("regionName"));
        JsonObject user = call.state.userOfToken(call.token);
        out.addProperty("isJoin", region != null && user != null
                && memberGroup(call.state, user.get("id").getAsLong(), region.get("regionCode").getAsString()) != null ? 1 : 0);
        return out;
    }

    /* ---------- the home feed ---------- */

    Object home(Call call) {
        JsonObject user = call.state.userOfToken(call.token);
        JsonObject region = boundRegion(call.state, user);
        JsonObject out = new JsonObject();
        out.addProperty("bindPartnerStatus", region == null ? 0 : 1);
        out.add("partnerId", region == null ? JsonNull.INSTANCE : region.get("id"));
        out.add("regionName", region == null ? JsonNull.INSTANCE : region.get("regionName"));
        List<JsonObject> activities = new ArrayList<>();
        for (JsonElement e : call.state.list("littleActivities")) {
            long partnerId = e.getAsJsonObject().get("partnerId").getAsLong();
            if (partnerId == 0 || region != null && partnerId == region.get("id").getAsLong()) {
                activities.add(withServerUrl(call, e.getAsJsonObject(), "url", "image"));
            }
        }
        out.add("activities", call.server.gson.toJsonTree(State.page(activities, call.intValue("page", 0) + 1, 4)));
        JsonArray actions = new JsonArray();
        for (JsonElement e : call.state.list("littleGroupActions")) {
            actions.add(withServerUrl(call, e.getAsJsonObject(), "actionUrl", "icon"));
        }
        out.add("groupActions", actions);
        JsonArray infos = new JsonArray();
        for (JsonElement e : call.state.list("littleInfomediaries")) {
            infos.add(withServerUrl(call, e.getAsJsonObject(), "actionUrl", "icon"));
        }
        out.add("infomediaries", infos);
        out.add("prizeInfos", call.state.list("littlePrizes"));
        out.add("prizePage", withServerUrl(call, call.state.data.getAsJsonObject("littlePrizePage"), "url"));
        return out;
    }

    /** A copy whose named fields, when they are paths ("/..."), point at this server. */
    static JsonObject withServerUrl(Call call, JsonObject o, String... fields) {
        JsonObject copy = o.deepCopy();
        for (String f : fields) {
            if (copy.has(f) && copy.get(f).getAsString().startsWith("/")) {
                copy.addProperty(f, call.server.url() + copy.get(f).getAsString().substring(1));
            }
        }
        return copy;
    }

    /* ---------- classifieds ---------- */

    static final String[] CLASS_TYPES = {null, "ask", "job", "job", "transfer", "rent", "info"};

    Object posts(Call call) {
        String type = call.string("type", "");
        long partnerId = call.longValue("partnerId", -101);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : call.state.where("littlePosts", "type", type)) {
            if (p.get("partnerId").getAsLong() == partnerId && "approved".equals(p.get("status").getAsString())) {
                JsonObject copy = p.deepCopy();
                JsonArray images = new JsonArray();
                for (JsonElement img : p.getAsJsonArray("imageList")) {
                    String url = img.getAsString();
                    images.add(url.startsWith("/") ? call.server.url() + url.substring(1) : url);
                }
                copy.add("imageList", images);
                found.add(copy);
            }
        }
        Collections.sort(found, Comparator.comparing((JsonObject p) -> p.get("createAt").getAsString()).reversed());
        JsonObject out = new JsonObject();
        out.addProperty("total", found.size());
        out.add("contents", call.server.gson.toJsonTree(State.page(found, call.intValue("page", 0) + 1, 10)));
        return out;
    }

    /** A new post waits for review ("pending") and is not listed until approved. */
    Object submitPost(Call call) throws ApiException {
        JsonObject user = call.user();
        int classType = call.intValue("classType", 0);
        if (classType < 1 || classType >= CLASS_TYPES.length) {
            throw new ApiException(400, "请选择信息类型");
        }
        String title = call.string("title", "").trim();
        String content = call.string("content", "").trim();
        if (title.isEmpty() || content.isEmpty()) {
            throw new ApiException(400, "标题和内容不能为空");
        }
        JsonObject region = call.state.find("littleRegions", call.longValue("partnerId", -101));
        if (region == null) {
            throw new ApiException(400, "请先选择站点");
        }
        JsonArray images = call.body.has("images") && call.body.get("images").isJsonArray()
                ? call.body.getAsJsonArray("images") : new JsonArray();
        if (images.size() > 9) {
            throw new ApiException(400, "最多上传9张图片");
        }
        String now = LocalDateTime.now().format(TIME);
        JsonObject post = new JsonObject();
        post.addProperty("id", call.state.nextId());
        post.add("uid", user.get("id"));
        post.add("partnerId", region.get("id"));
        post.addProperty("type", CLASS_TYPES[classType]);
        post.addProperty("classType", classType);
        post.addProperty("className", call.string("className", ""));
        post.addProperty("title", title);
        post.addProperty("content", content);
        post.add("imageList", images);
        post.addProperty("status", "pending");
        post.addProperty("time", now);
        post.addProperty("createAt", now);
        call.state.list("littlePosts").add(post);
        return null;
    }

    /* ---------- groups and sign-in ---------- */

    /** The user's group in the region, or null. */
    static JsonObject memberGroup(State state, long uid, String regionCode) {
        for (JsonObject m : state.where("littleGroupMembers", "uid", uid)) {
            JsonObject g = state.find("littleGroups", m.get("groupId").getAsLong());
            if (g != null && regionCode.equals(g.get("regionCode").getAsString())) {
                return g;
            }
        }
        return null;
    }

    static int memberCount(State state, long groupId) {
        return state.where("littleGroupMembers", "groupId", groupId).size();
    }

    static List<JsonObject> signsOn(State state, long groupId, LocalDate day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : state.where("littleGroupSigns", "groupId", groupId)) {
            if (day.toString().equals(s.get("date").getAsString())) {
                out.add(s);
            }
        }
        return out;
    }

    static JsonObject activityList(String type, String name, String url) {
        JsonObject a = new JsonObject();
        a.addProperty("activityType", type);
        a.addProperty("activityName", name);
        a.addProperty("activityIcon", "");
        a.addProperty("jumpUrl", url);
        return a;
    }

    /** The groups of a region (or only the user's own), with the region's activity entries. */
    Object groups(Call call, boolean mine) throws ApiException {
        JsonObject user = mine ? call.user() : call.state.userOfToken(call.token);
        String regionCode = call.string("regionCode", "");
        List<JsonObject> groups = new ArrayList<>();
        JsonObject own = user == null ? null : memberGroup(call.state, user.get("id").getAsLong(), regionCode);
        for (JsonObject g : call.state.where("littleGroups", "regionCode", regionCode)) {
            if (mine && (own == null || own != g)) {
                continue;
            }
            long id = g.get("id").getAsLong();
            JsonObject item = new JsonObject();
            item.add("id", g.get("id"));
            item.add("groupName", g.get("groupName"));
            item.add("groupIcon", g.get("groupIcon"));
            item.addProperty("memberNum", memberCount(call.state, id));
            item.add("maximum", g.get("maximum"));
            item.addProperty("isJoin", own == g ? 1 : 0);
            item.addProperty("isFull", memberCount(call.state, id) >= g.get("maximum").getAsInt() ? 1 : 0);
            groups.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("regionCode", regionCode);
        out.addProperty("hasGroup", own == null ? 0 : 1);
        JsonArray activities = new JsonArray();
        activities.add(activityList("explain", "玩法说明", call.server.url() + "h5/group/explain"));
        activities.add(activityList("sign", "群组签到", ""));
        if (!call.state.where("littleCashActivities", "regionCode", regionCode).isEmpty()) {
            activities.add(activityList("cash", "邀请有礼", ""));
        }
        out.add("activityList", activities);
        out.add("groupList", call.server.gson.toJsonTree(State.page(groups, call.intValue("page", 0) + 1, 10)));
        return out;
    }

    /** 0 = not started, 1 = open, 2 = signed today, 3 = missed, for a window of hours [start, end). */
    static int signFlag(boolean signed, int start, int end, LocalDateTime now) {
        if (signed) {
            return 2;
        }
        int hour = now.getHour();
        return hour < start ? 0 : hour < end ? 1 : 3;
    }

    static boolean hasSigned(State state, long uid, long groupId, int signType, LocalDate day) {
        for (JsonObject s : signsOn(state, groupId, day)) {
            if (s.get("uid").getAsLong() == uid && s.get("signType").getAsInt() == signType) {
                return true;
            }
        }
        return false;
    }

    static int awardRemain(State state, JsonObject group, LocalDate day) {
        int given = 0;
        for (JsonObject s : signsOn(state, group.get("id").getAsLong(), day)) {
            if (s.get("signIncome").getAsLong() > 0) {
                given++;
            }
        }
        return Math.max(0, group.get("dailyAwardCnt").getAsInt() - given);
    }

    /** The sign-in page of the user's group in the region (or of a group open to join). */
    Object groupSign(Call call) throws ApiException {
        JsonObject user = call.user();
        long uid = user.get("id").getAsLong();
        String regionCode = call.string("regionCode", "");
        JsonObject group = memberGroup(call.state, uid, regionCode);
        JsonObject out = new JsonObject();
        out.addProperty("isJoin", group == null ? 0 : 1);
        if (group == null) {
            for (JsonObject g : call.state.where("littleGroups", "regionCode", regionCode)) {
                if (memberCount(call.state, g.get("id").getAsLong()) < g.get("maximum").getAsInt()) {
                    group = g;
                    break;
                }
            }
            if (group == null) {
                throw new ApiException(400, "该站点暂无可加入的群组");
            }
            out.add("newGroupId", group.get("id"));
        } else {
            out.add("groupId", group.get("id"));
        }
        long groupId = group.get("id").getAsLong();
        LocalDateTime now = LocalDateTime.now();
        LocalDate today = now.toLocalDate();
        out.add("groupIcon", group.get("groupIcon"));
        out.add("groupName", group.get("groupName"));
        out.addProperty("totalCnt", memberCount(call.state, groupId));
        int morning = 0;
        int evening = 0;
        for (JsonObject s : signsOn(call.state, groupId, today)) {
            if (s.get("signType").getAsInt() == 1) {
                morning++;
            } else {
                evening++;
            }
        }
        out.addProperty("morningCnt", morning);
        out.addProperty("eveningCnt", evening);
        out.addProperty("awardRemainCnt", awardRemain(call.state, group, today));
        out.add("activityRule", group.get("activityRule"));
        out.addProperty("morningFlag", signFlag(hasSigned(call.state, uid, groupId, 1, today),
                group.get("morningStart").getAsInt(), group.get("morningEnd").getAsInt(), now));
        out.addProperty("eveningFlag", signFlag(hasSigned(call.state, uid, groupId, 2, today),
                group.get("eveningStart").getAsInt(), group.get("eveningEnd").getAsInt(), now));
        JsonArray awardUsers = new JsonArray();
        for (JsonObject s : signsOn(call.state, groupId, today.minusDays(1))) {
            if (s.get("signIncome").getAsLong() > 0) {
                JsonObject u = new JsonObject();
                u.add("avatar", s.get("avatar"));
                u.add("nickName", s.get("nickName"));
                u.add("awardAmount", s.get("signIncome"));
                awardUsers.add(u);
            }
        }
        out.add("awardUsers", awardUsers);
        return out;
    }

    /** A member signs in once per window; the reward holds while the day's awards last. */
    Object userSign(Call call) throws ApiException {
        JsonObject user = call.user();
        long uid = user.get("id").getAsLong();
        JsonObject group = call.state.find("littleGroups", call.longValue("groupId", -1));
        if (group == null) {
            throw new ApiException(400, "群组不存在");
        }
        long groupId = group.get("id").getAsLong();
        boolean member = false;
        for (JsonObject m : call.state.where("littleGroupMembers", "uid", uid)) {
            member |= m.get("groupId").getAsLong() == groupId;
        }
        if (!member) {
            throw new ApiException(400, "请先加入群组");
        }
        int signType = call.intValue("signType", 0);
        if (signType != 1 && signType != 2) {
            throw new ApiException(400, "签到类型错误");
        }
        LocalDateTime now = LocalDateTime.now();
        String prefix = signType == 1 ? "morning" : "evening";
        int flag = signFlag(hasSigned(call.state, uid, groupId, signType, now.toLocalDate()),
                group.get(prefix + "Start").getAsInt(), group.get(prefix + "End").getAsInt(), now);
        if (flag == 2) {
            throw new ApiException(400, "今日已签到");
        }
        if (flag != 1) {
            throw new ApiException(400, "不在签到时间");
        }
        long income = awardRemain(call.state, group, now.toLocalDate()) > 0 ? group.get("signAward").getAsLong() : 0;
        JsonObject sign = new JsonObject();
        sign.addProperty("uid", uid);
        sign.addProperty("groupId", groupId);
        sign.addProperty("signType", signType);
        sign.addProperty("date", now.toLocalDate().toString());
        sign.addProperty("signIncome", income);
        sign.add("nickName", user.get("nickName"));
        sign.add("avatar", user.get("avatar"));
        call.state.list("littleGroupSigns").add(sign);
        JsonObject out = new JsonObject();
        out.addProperty("signIncome", income);
        return out;
    }

    /* ---------- the cash activity ---------- */

    static int successNum(State state, long activityId, long uid) {
        int n = 0;
        for (JsonObject i : state.where("littleCashInvites", "inviterUid", uid)) {
            if (i.get("activityId").getAsLong() == activityId && i.get("isJoin").getAsInt() == 1) {
                n++;
            }
        }
        return n;
    }

    static int inviteNum(State state, long activityId, long uid) {
        int n = 0;
        for (JsonObject i : state.where("littleCashInvites", "inviterUid", uid)) {
            if (i.get("activityId").getAsLong() == activityId) {
                n++;
            }
        }
        return n;
    }

    /** The participants, most verified invitations first (then most invitations, then earliest). */
    static List<JsonObject> ranking(State state, long activityId) {
        List<JsonObject> joins = state.where("littleCashJoins", "activityId", activityId);
        List<JsonObject> sorted = new ArrayList<>(joins);
        Collections.sort(sorted, Comparator.comparingInt((JsonObject j) -> -successNum(state, activityId, j.get("uid").getAsLong()))
                .thenComparingInt(j -> -inviteNum(state, activityId, j.get("uid").getAsLong())));
        return sorted;
    }

    static JsonObject activityOf(Call call, String field, String value) throws ApiException {
        List<JsonObject> found = call.state.where("littleCashActivities", field, value);
        if (found.isEmpty()) {
            throw new ApiException(400, "该站点暂无邀请活动");
        }
        return found.get(0);
    }

    Object cashActivity(Call call) throws ApiException {
        JsonObject user = call.user();
        long uid = user.get("id").getAsLong();
        JsonObject a = activityOf(call, "regionCode", call.string("regionCode", ""));
        long id = a.get("id").getAsLong();
        int target = a.get("successTarget").getAsInt();
        JsonArray awards = a.getAsJsonArray("rankAwards");
        List<JsonObject> ranking = ranking(call.state, id);
        int achieved = 0;
        JsonArray topRank = new JsonArray();
        int currentRank = 0;
        String qrCode = null;
        int lastAwardedSuccess = ranking.size() >= awards.size()
                ? successNum(call.state, id, ranking.get(awards.size() - 1).get("uid").getAsLong()) : 0;
        for (int i = 0; i < ranking.size(); i++) {
            JsonObject j = ranking.get(i);
            long juid = j.get("uid").getAsLong();
            int success = successNum(call.state, id, juid);
            if (success >= target) {
                achieved++;
            }
            if (juid == uid) {
                currentRank = i + 1;
                qrCode = j.get("qrCode").getAsString();
            }
            JsonObject r = new JsonObject();
            r.addProperty("uid", juid);
            r.add("nickName", j.get("nickName"));
            r.add("avatar", j.get("avatar"));
            r.addProperty("rank", String.valueOf(i + 1));
            r.addProperty("isJoin", 1);
            r.addProperty("inviteNum", success);
            r.addProperty("marginNum", Math.max(0, lastAwardedSuccess + 1 - success));
            r.addProperty("awardAmount", i < awards.size() ? awards.get(i).getAsString() : "0");
            topRank.add(r);
        }
        LocalDateTime end = LocalDateTime.parse(a.get("endTime").getAsString(), SECONDS);
        JsonObject out = new JsonObject();
        out.addProperty("id", String.valueOf(id));
        out.add("activityName", a.get("activityName"));
        out.add("activityDesc", a.get("activityDesc"));
        out.add("rules", a.get("rules"));
        out.addProperty("winCashRemainNum", Math.max(0, a.get("cashNum").getAsInt() - achieved));
        out.add("averageAmount", a.get("averageAmount"));
        out.add("startTime", a.get("startTime"));
        out.add("endTime", a.get("endTime"));
        out.addProperty("remainSeconds", Math.max(0, java.time.Duration.between(LocalDateTime.now(), end).getSeconds()));
        int mySuccess = successNum(call.state, id, uid);
        out.addProperty("isAchieve", currentRank > 0 && mySuccess >= target ? 1 : 0);
        out.add("qrCode", qrCode == null ? JsonNull.INSTANCE : new JsonPrimitive(qrCode));
        out.addProperty("inviteNum", inviteNum(call.state, id, uid));
        out.addProperty("successNum", mySuccess);
        out.addProperty("extraAwardRemainNum", Math.max(0, a.get("extraAwardNum").getAsInt() - achieved));
        out.addProperty("currentAward", currentRank > 0 && currentRank <= awards.size() ? awards.get(currentRank - 1).getAsLong() : 0);
        out.addProperty("currentRank", currentRank);
        out.add("explains", a.get("explains"));
        out.add("topRank", topRank);
        return out;
    }

    Object cashFriends(Call call) throws ApiException {
        JsonObject user = call.user();
        JsonObject a = activityOf(call, "id", call.string("id", "").replaceAll("\\.0$", ""));
        List<JsonObject> friends = new ArrayList<>();
        for (JsonObject i : call.state.where("littleCashInvites", "inviterUid", user.get("id").getAsLong())) {
            if (i.get("activityId").getAsLong() == a.get("id").getAsLong()) {
                JsonObject f = new JsonObject();
                f.add("uid", i.get("uid"));
                f.add("nickName", i.get("nickName"));
                f.add("avatar", i.get("avatar"));
                f.add("isJoin", i.get("isJoin"));
                friends.add(f);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", friends.size());
        out.add("contents", call.server.gson.toJsonTree(State.page(friends, call.intValue("page", 0) + 1, 10)));
        return out;
    }

    /** Joining gives the user an invitation (a mini program path carrying the inviter). */
    Object cashJoin(Call call) throws ApiException {
        JsonObject user = call.user();
        long uid = user.get("id").getAsLong();
        JsonObject a = activityOf(call, "id", call.string("id", "").replaceAll("\\.0$", ""));
        long id = a.get("id").getAsLong();
        if (LocalDateTime.parse(a.get("endTime").getAsString(), SECONDS).isBefore(LocalDateTime.now())) {
            throw new ApiException(400, "活动已结束");
        }
        for (JsonObject j : call.state.where("littleCashJoins", "uid", uid)) {
            if (j.get("activityId").getAsLong() == id) {
                throw new ApiException(400, "您已参与该活动");
            }
        }
        JsonObject join = new JsonObject();
        join.addProperty("activityId", id);
        join.addProperty("uid", uid);
        join.add("nickName", user.get("nickName"));
        join.add("avatar", user.get("avatar"));
        join.addProperty("qrCode", "pages/join-group/join-group?inviterRegionCode=" + a.get("regionCode").getAsString() + "&inviterUid=" + uid);
        call.state.list("littleCashJoins").add(join);
        return null;
    }
}
