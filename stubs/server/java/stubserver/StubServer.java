// Stand-in for the app's backend (HTTP under <root>/rest/) and IM server: data in memory, seeded from
// stubs/server/seed.json (or -Dstub.seed=...). Start: mvn -q test-compile exec:java [-Dexec.args="httpPort imPort"].
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Loads the seed JSON into db and serves it over an HTTP server bound to loopback. Under /files/,
 * any method but GET stores the body in memory. Other paths merge the query and a JSON body into
 * one object and pass it to Api.call under LOCK; a null result gives 404 and an exception gives
 * 500. load takes the school year and term from today's month and puts week curWeek on the current
 * Monday. It then expands each teacherCourses session into one schedule per week and dates rolls
 * back from today. All changes stay in memory, so a restart brings back the seed.
 */
public final class StubServer {
    static final Object LOCK = new Object();
    static final Gson GSON = new Gson();
    static final String[] WD = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    static final Map<String, byte[]> FILES = new HashMap<>();
    static JsonObject db;
    static int httpPort, idSeq = 10000, curSy, curTerm, termWeeks, curWeek;
    static LocalDate today, curStart;

    public static void main(String[] args) throws Exception {
        httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        int imPort = args.length > 1 ? Integer.parseInt(args[1]) : 18081;
        load(System.getProperty("stub.seed", "stubs/server/seed.json"));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.createContext("/", StubServer::exchange);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        ImServer.start(imPort);
        System.out.println("stub server: http://localhost:" + httpPort + "/rest/ , IM localhost:" + imPort
                + ", term " + yearName(curSy) + "/" + curTerm + " week " + curWeek + " starts " + curStart);
    }

    static void load(String seed) throws IOException {
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(r).getAsJsonObject();
        }
        today = LocalDate.now();
        termWeeks = db.getAsJsonObject("calendar").get("termWeeks").getAsInt();
        curWeek = db.getAsJsonObject("calendar").get("currentWeek").getAsInt();
        int m = today.getMonthValue();
        curTerm = m >= 8 || m == 1 ? 1 : 2;
        curSy = m >= 8 ? today.getYear() : today.getYear() - 1;
        curStart = today.with(DayOfWeek.MONDAY).minusWeeks(curWeek - 1);
        for (JsonObject u : list("teachers")) u.addProperty("universityName", s(find("universities", "universityId", s(u, "universityId")), "universityName"));
        for (JsonObject u : list("students")) {
            u.addProperty("universityName", s(find("universities", "universityId", s(u, "universityId")), "universityName"));
            u.addProperty("className", s(find("classes", "id", s(u, "classId")), "name"));
        }
        for (JsonObject g : list("groups")) g.addProperty("createTime", "" + (System.currentTimeMillis() - 86400000L));
        for (JsonObject e : list("timetable")) {
            if (!e.has("year")) e.addProperty("year", yearName(curSy));
            if (!e.has("semesterMark")) e.addProperty("semesterMark", "" + curTerm);
        }
        String[] lessons = GSON.fromJson(db.get("lessons"), String[].class);
        for (JsonObject tc : list("teacherCourses")) {
            if (!tc.has("year")) tc.addProperty("year", yearName(curSy));
            if (!tc.has("term")) tc.addProperty("term", "" + curTerm);
            JsonObject c = find("courses", "courseId", s(tc, "courseId")), t = member(s(tc, "teacherId"));
            List<JsonObject> sessions = list(tc.getAsJsonArray("sessions"));
            for (int i = 0; i < sessions.size(); i++) {
                JsonObject ss = sessions.get(i);
                int d = s(ss, "weekday").equals("today") ? today.getDayOfWeek().getValue() : num(ss, "weekday");
                String[] sort = s(ss, "sortNum").split(",");
                int sw = ss.has("startWeek") ? num(ss, "startWeek") : 1, ew = ss.has("endWeek") ? num(ss, "endWeek") : termWeeks;
                for (int w = sw; w <= ew; w++) {
                    arr("schedules").add(obj("scheduleId", s(tc, "teacherCourseId") + "-" + i + "-" + w, "courseType", "0",
                            "classDate", termStart(s(tc, "year"), s(tc, "term")).plusWeeks(w - 1).plusDays(d - 1).toString(),
                            "weekday", WD[d - 1], "weekdayNum", "" + d, "weeksName", "" + w, "startWeek", "" + sw, "endWeek", "" + ew,
                            "sortNum", s(ss, "sortNum"), "schTimeId", sort[0],
                            "startTime", lessons[Integer.parseInt(sort[0]) - 1].split("-")[0] + ":00",
                            "endTime", lessons[Integer.parseInt(sort[sort.length - 1]) - 1].split("-")[1] + ":00",
                            "teacherCourseId", s(tc, "teacherCourseId"), "teacherCourseNo", s(tc, "teacherCourseNo"),
                            "courseItemId", s(tc, "teacherCourseId"), "courseItemName", s(tc, "itemName"),
                            "courseId", s(c, "courseId"), "courseName", s(c, "courseName"), "classLocations", s(tc, "classLocations"),
                            "teacherId", s(t, "id"), "teacherName", s(t, "realName"), "year", s(tc, "year"), "term", s(tc, "term")));
                }
            }
        }
        for (JsonObject r : list("rolls")) {
            r.addProperty("scheduleId", s(r, "teacherCourseId") + "-" + s(r, "session") + "-" + (curWeek - num(r, "weeksAgo")));
            r.addProperty("time", today.minusWeeks(num(r, "weeksAgo")).toString());
        }
        for (JsonObject e : list("exams")) Api.grade(e, member(s(e, "studentId")));
    }

    static void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                String name = path.substring(7);
                if (!ex.getRequestMethod().equals("GET")) {
                    synchronized (LOCK) { FILES.put(name, body); }
                    reply(ex, 200, GSON.toJson(Api.env("success", 0, "成功", "http://localhost:" + httpPort + "/files/" + name)).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
                } else {
                    byte[] f;
                    synchronized (LOCK) { f = FILES.get(name); }
                    reply(ex, f == null ? 404 : 200, f == null ? new byte[0] : f, "application/octet-stream");
                }
                return;
            }
            JsonObject p = new JsonObject();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.addProperty(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            if (body.length > 0) {
                JsonElement b = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (b.isJsonObject()) for (Map.Entry<String, JsonElement> e : b.getAsJsonObject().entrySet()) p.add(e.getKey(), e.getValue());
            }
            String route = path.startsWith("/rest/") ? path.substring(6) : path.substring(1);
            JsonObject out;
            synchronized (LOCK) { out = Api.call(route, p); }
            System.out.println(ex.getRequestMethod() + " /rest/" + route + " " + p.keySet() + " -> " + (out == null ? "404" : s(out, "type") + " " + s(out, "code") + " " + s(out, "message")));
            if (out == null) reply(ex, 404, new byte[0], "text/plain");
            else reply(ex, 200, GSON.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, new byte[0], "text/plain");
        } finally {
            ex.close();
        }
    }

    static void reply(HttpExchange ex, int status, byte[] b, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    // ---- store helpers ----
    static JsonArray arr(String k) {
        JsonArray a = db.getAsJsonArray(k);
        if (a == null) db.add(k, a = new JsonArray());
        return a;
    }

    static List<JsonObject> list(String k) { return list(arr(k)); }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static List<String> strs(JsonElement a) {
        List<String> l = new ArrayList<>();
        if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) l.add(e.getAsString());
        return l;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        try { return (int) Double.parseDouble(s(o, k)); } catch (NumberFormatException e) { return -1; }
    }

    static JsonObject find(String coll, String k, String v) {
        for (JsonObject o : list(coll)) if (s(o, k).equals(v)) return o;
        return null;
    }

    static List<JsonObject> all(String coll, String k, String v) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list(coll)) if (s(o, k).equals(v)) l.add(o);
        return l;
    }

    static void remove(String coll, JsonObject o) { arr(coll).remove(o); }

    static JsonObject member(String id) {
        JsonObject m = find("teachers", "id", id);
        return m != null || id.isEmpty() ? m : find("students", "id", id);
    }

    static JsonObject byPhone(String phone) {
        JsonObject m = phone.isEmpty() ? null : find("teachers", "phone", phone);
        return m != null || phone.isEmpty() ? m : find("students", "phone", phone);
    }

    /** The activated teacher with this login name (phone) and password, or null. */
    static JsonObject checkLogin(String loginName, String password) {
        JsonObject t = loginName.isEmpty() ? null : find("teachers", "phone", loginName);
        return t != null && s(t, "activated").equals("true") && !password.isEmpty() && s(t, "password").equals(password) ? t : null;
    }

    static String newId() { return "" + (++idSeq); }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    /** Copies keys of src ("dst=src" renames), "" where src has none. */
    static JsonObject pick(JsonObject src, String... specs) {
        JsonObject o = new JsonObject();
        for (String sp : specs) {
            int i = sp.indexOf('=');
            String k = i < 0 ? sp : sp.substring(i + 1);
            JsonElement e = src == null ? null : src.get(k);
            o.add(i < 0 ? sp : sp.substring(0, i), e == null || e.isJsonNull() ? GSON.toJsonTree("") : e.deepCopy());
        }
        return o;
    }

    static boolean isFriend(String a, String b) { return friendEdge(a, b) != null; }

    static JsonObject friendEdge(String a, String b) {
        for (JsonObject f : list("friends"))
            if (s(f, "a").equals(a) && s(f, "b").equals(b) || s(f, "a").equals(b) && s(f, "b").equals(a)) return f;
        return null;
    }

    static void addFriend(String a, String b) { if (!a.equals(b) && !isFriend(a, b)) arr("friends").add(obj("a", a, "b", b)); }

    static void delFriend(String a, String b) { JsonObject f = friendEdge(a, b); if (f != null) remove("friends", f); }

    // ---- academic calendar: terms 26 weeks apart, the current one holds today in week curWeek ----
    static String yearName(int sy) { return sy + "-" + (sy + 1); }

    static LocalDate termStart(String year, String term) {
        int sy = curSy, t = curTerm;
        try { sy = Integer.parseInt(year.split("-")[0].trim()); } catch (NumberFormatException ignored) { }
        try { t = Integer.parseInt(term.trim()); } catch (NumberFormatException ignored) { }
        return curStart.plusWeeks(26L * ((sy - curSy) * 2 + t - curTerm));
    }

    /** Week of the term that holds date d, or 0. */
    static int weekOf(LocalDate start, LocalDate d) {
        long w = Math.floorDiv(ChronoUnit.DAYS.between(start, d), 7L) + 1;
        return w >= 1 && w <= termWeeks ? (int) w : 0;
    }

    static LocalDate date(String s) {
        String[] p = s.trim().split("-");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    static JsonArray weekDays(LocalDate monday) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < 7; i++) a.add(obj("weekDate", monday.plusDays(i).toString(), "weekday", WD[i]));
        return a;
    }
}
