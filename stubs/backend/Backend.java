/*
 * Stand-in for the app's server (not the real server), written from the app's XutilsHttp calls:
 * Java 17 com.sun.net.httpserver plus Gson on 127.0.0.1:18089, state in memory seeded from seed.json.
 * POST /api/<path> form fields -> {"msg":"操作成功","data":[...]} or {"msg":reason,"data":[]};
 * GET "/", index.php/web/webview/newsDetails?id=N and img/*.png; repeated "/" count as one.
 * Seeded accounts (username / password):
 *   kancha01 / kancha123                 kancha user, type "1", police number 330102
 *   huji01 / huji123                     huji user, type "2"
 *   example_user / PASSWORD_PLACEHOLDER  LoginActivity.registerWai's account, type "1"
 * Test hooks (call after start()): setLatestVersion(v) raises init's android_latest_version;
 * images(caseId) lists the pictures stored by case/addImg; fault, when not 0, answers every api
 * call with that HTTP status and the body {}.
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    interface Call { JsonArray run(Map<String, String> f, JsonObject u, HttpExchange x); }
    static class Fail extends RuntimeException { Fail(String m) { super(m); } }

    static HttpServer server;
    static JsonObject seed;
    static JsonArray users;
    static final JsonArray cases = new JsonArray(), feedback = new JsonArray(), reports = new JsonArray();
    static final Map<String, JsonObject> sessions = new HashMap<>();
    static final Map<String, Call> calls = new HashMap<>();
    public static volatile int fault;
    static final Set<String> OPEN = Set.of("init/index", "user/login", "user/register", "user/aboutUs", "index/getBanner", "news/getNewsList");

    static {
        on("init/index", (f, u, x) -> arr(seed.getAsJsonObject("init").deepCopy()));
        on("user/login", (f, u, x) -> {
            for (JsonElement e : users)
                if (s(e, "username").equals(f.get("username")) && s(e, "password").equals(f.get("password"))) return signIn(e.getAsJsonObject(), x);
            throw new Fail("用户名或密码错误");
        });
        on("user/register", (f, u, x) -> {
            String card = g(f, "id_card"), name = g(f, "name"), pw = g(f, "password");
            if (card.isEmpty() || name.isEmpty() || pw.isEmpty() || g(f, "rePassword").isEmpty()) throw new Fail("请填写完整信息");
            if (!pw.equals(f.get("rePassword"))) throw new Fail("两次输入的密码不一致");
            for (JsonElement e : users) if (s(e, "id_card").equals(card)) throw new Fail("该身份证号已注册");
            JsonObject n = obj("id", "" + (users.size() + 1), "username", name, "password", pw, "avatar", "img/avatar.png", "name", name,
                    "gender", "", "police_num", "", "phone", "", "id_card", card, "address", "", "create_time", now(),
                    "last_login_time", "", "login_times", "0", "type", "2", "is_verified", "0");
            users.add(n);
            return signIn(n, x);
        });
        on("user/resetPassword", (f, u, x) -> {
            if (!s(u, "password").equals(f.get("password"))) throw new Fail("原密码错误");
            if (!g(f, "newPassword").equals(f.get("rePassword"))) throw new Fail("两次输入的密码不一致");
            u.addProperty("password", f.get("newPassword"));
            return none();
        });
        on("user/logout", (f, u, x) -> { sessions.remove(sid(x)); return none(); });
        on("user/aboutUs", (f, u, x) -> arr(obj("about_us", seed.get("about_us").getAsString())));
        on("index/getBanner", (f, u, x) -> {
            JsonArray r = none(), l = seed.getAsJsonObject("banners").getAsJsonArray(g(f, "type"));
            if (l != null) for (JsonElement e : l) r.add(obj("img_url", e.getAsString()));
            return r;
        });
        on("case/createCase", (f, u, x) -> {
            if (g(f, "case_name").isEmpty()) throw new Fail("案情名称不能为空");
            JsonObject c = obj("id", "" + (cases.size() + 1), "case_name", f.get("case_name"), "user_id", s(u, "id"), "is_submitted", "1");
            c.add("imgs", new JsonArray());
            cases.add(c);
            return arr(obj("id", s(c, "id"), "case_name", s(c, "case_name")));
        });
        on("case/getCaseList", (f, u, x) -> {
            JsonArray r = none();
            for (JsonElement c : cases)
                if (s(c, "user_id").equals(s(u, "id")) && s(c, "is_submitted").equals(f.get("is_submitted"))) r.add(obj("id", s(c, "id"), "case_name", s(c, "case_name")));
            return r;
        });
        on("case/submitCase", (f, u, x) -> { kase(f, u).addProperty("is_submitted", "2"); return none(); });
        part("TimeAddress", "time", "case_type", "case_district", "case_accept_time", "case_department", "case_check_time", "case_check_address");
        part("Scene", "scene", "scene_weather", "scene_condition", "scene_light", "scene_protector", "scene_protection", "scene_description",
                "scene_casualties", "scene_reason");
        part("Crew", "crew", "crew_command", "crew_inspect", "crew_report_case", "crew_record_name", "crew_record_department", "eyewitness");
        on("case/getLost", (f, u, x) -> { JsonObject c = kase(f, u); return c.has("lost") ? c.getAsJsonArray("lost") : none(); });
        on("case/addLost", (f, u, x) -> { open(f, u).add("lost", JsonParser.parseString(f.get("lost")).getAsJsonArray()); return none(); });
        on("case/addImg", (f, u, x) -> {
            open(f, u).getAsJsonArray("imgs").add(obj("name", g(f, "name"), "text", g(f, "text"), "img", g(f, "img")));
            return none();
        });
        on("news/getNewsList", (f, u, x) -> { JsonObject o = new JsonObject(); o.add("list", seed.getAsJsonArray("news").deepCopy()); return arr(o); });
        on("register/feedback", (f, u, x) -> {
            if (g(f, "content").isEmpty()) throw new Fail("留言内容不能为空");
            feedback.add(obj("content", f.get("content"), "name", g(f, "name"), "phone", g(f, "phone")));
            return none();
        });
        on("register/getFeedback", (f, u, x) -> feedback.deepCopy());
        on("register/addRegister", (f, u, x) -> {
            if (g(f, "name").isEmpty() || g(f, "id_card").isEmpty()) throw new Fail("姓名和身份证号不能为空");
            reports.add(obj("type", g(f, "type"), "name", f.get("name"), "id_card", f.get("id_card"), "phone", g(f, "phone"), "address", g(f, "address")));
            return none();
        });
        on("register/registerCount", (f, u, x) -> {
            int fd = 0, fk = 0;
            for (JsonElement r : reports) { fd += s(r, "type").equals("fd") ? 1 : 0; fk += s(r, "type").equals("fk") ? 1 : 0; }
            return arr(obj("landlord_count", "" + fd, "lodger_count", "" + fk));
        });
    }

    static void on(String path, Call c) { calls.put(path, c); }

    /** case/get<name> and case/add<name>: the fields stored under key, empty strings until saved. */
    static void part(String name, String key, String... fields) {
        on("case/get" + name, (f, u, x) -> {
            JsonObject c = kase(f, u), saved = c.has(key) ? c.getAsJsonObject(key) : new JsonObject();
            JsonObject o = key.equals("crew") ? new JsonObject() : obj("id", s(c, "id"), "user_id", s(c, "user_id"));
            for (String k : fields) o.add(k, saved.has(k) ? saved.get(k) : k.equals("eyewitness") ? none() : new JsonPrimitive(""));
            return arr(o);
        });
        on("case/add" + name, (f, u, x) -> {
            JsonObject c = open(f, u), o = new JsonObject();
            for (String k : fields) o.add(k, k.equals("eyewitness") ? JsonParser.parseString(f.get(k)).getAsJsonArray() : new JsonPrimitive(g(f, k)));
            c.add(key, o);
            return none();
        });
    }

    public static synchronized void start() {
        if (server != null) return;
        try (Reader r = new InputStreamReader(Backend.class.getResourceAsStream("seed.json"), UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
            users = seed.getAsJsonArray("users");
            HttpServer hs = HttpServer.create(new InetSocketAddress("127.0.0.1", 18089), 0);
            hs.createContext("/", Backend::handle);
            hs.setExecutor(Executors.newCachedThreadPool(run -> { Thread t = new Thread(run); t.setDaemon(true); return t; }));
            Thread t = new Thread(hs::start); // the dispatcher thread inherits daemon status from its starter
            t.setDaemon(true); t.start(); t.join();
            server = hs;
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    public static synchronized void setLatestVersion(String v) { seed.getAsJsonObject("init").addProperty("android_latest_version", v); }

    public static synchronized List<Map<String, String>> images(String caseId) {
        List<Map<String, String>> l = new ArrayList<>();
        for (JsonElement c : cases)
            if (s(c, "id").equals(caseId))
                for (JsonElement i : c.getAsJsonObject().getAsJsonArray("imgs")) l.add(Map.of("name", s(i, "name"), "text", s(i, "text"), "img", s(i, "img")));
        return l;
    }

    static synchronized void handle(HttpExchange x) throws IOException {
        String raw = x.getRequestURI().toString(); // toString keeps "//a/b", which getPath would read as host "a"
        int q = raw.indexOf('?');
        String path = (q < 0 ? raw : raw.substring(0, q)).replaceAll("/+", "/");
        Map<String, String> f = form(q < 0 ? "" : raw.substring(q + 1));
        String type = "text/html;charset=utf-8";
        byte[] body = null;
        if (path.startsWith("/api/")) {
            f.putAll(form(new String(x.getRequestBody().readAllBytes(), UTF_8)));
            body = (fault == 0 ? api(path.substring(5), f, x) : "{}").getBytes(UTF_8);
            type = "application/json;charset=utf-8";
        } else if (path.startsWith("/img/")) {
            try (InputStream in = Backend.class.getResourceAsStream(path.substring(1))) { if (in != null) { body = in.readAllBytes(); type = "image/png"; } }
        } else if (path.equals("/")) {
            StringBuilder b = new StringBuilder("<h1>首页</h1><ul>");
            for (JsonElement n : seed.getAsJsonArray("news"))
                b.append("<li><a href=\"index.php/web/webview/newsDetails?id=" + s(n, "id") + "\">" + s(n, "title") + "</a></li>");
            body = page("首页", b + "</ul>");
        } else if (path.equals("/index.php/web/webview/newsDetails")) {
            for (JsonElement n : seed.getAsJsonArray("news"))
                if (s(n, "id").equals(f.get("id"))) body = page(s(n, "title"), "<h1>" + s(n, "title") + "</h1>");
        }
        int code = body == null ? 404 : fault != 0 && path.startsWith("/api/") ? fault : 200;
        if (body == null) body = page("404", "未找到");
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        try (OutputStream o = x.getResponseBody()) { o.write(body); }
    }

    static String api(String path, Map<String, String> f, HttpExchange x) {
        JsonObject r = obj("msg", "操作成功");
        JsonArray data = none();
        try {
            Call c = calls.get(path);
            if (c == null) throw new Fail("接口不存在");
            JsonObject u = sessions.get(sid(x));
            if (u == null && !OPEN.contains(path)) throw new Fail("请先登录");
            data = c.run(f, u, x);
        } catch (RuntimeException e) { r.addProperty("msg", e instanceof Fail ? e.getMessage() : "提交的数据有误"); }
        r.add("data", data);
        return r.toString();
    }

    static String sid(HttpExchange x) { return String.valueOf(x.getRequestHeaders().getFirst("Cookie")).replaceAll("(?s).*\\bsid=([^;]*).*", "$1"); }

    static JsonArray signIn(JsonObject u, HttpExchange x) {
        u.addProperty("login_times", "" + (Integer.parseInt(s(u, "login_times")) + 1));
        u.addProperty("last_login_time", now());
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, u);
        x.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
        JsonObject c = u.deepCopy(); c.remove("password");
        return arr(c);
    }

    /** The session user's case named by the id field. */
    static JsonObject kase(Map<String, String> f, JsonObject u) {
        for (JsonElement c : cases) if (s(c, "id").equals(f.get("id")) && s(c, "user_id").equals(s(u, "id"))) return c.getAsJsonObject();
        throw new Fail("案情不存在");
    }

    /** kase, for a change: a submitted case takes none. */
    static JsonObject open(Map<String, String> f, JsonObject u) {
        JsonObject c = kase(f, u);
        if (s(c, "is_submitted").equals("2")) throw new Fail("案情已提交，不能修改");
        return c;
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return m;
    }

    static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>").getBytes(UTF_8);
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static JsonArray none() { return new JsonArray(); }
    static JsonArray arr(JsonObject o) { JsonArray a = none(); a.add(o); return a; }

    static String s(JsonElement o, String k) { return o.getAsJsonObject().get(k).getAsString(); }
    static String g(Map<String, String> f, String k) { return f.getOrDefault(k, ""); }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }
}
