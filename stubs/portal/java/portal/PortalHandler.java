// Stands in for the UniTV web portal: the requests the app makes (/api/<resource>?type=...),
// each answer computed from the seed data and the state kept in Portal.
// Every answer is {"error": int (0 = success), "error_message": string, "total": int, "data": ...}.
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PortalHandler implements HttpHandler {
    static final String COOKIE = "UNITVSID";
    static final int BAD_REQUEST = 400, UNAUTHORIZED = 401, UNPAID = 402, NOT_FOUND = 404, UNKNOWN_TYPE = 405;
    static final String OK = "Thành công";
    static final String MSG_LOGIN = "Bạn cần đăng nhập để sử dụng chức năng này";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith("/api/")) {
                send(ex, 404, "text/plain; charset=utf-8", "Không tìm thấy: " + path);
                return;
            }
            Map<String, String> q = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), q);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
            }
            String resource = path.substring(5).replaceAll("/+$", "");
            JsonObject answer;
            synchronized (Portal.class) {
                answer = route(ex, resource, q.getOrDefault("type", ""), q);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(error(500, "Lỗi hệ thống: " + e)));
        } finally {
            ex.close();
        }
    }

    private static JsonObject route(HttpExchange ex, String resource, String type, Map<String, String> q) {
        String user = sessionUser(ex);
        switch (resource + "?" + type) {
            case "client?validate": return validateClient(q);
            case "account?requestOTP": return requestOtp(q);
            case "account?validateOTP": return validateOtp(ex, q);
            case "account?identify":
                return user == null ? answer(UNAUTHORIZED, MSG_LOGIN, 0, packagesOnly()) : ok(account(user), 1);
            case "account?feedback": return feedback(user, q);
            case "channelcategory?list": return ok(categories("channel_categories", "channelcategory"));
            case "channelcategory?content": return categoryChannels(user, q);
            case "channelcategory?content_home": return homeChannels(user, q);
            case "category?root": return ok(categories("vod_categories", "category"));
            case "category?content": return categoryVideos(user, q);
            case "videos?related": return relatedVideos(user, q);
            case "slide?list": return slides(user);
            case "channel?info": return channelInfo(user, q, false);
            case "channel?streamingurl": return channelInfo(user, q, true);
            case "videos?info": return videoInfo(user, q, false);
            case "videos?streamingurl": return videoInfo(user, q, true);
            case "channel?search": return search(user, q, "channels");
            case "videos?search": return search(user, q, "videos");
            case "videos?listcomment": return listComments(q);
            case "notification?registerAndroid": return pushRegistration(q, true);
            case "notification?unregisterAndroid": return pushRegistration(q, false);
            default: break;
        }
        if (user == null && signedInOnly(resource + "?" + type)) {
            return error(UNAUTHORIZED, MSG_LOGIN);
        }
        switch (resource + "?" + type) {
            case "account?updateinfo": return updateInfo(user, q);
            case "account?register": return registerPackage(user, q);
            case "account?unregister": return unregisterPackage(user, q);
            case "channel?addfavorite": return toggleFavourite(user, q, true);
            case "channel?removefavorite": return toggleFavourite(user, q, false);
            case "channel?favorite": return favouriteChannels(user, q);
            case "videos?addcomment": return addComment(user, q);
            default: return error(UNKNOWN_TYPE, "Yêu cầu không được hỗ trợ: " + resource + "?type=" + type);
        }
    }

    private static boolean signedInOnly(String route) {
        switch (route) {
            case "account?updateinfo": case "account?register": case "account?unregister":
            case "channel?addfavorite": case "channel?removefavorite": case "channel?favorite":
            case "videos?addcomment":
                return true;
            default:
                return false;
        }
    }

    // ---- client and account ----

    private static JsonObject validateClient(Map<String, String> q) {
        JsonObject client = Portal.seed.getAsJsonObject("client");
        String latest = client.get("version").getAsString();
        String version = q.getOrDefault("version", "");
        JsonObject data = new JsonObject();
        data.addProperty("valid", true);
        data.addProperty("version", latest);
        data.addProperty("app_url", client.get("app_url").getAsString());
        boolean outdated = !version.isEmpty() && compareVersions(version, latest) < 0;
        data.addProperty("require_updated", outdated);
        data.addProperty("message", outdated ? "Đã có phiên bản mới " + latest + ", vui lòng cập nhật" : "");
        data.addProperty("object_type", "client");
        data.addProperty("sal", Portal.SALT);
        return ok(data, 1);
    }

    private static JsonObject requestOtp(Map<String, String> q) {
        String msisdn = q.getOrDefault("msisdn", "").trim();
        if (!msisdn.matches("\\+?[0-9]{6,15}")) {
            return error(BAD_REQUEST, msisdn.isEmpty() ? "Vui lòng nhập số điện thoại" : "Số điện thoại không hợp lệ");
        }
        String code = String.format("%06d", Portal.RANDOM.nextInt(1_000_000));
        Portal.codes.put(msisdn, code);
        System.out.println("[portal] SMS to " + msisdn + ": OTP code " + code);
        JsonObject data = new JsonObject();
        data.addProperty("msisdn", msisdn);
        return answer(0, "Mã xác thực đã được gửi tới số " + msisdn, 1, data);
    }

    private static JsonObject validateOtp(HttpExchange ex, Map<String, String> q) {
        String msisdn = q.getOrDefault("msisdn", "").trim();
        String token = q.getOrDefault("otptoken", "").trim();
        String code = Portal.codes.get(msisdn);
        if (msisdn.isEmpty() || code == null) {
            return error(BAD_REQUEST, "Chưa có mã xác thực cho số điện thoại này");
        }
        if (!token.equalsIgnoreCase(md5(Portal.SALT + md5(code)))) {
            return error(BAD_REQUEST, "Mã xác thực không đúng");
        }
        Portal.accountFor(msisdn);
        String sid = new BigInteger(128, Portal.RANDOM).toString(16);
        Portal.sessions.put(sid, msisdn);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; Path=/");
        return answer(0, "Đăng nhập thành công", 1, account(msisdn));
    }

    private static JsonObject feedback(String user, Map<String, String> q) {
        String content = q.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return error(BAD_REQUEST, "Vui lòng nhập nội dung góp ý");
        }
        Portal.feedback.add((user == null ? "khách" : user) + ": " + content);
        System.out.println("[portal] feedback from " + (user == null ? "guest" : user) + ": " + content);
        return answer(0, "Cảm ơn bạn đã gửi góp ý", Portal.feedback.size(), new JsonObject());
    }

    private static JsonObject updateInfo(String user, Map<String, String> q) {
        JsonObject record = Portal.accountFor(user);
        String name = q.getOrDefault("name", "").trim();
        String email = q.getOrDefault("email", "").trim();
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error(BAD_REQUEST, "Địa chỉ email không hợp lệ");
        }
        if (!name.isEmpty()) {
            record.addProperty("display_name", name);
        }
        if (!email.isEmpty()) {
            record.addProperty("email", email);
        }
        if (q.containsKey("birdthday")) {
            record.addProperty("birthday", q.get("birdthday").trim());
        }
        if (q.containsKey("gender")) {
            record.addProperty("gender", intParam(q, "gender", 0));
        }
        return answer(0, "Cập nhật thông tin thành công", 1, account(user));
    }

    private static JsonObject registerPackage(String user, Map<String, String> q) {
        String id = q.getOrDefault("packageId", "");
        JsonObject pack = findPackage(id);
        if (pack == null) {
            return error(NOT_FOUND, "Gói cước không tồn tại");
        }
        if (!Portal.paid.getOrDefault(user, new LinkedHashSet<>()).contains(id)) {
            return error(UNPAID, "Bạn chưa thanh toán " + pack.get("display_name").getAsString()
                    + " (" + pack.get("price").getAsString() + "đ)");
        }
        JsonObject record = Portal.accountFor(user);
        if (!id.equals(record.get("registered_package").getAsString())) {
            record.addProperty("registered_package", id);
            record.addProperty("registered_date", now());
        }
        return answer(0, "Đăng ký " + pack.get("display_name").getAsString() + " thành công", 1, account(user));
    }

    private static JsonObject unregisterPackage(String user, Map<String, String> q) {
        String id = q.getOrDefault("packageId", "");
        JsonObject record = Portal.accountFor(user);
        JsonObject pack = findPackage(id);
        if (pack == null || !id.equals(record.get("registered_package").getAsString())) {
            return error(BAD_REQUEST, "Bạn chưa đăng ký gói cước này");
        }
        record.addProperty("registered_package", "");
        record.addProperty("registered_date", "");
        Portal.paid.getOrDefault(user, new LinkedHashSet<>()).remove(id); // a new registration is billed again
        return answer(0, "Hủy " + pack.get("display_name").getAsString() + " thành công", 1, account(user));
    }

    private static JsonObject account(String msisdn) {
        JsonObject r = Portal.accountFor(msisdn);
        JsonObject a = new JsonObject();
        a.addProperty("username", msisdn);
        a.addProperty("msisdn", msisdn);
        a.addProperty("display_name", r.get("display_name").getAsString());
        a.addProperty("email", r.get("email").getAsString());
        a.addProperty("birthday", r.get("birthday").getAsString());
        a.addProperty("gender", r.get("gender").getAsInt());
        a.addProperty("avatar", "");
        a.addProperty("require_register", r.get("display_name").getAsString().isEmpty());
        a.addProperty("object_type", "account");
        a.addProperty("registered_package", r.get("registered_package").getAsString());
        a.addProperty("registered_date", r.get("registered_date").getAsString());
        a.addProperty("expire_date", "");
        a.addProperty("free_time", 0);
        a.add("packages", packages());
        return a;
    }

    private static JsonObject packagesOnly() {
        JsonObject data = new JsonObject();
        data.add("packages", packages());
        return data;
    }

    private static JsonArray packages() {
        JsonArray list = new JsonArray();
        for (JsonElement e : Portal.seedArray("packages")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("object_type", "package");
            list.add(p);
        }
        return list;
    }

    static JsonObject findPackage(String id) {
        for (JsonElement e : Portal.seedArray("packages")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean hasPaidPackage(String user) {
        return user != null && Portal.accounts.containsKey(user)
                && !Portal.accounts.get(user).get("registered_package").getAsString().isEmpty();
    }

    // ---- categories, channels, videos, slides ----

    private static JsonArray categories(String key, String objectType) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Portal.seedArray(key)) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", c.get("id").getAsInt());
            o.addProperty("title", c.get("title").getAsString());
            o.addProperty("thumbnail", c.get("thumb_url").getAsString());
            o.addProperty("thumb_url", c.get("thumb_url").getAsString());
            o.addProperty("followed", false);
            o.addProperty("object_type", objectType);
            list.add(o);
        }
        return list;
    }

    private static boolean hasCategory(String key, int id) {
        for (JsonElement e : Portal.seedArray(key)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    /** Seed items of "channels" or "videos", in seed order, optionally of one category. */
    private static List<JsonObject> items(String key, Integer categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Portal.seedArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if (categoryId == null || o.get("category_id").getAsInt() == categoryId) {
                list.add(o);
            }
        }
        return list;
    }

    private static JsonObject find(String key, int id) {
        for (JsonObject o : items(key, null)) {
            if (o.get("id").getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject channel(JsonObject c, String user, boolean withStreams) {
        int id = c.get("id").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", c.get("title").getAsString());
        o.addProperty("category_id", c.get("category_id").getAsString());
        o.addProperty("description", c.get("description").getAsString());
        o.addProperty("thumbnail", c.get("thumb_url").getAsString());
        o.addProperty("thumb_url", c.get("thumb_url").getAsString());
        o.addProperty("object_type", "channel");
        o.addProperty("followed", user != null
                && Portal.favourites.getOrDefault(user, new LinkedHashSet<>()).contains(id));
        addStreams(o, "channel", id, user, withStreams);
        return o;
    }

    private static JsonObject video(JsonObject v, String user, boolean withStreams) {
        int id = v.get("id").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", v.get("title").getAsString());
        o.addProperty("category_id", v.get("category_id").getAsString());
        o.addProperty("description", v.get("description").getAsString());
        String thumb = "http://tvportal.example/img/" + id + ".png";
        o.addProperty("thumb_url", v.has("thumb_url") ? v.get("thumb_url").getAsString() : thumb);
        o.addProperty("thumb_large_url", v.has("thumb_large_url") ? v.get("thumb_large_url").getAsString()
                : thumb.replace(".png", "_large.png"));
        o.addProperty("created_time", v.get("created_time").getAsString());
        o.addProperty("updated_time", v.get("created_time").getAsString());
        o.addProperty("duration", v.get("duration").getAsString());
        o.addProperty("view_count", v.get("view_count").getAsInt());
        o.addProperty("play_price", v.get("play_price").getAsString());
        o.addProperty("download_price", "0");
        o.addProperty("download_url", "");
        o.addProperty("download_expired_time", 0);
        o.addProperty("object_type", "video");
        o.addProperty("comment_count", commentsOf(id).size());
        o.addProperty("liked", false);
        addStreams(o, "video", id, user, withStreams);
        return o;
    }

    /** The three stream URLs only for a streamingurl request by an account with a registered (paid) package. */
    private static void addStreams(JsonObject o, String kind, int id, String user, boolean withStreams) {
        boolean allowed = hasPaidPackage(user);
        JsonObject streaming = Portal.seed.getAsJsonObject("streaming");
        for (String quality : new String[] {"high", "normal", "low"}) {
            String url = withStreams && allowed
                    ? streaming.get(kind).getAsString() + id + "_" + quality + streaming.get("suffix").getAsString()
                    : "";
            o.addProperty("streaming_" + quality + "_url", url);
        }
        o.addProperty("play_expired_time", allowed ? 0 : -1);
    }

    private static JsonObject categoryChannels(String user, Map<String, String> q) {
        int catId = intParam(q, "catId", -1);
        if (!hasCategory("channel_categories", catId)) {
            return error(NOT_FOUND, "Danh mục kênh không tồn tại");
        }
        return page(channels(items("channels", catId), user), q);
    }

    private static JsonObject homeChannels(String user, Map<String, String> q) {
        JsonObject data = new JsonObject();
        int total = 0;
        for (JsonElement e : Portal.seedArray("channel_categories")) {
            int catId = e.getAsJsonObject().get("id").getAsInt();
            List<JsonObject> list = channels(items("channels", catId), user);
            total += list.size();
            data.add(String.valueOf(catId), slice(list, q));
        }
        return ok(data, total);
    }

    private static List<JsonObject> channels(List<JsonObject> seedItems, String user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : seedItems) {
            list.add(channel(c, user, false));
        }
        return list;
    }

    private static List<JsonObject> videos(List<JsonObject> seedItems, String user, int except) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : seedItems) {
            if (v.get("id").getAsInt() != except) {
                list.add(video(v, user, false));
            }
        }
        return list;
    }

    private static JsonObject categoryVideos(String user, Map<String, String> q) {
        int catId = intParam(q, "catId", -1);
        if (!hasCategory("vod_categories", catId)) {
            return error(NOT_FOUND, "Danh mục phim không tồn tại");
        }
        return page(videos(items("videos", catId), user, -1), q);
    }

    private static JsonObject relatedVideos(String user, Map<String, String> q) {
        JsonObject v = find("videos", intParam(q, "vid", -1));
        if (v == null) {
            return error(NOT_FOUND, "Video không tồn tại");
        }
        return page(videos(items("videos", v.get("category_id").getAsInt()), user, v.get("id").getAsInt()), q);
    }

    private static JsonObject slides(String user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Portal.seedArray("slides")) {
            JsonObject s = e.getAsJsonObject();
            String type = s.get("type").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("id", s.get("id").getAsInt());
            o.addProperty("object_id", s.get("object_id").getAsString());
            o.addProperty("object_type", "channel".equals(type) ? "channel" : "video");
            o.addProperty("thumb_url", s.get("thumb_url").getAsString());
            o.addProperty("title", s.get("title").getAsString());
            o.addProperty("type", type);
            JsonObject target = find("channel".equals(type) ? "channels" : "videos", s.get("object_id").getAsInt());
            if (target == null) {
                o.addProperty("object", "false");
            } else {
                o.add("object", "channel".equals(type) ? channel(target, user, false) : video(target, user, false));
            }
            list.add(o);
        }
        return ok(list);
    }

    private static JsonObject channelInfo(String user, Map<String, String> q, boolean streams) {
        JsonObject c = find("channels", intParam(q, "channelId", -1));
        return c == null ? error(NOT_FOUND, "Kênh không tồn tại") : ok(channel(c, user, streams), 1);
    }

    private static JsonObject videoInfo(String user, Map<String, String> q, boolean streams) {
        JsonObject v = find("videos", intParam(q, "videoId", -1));
        return v == null ? error(NOT_FOUND, "Video không tồn tại") : ok(video(v, user, streams), 1);
    }

    private static JsonObject search(String user, Map<String, String> q, String key) {
        String keyword = q.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            return error(BAD_REQUEST, "Vui lòng nhập từ khóa tìm kiếm");
        }
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject o : items(key, null)) {
            if (o.get("title").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                matches.add(o);
            }
        }
        return page("channels".equals(key) ? channels(matches, user) : videos(matches, user, -1), q);
    }

    // ---- favourites ----

    private static JsonObject toggleFavourite(String user, Map<String, String> q, boolean add) {
        JsonObject c = find("channels", intParam(q, "channelId", -1));
        if (c == null) {
            return error(NOT_FOUND, "Kênh không tồn tại");
        }
        LinkedHashSet<Integer> set = Portal.favourites.computeIfAbsent(user, k -> new LinkedHashSet<>());
        int id = c.get("id").getAsInt();
        if (add) {
            set.remove(id);
            set.add(id); // most recent last
        } else if (!set.remove(id)) {
            return error(BAD_REQUEST, "Kênh này chưa có trong danh sách yêu thích");
        }
        return answer(0, add ? "Đã thêm kênh vào danh sách yêu thích" : "Đã bỏ kênh khỏi danh sách yêu thích",
                set.size(), channel(c, user, false));
    }

    private static JsonObject favouriteChannels(String user, Map<String, String> q) {
        List<Integer> ids = new ArrayList<>(Portal.favourites.getOrDefault(user, new LinkedHashSet<>()));
        List<JsonObject> list = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) { // newest first
            list.add(channel(find("channels", ids.get(i)), user, false));
        }
        return page(list, q);
    }

    // ---- comments ----

    private static List<JsonObject> commentsOf(int videoId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : Portal.comments) {
            if (c.get("video_id").getAsInt() == videoId) {
                list.add(0, c); // newest first
            }
        }
        return list;
    }

    private static JsonObject commentEntry(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String key : new String[] {"id", "content", "display_name", "date_time", "msisdn"}) {
            o.add(key, c.get(key));
        }
        return o;
    }

    private static JsonObject listComments(Map<String, String> q) {
        JsonObject v = find("videos", intParam(q, "videoId", -1));
        if (v == null) {
            return error(NOT_FOUND, "Video không tồn tại");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : commentsOf(v.get("id").getAsInt())) {
            list.add(commentEntry(c));
        }
        return page(list, q);
    }

    private static JsonObject addComment(String user, Map<String, String> q) {
        JsonObject v = find("videos", intParam(q, "videoId", -1));
        if (v == null) {
            return error(NOT_FOUND, "Video không tồn tại");
        }
        String content = q.getOrDefault("comment", "").trim();
        if (content.isEmpty()) {
            return error(BAD_REQUEST, "Vui lòng nhập nội dung bình luận");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", Portal.nextCommentId++);
        c.addProperty("video_id", v.get("id").getAsInt());
        c.addProperty("msisdn", user);
        c.addProperty("display_name", Portal.nameOf(user));
        c.addProperty("content", content);
        c.addProperty("date_time", now());
        Portal.comments.add(c);
        return answer(0, "Gửi bình luận thành công", commentsOf(v.get("id").getAsInt()).size(), commentEntry(c));
    }

    // ---- push registrations ----

    private static JsonObject pushRegistration(Map<String, String> q, boolean register) {
        String regId = q.getOrDefault("gcm_regid", "").trim();
        if (regId.isEmpty()) {
            return error(BAD_REQUEST, "Thiếu mã đăng ký thiết bị");
        }
        if (register) {
            Portal.registrations.add(regId);
        } else if (!Portal.registrations.remove(regId)) {
            return error(NOT_FOUND, "Thiết bị chưa đăng ký nhận thông báo");
        }
        JsonObject data = new JsonObject();
        data.addProperty("gcm_regid", regId);
        return answer(0, register ? "Đăng ký nhận thông báo thành công" : "Hủy nhận thông báo thành công",
                Portal.registrations.size(), data);
    }

    // ---- plumbing ----

    private static JsonObject page(List<JsonObject> list, Map<String, String> q) {
        return ok(slice(list, q), list.size());
    }

    private static JsonArray slice(List<JsonObject> list, Map<String, String> q) {
        int offset = Math.max(0, intParam(q, "offset", 0));
        int limit = intParam(q, "limit", 20);
        int end = limit <= 0 ? list.size() : (int) Math.min(list.size(), (long) offset + limit);
        JsonArray array = new JsonArray();
        for (int i = offset; i < end; i++) {
            array.add(list.get(i));
        }
        return array;
    }

    private static JsonObject ok(JsonArray data) {
        return answer(0, OK, data.size(), data);
    }

    private static JsonObject ok(JsonElement data, int total) {
        return answer(0, OK, total, data);
    }

    private static JsonObject error(int code, String message) {
        return answer(code, message, 0, JsonNull.INSTANCE);
    }

    private static JsonObject answer(int error, String message, int total, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_message", message);
        o.addProperty("total", total);
        o.add("data", data);
        return o;
    }

    private static String sessionUser(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE) && Portal.sessions.containsKey(kv[1])) {
                    return Portal.sessions.get(kv[1]);
                }
            }
        }
        return null;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            } catch (IllegalArgumentException e) {
                into.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
    }

    private static int intParam(Map<String, String> q, String key, int fallback) {
        try {
            return Integer.parseInt(q.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseOr0(x[i]) : 0, r = i < y.length ? parseOr0(y[i]) : 0;
            if (p != r) {
                return Integer.compare(p, r);
            }
        }
        return 0;
    }

    private static int parseOr0(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return LocalDateTime.now(ZoneId.of("Asia/Ho_Chi_Minh")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
