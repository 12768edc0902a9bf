// Stand-in for the app's backend: the endpoints the app calls (paths after <root>/rest/), each reply computed
// from the store in StubServer and the request; envelope {type, code, message, data}.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.im.zeepson.teacher.manager.CodeHasher;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static stubserver.StubServer.*;

final class Api {
    interface H { Object run(JsonObject p); }

    static final class Fail extends RuntimeException { Fail(String m) { super(m); } }

    static final Map<String, H> R = new HashMap<>();
    static final Map<String, String> SMS = new HashMap<>();
    static final Random RND = new Random();

    static JsonObject env(String type, int code, String message, Object data) {
        return obj("type", type, "code", code, "message", message, "data", data);
    }

    static JsonObject call(String route, JsonObject p) {
        H h = R.get(route);
        if (h == null) return null;
        if (p.has("token") && !route.endsWith("base/logout") && (s(p, "token").isEmpty() || find("teachers", "token", s(p, "token")) == null))
            return env("success", 1001, "您的账号在其他设备登录，如果非您本人操作，请修改密码", null);
        try {
            return env("success", 0, "成功", h.run(p));
        } catch (Fail f) {
            return env("error", 1, f.getMessage(), null);
        }
    }

    static Fail fail(String m) { return new Fail(m); }

    static <T> T need(T o, String m) { if (o == null) throw fail(m); return o; }

    static JsonObject caller(JsonObject p) { return find("teachers", "token", s(p, "token")); }

    static JsonArray ja(List<JsonObject> l) { JsonArray a = new JsonArray(); for (JsonObject o : l) a.add(o); return a; }

    static String sms(String phone) {
        if (!phone.matches("1\\d{10}")) throw fail("手机号非法");
        String code = String.format("%06d", RND.nextInt(1000000));
        SMS.put(phone, code);
        // The code is only printed on this server's console, where the real service texts it to
        // the phone.
        System.out.println("[SMS] to " + phone + ": verification code " + code);
        return CodeHasher.hash(code);
    }

    static JsonObject teacherByNo(JsonObject p, String key) {
        for (JsonObject t : all("teachers", "teacherNo", s(p, key))) if (s(t, "universityId").equals(s(p, "universityId"))) return t;
        return null;
    }

    static String tempPassword(JsonObject t) {
        String card = s(t, "cardNo");
        boolean needCard = s(find("universities", "universityId", s(t, "universityId")), "needCardId").equals("true");
        return needCard ? card.substring(Math.max(0, card.length() - 6)) : "123456";
    }

    static void copy(JsonObject p, JsonObject to, String... keys) {
        for (String k : keys) {
            int i = k.indexOf('=');
            String src = i < 0 ? k : k.substring(i + 1);
            if (p.has(src) && !p.get(src).isJsonNull()) to.addProperty(i < 0 ? k : k.substring(0, i), s(p, src));
        }
    }

    static JsonObject friendJson(JsonObject m) {
        return pick(m, "friendId=id", "realName", "firstLetter", "friendRemark", "universityName", "sex", "className", "age", "imgUrl=headUrl");
    }

    static JsonObject group(JsonObject p) { return need(find("groups", "groupId", s(p, "groupId")), "群不存在"); }

    static JsonArray groupTags(JsonObject g) {
        JsonArray a = new JsonArray();
        for (String id : strs(g.get("tags"))) { JsonObject t = find("tags", "id", id); if (t != null) a.add(t.deepCopy()); }
        return a;
    }

    static JsonObject groupConfig(JsonObject g) {
        JsonObject c = pick(g.getAsJsonObject("config"), "cmemberAdd", "capply", "cnickname", "cexam");
        c.addProperty("id", s(g, "groupId"));
        c.addProperty("groupId", s(g, "groupId"));
        return c;
    }

    static List<String> members(JsonObject g) { return strs(g.get("members")); }

    static void setMembers(JsonObject g, List<String> ids) { g.add("members", GSON.toJsonTree(ids)); }

    static boolean isAdmin(JsonObject g, JsonObject p, String key) { return s(g, "adminId").equals(s(p, key)); }

    static String area(String id, boolean province) {
        JsonObject a = find("areas", "id", id), pa = a == null ? null : find("areas", "id", s(a, "parentId"));
        boolean city = pa != null && !s(pa, "parentId").equals("0");
        return province ? s(city ? pa : a, "name") : city ? s(a, "name") : "";
    }

    // ---- teaching helpers ----
    static JsonObject schedule(JsonObject p) { return need(find("schedules", "scheduleId", s(p, "scheduleId")), "课程不存在"); }

    static int[] lessons(String sortNum) {
        String[] a = sortNum.split(",");
        return new int[]{Integer.parseInt(a[0].trim()), Integer.parseInt(a[a.length - 1].trim())};
    }

    static boolean inWeek(JsonObject e, int w) {
        String t = s(e, "weekType");
        return w >= num(e, "startWeek") && w <= num(e, "endWeek") && (t.equals("0") || t.equals("1") && w % 2 == 1 || t.equals("2") && w % 2 == 0);
    }

    static List<JsonObject> sortStudents(List<JsonObject> l) {
        l.sort(Comparator.comparing((JsonObject o) -> s(o, "className")).thenComparing(o -> s(o, "studentNo")));
        return l;
    }

    static List<JsonObject> roster(JsonObject sch) {
        List<String> ids = strs(find("teacherCourses", "teacherCourseId", s(sch, "teacherCourseId")).get("students"));
        for (JsonObject x : all("scheduleStudents", "scheduleId", s(sch, "scheduleId"))) if (!ids.contains(s(x, "studentId"))) ids.add(s(x, "studentId"));
        List<JsonObject> l = new ArrayList<>();
        for (String id : ids) { JsonObject st = find("students", "id", id); if (st != null) l.add(st); }
        return sortStudents(l);
    }

    static JsonObject roll(String scheduleId, String studentId) {
        for (JsonObject r : all("rolls", "scheduleId", scheduleId)) if (s(r, "studentId").equals(studentId)) return r;
        return null;
    }

    static JsonArray rosterJson(JsonObject p, boolean calledOnly) {
        JsonObject sch = schedule(p);
        JsonArray a = new JsonArray();
        for (JsonObject st : roster(sch)) {
            String status = s(roll(s(sch, "scheduleId"), s(st, "id")), "status");
            if (calledOnly && status.isEmpty()) continue;
            JsonObject o = pick(st, "studentId=id", "realName", "cName=className", "sex", "studentNo", "healUrl=headUrl");
            o.addProperty("status", status);
            a.add(o);
        }
        return a;
    }

    static JsonObject weeks(JsonObject p) {
        boolean explicit = s(p, "courseStatus").equals("1");
        String year = explicit && !s(p, "courseYear").isEmpty() ? s(p, "courseYear") : yearName(curSy);
        String term = explicit && !s(p, "term").isEmpty() ? s(p, "term") : "" + curTerm;
        LocalDate start = termStart(year, term);
        int w = explicit && !s(p, "weeksName").isEmpty() ? num(p, "weeksName") : Math.max(1, weekOf(start, today));
        if (w < 1 || w > termWeeks) throw fail("教学周不存在");
        JsonArray list = new JsonArray();
        for (int i = 1; i <= termWeeks; i++)
            list.add(obj("year", year, "term", term, "weeksName", "" + i, "date", start.plusWeeks(i - 1).toString(),
                    "isNow", weekOf(start, today) == i ? "1" : "0", "universityId", s(p, "universityId"), "weekDays", weekDays(start.plusWeeks(i - 1))));
        return obj("id", year + "-" + term + "-" + w, "year", year, "term", term, "weeksName", "" + w, "date", start.plusWeeks(w - 1).toString(),
                "NowWeeksYear", year, "NowTerm", term, "NowWeeksName", "" + w, "teachingWeeklist", list, "weekDays", weekDays(start.plusWeeks(w - 1)));
    }

    static boolean conflict(JsonObject n) {
        int d = num(n, "weekDetail"), sl = num(n, "startLesson"), el = num(n, "endLesson");
        for (int w = num(n, "startWeek"); w <= num(n, "endWeek"); w++) {
            if (!inWeek(n, w)) continue;
            for (JsonObject o : all("timetable", "teacherId", s(n, "teacherId")))
                if (!s(o, "id").equals(s(n, "id")) && s(o, "year").equals(s(n, "year")) && s(o, "semesterMark").equals(s(n, "semesterMark"))
                        && num(o, "weekDetail") == d && inWeek(o, w) && num(o, "startLesson") <= el && num(o, "endLesson") >= sl) return true;
            for (JsonObject o : all("schedules", "teacherId", s(n, "teacherId"))) {
                int[] l = lessons(s(o, "sortNum"));
                if (s(o, "year").equals(s(n, "year")) && s(o, "term").equals(s(n, "semesterMark")) && num(o, "weeksName") == w
                        && num(o, "weekdayNum") == d && l[0] <= el && l[1] >= sl) return true;
            }
        }
        return false;
    }

    // ---- sports tests ----
    static JsonObject exam(String studentId, String year, String sportNo) {
        for (JsonObject e : all("exams", "studentId", studentId)) if (s(e, "year").equals(year) && s(e, "sportNo").equals(sportNo)) return e;
        return null;
    }

    /** Sets level ("0" excellent .. "3" fail) and score of a result from the sport's thresholds for the student's sex. */
    static void grade(JsonObject e, JsonObject st) {
        JsonObject def = db.getAsJsonObject("sports").getAsJsonObject(s(e, "sportNo"));
        if (def == null) { e.addProperty("level", ""); e.addProperty("score", ""); return; }
        JsonArray th = def.getAsJsonArray(s(st, "sex").equals("2") ? "2" : "1");
        if (th == null) th = def.getAsJsonArray(s(def, "sex"));
        double v = Double.parseDouble(s(e, "value"));
        int level = 3;
        if (s(def, "bmi").equals("true")) level = v >= th.get(0).getAsDouble() && v <= th.get(1).getAsDouble() ? 0 : v <= th.get(2).getAsDouble() ? 1 : 2;
        else for (int i = 2; i >= 0; i--) if (s(def, "lower").equals("true") ? v <= th.get(i).getAsDouble() : v >= th.get(i).getAsDouble()) level = i;
        e.addProperty("level", "" + level);
        e.addProperty("score", db.getAsJsonArray("points").get(level).getAsString());
    }

    static JsonObject examClass(JsonObject p) {
        String sport = s(p, "sportNo"), year = s(p, "year");
        JsonObject def = need(db.getAsJsonObject("sports").getAsJsonObject(sport), "项目不存在");
        List<JsonObject> students = new ArrayList<>();
        for (JsonObject st : all("students", "classId", s(p, "classId"))) if (s(def, "sex").isEmpty() || s(def, "sex").equals(s(st, "sex"))) students.add(st);
        if (students.isEmpty()) throw fail("没有查到数据");
        sortStudents(students);
        int[] counts = new int[5];
        JsonArray list = new JsonArray();
        for (JsonObject st : students) {
            JsonObject e = exam(s(st, "id"), year, sport), o = pick(st, "studentId=id", "realName", "sex", "studentNo", "headUrl");
            String shown = s(e, "value");
            if (sport.equals("8")) {
                JsonObject h = exam(s(st, "id"), year, "01"), w = exam(s(st, "id"), year, "02");
                e = null;
                if (h != null && w != null) {
                    double bmi = Double.parseDouble(s(w, "value")) / Math.pow(Double.parseDouble(s(h, "value")) / 100, 2);
                    e = obj("id", s(w, "id"), "sportNo", "8", "value", shown = String.format("%.1f", bmi));
                    grade(e, st);
                }
            } else if (e != null && (sport.equals("5") || sport.equals("7"))) {
                int sec = (int) Double.parseDouble(shown);
                shown = sec / 60 + "." + String.format("%02d", sec % 60);
            }
            o.addProperty("realAchievement", e == null ? "" : shown);
            o.addProperty("score", s(e, "score"));
            o.addProperty("level", e == null ? "未考" : s(e, "level"));
            o.addProperty("uploadId", s(e, "id"));
            counts[e == null ? 4 : num(e, "level")]++;
            list.add(o);
        }
        return obj("list", list, "excellent", counts[0], "good", counts[1], "pass", counts[2], "unpass", counts[3], "untest", counts[4]);
    }

    static { routes(); }

    static void r(String path, H h) { R.put(path, h); }

    static void routes() {
        // ---- account ----
        r("teaching/base/getUniversityList", p -> {
            List<JsonObject> l = list("universities");
            l.sort(Comparator.comparing(u -> s(u, "firstLetter")));
            JsonArray a = new JsonArray();
            for (JsonObject u : l) {
                JsonObject o = pick(u, "universityId", "universityName", "firstLetter");
                o.addProperty("needCardId", s(u, "needCardId"));
                a.add(o);
            }
            return a;
        });
        r("teaching/base/getActivateCode", p -> sms(s(p, "phoneNum")));
        r("teaching/base/checkTeacherAccount", p -> {
            JsonObject t = teacherByNo(p, "teacherNo"), o = byPhone(s(p, "phoneNum"));
            if (t == null) return "11003";
            if (!s(p, "phoneNum").matches("1\\d{10}")) return "11001";
            if (s(t, "activated").equals("true")) return "11004";
            if (o != null && o != t) return "11002";
            return tempPassword(t).equals(s(p, "tempPassword")) ? "11000" : "11005";
        });
        r("teaching/base/activate", p -> {
            JsonObject t = need(teacherByNo(p, "teacherNo"), "教师不存在"), o = byPhone(s(p, "loginName"));
            if (o != null && o != t) throw fail("手机号被其他账号绑定");
            t.addProperty("phone", s(p, "loginName"));
            t.addProperty("activated", true);
            return s(t, "id");
        });
        r("teaching/base/forgetPassword", p -> {
            JsonObject t = need(teacherByNo(p, "teacherNo"), "教师不存在");
            if (!s(t, "activated").equals("true")) throw fail("账号未激活");
            if (!s(t, "phone").equals(s(p, "phoneNum"))) throw fail("手机号与账号不符");
            if (!tempPassword(t).equals(s(p, "tempPassword"))) throw fail("身份证后六位不正确");
            return obj("teacherId", s(t, "id"), "code", sms(s(t, "phone")));
        });
        r("member/1/updatePassword", p -> {
            JsonObject t = need(teacherByNo(p, "studentNo"), "教师不存在");
            if (s(p, "password").isEmpty()) throw fail("密码不能为空");
            t.addProperty("password", s(p, "password"));
            return null;
        });
        r("teaching/base/editTeacherPassword", p -> {
            JsonObject t = need(find("teachers", "id", s(p, "teacherId")), "教师不存在");
            if (s(p, "password").isEmpty()) throw fail("密码不能为空");
            t.addProperty("password", s(p, "password"));
            return null;
        });
        r("teaching/base/login", p -> {
            JsonObject t = need(checkLogin(s(p, "loginName"), s(p, "password")), "账号或密码错误");
            t.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            copy(p, t, "phoneUuid");
            return obj("id", s(t, "id"), "token", s(t, "token"), "universityId", s(t, "universityId"), "studentNo", s(t, "teacherNo"), "facultyClassId", s(t, "facultyClassId"));
        });
        r("teaching/base/logout", p -> {
            JsonObject t = find("teachers", "id", s(p, "memberId"));
            if (t != null && !s(p, "token").isEmpty() && s(t, "token").equals(s(p, "token"))) t.addProperty("token", "");
            return null;
        });
        r("teaching/base/getTeacher", p -> {
            JsonObject t = need(member(s(p, "memberId")), "用户不存在");
            JsonObject o = pick(t, "imgUrl=headUrl", "realName", "sex", "age", "star", "birthDay", "introduction", "aboutSelf", "className", "universityName", "hometown");
            o.add("stuImage", pick(t, "backgroundUrl", "id", "studentId=id", "headUrl"));
            o.add("stuInterest", pick(t, "id", "studentId=id", "interest"));
            return o;
        });
        r("teaching/base/editTeacherInfo", p -> {
            copy(p, need(find("teachers", "id", s(p, "teacherId")), "教师不存在"), "interest", "backgroundUrl", "headUrl", "aboutSelf", "introduction", "hometown=address");
            return null;
        });
        r("teaching/base/checkPhone", p -> {
            if (!s(p, "phoneNum").matches("1\\d{10}")) throw fail("手机号非法");
            if (byPhone(s(p, "phoneNum")) != null) throw fail("该手机号已被其他账号绑定");
            return null;
        });
        r("teaching/base/updatePhoneNo", p -> {
            JsonObject t = need(find("teachers", "id", s(p, "teacherId")), "教师不存在"), o = byPhone(s(p, "phoneNum"));
            if (!s(p, "phoneNum").matches("1\\d{10}")) throw fail("手机号非法");
            if (o != null && o != t) throw fail("该手机号已被其他账号绑定");
            t.addProperty("phone", s(p, "phoneNum"));
            return null;
        });
        r("config/globle/getConfig/2", p -> pick(need(member(s(p, "memberId")), "用户不存在").getAsJsonObject("config"), "cexam", "calbum", "csearch", "cinfo"));
        r("config/globle/editConfig/2", p -> {
            JsonObject t = need(find("teachers", "id", s(p, "memberId")), "用户不存在");
            copy(p, t.getAsJsonObject("config"), "cexam", "calbum", "csearch", "cinfo");
            return null;
        });
        r("teaching/base/editFeedback", p -> {
            if (s(p, "content").trim().isEmpty()) throw fail("内容不能为空");
            JsonObject f = pick(p, "type", "customerId", "title", "content");
            f.addProperty("time", "" + System.currentTimeMillis());
            arr("feedback").add(f);
            return null;
        });

        // ---- chat: members, friends, groups, tags ----
        r("member/searchMember", p -> {
            JsonArray a = new JsonArray();
            JsonObject m = byPhone(s(p, "phoneNum"));
            if (m != null && !s(m, "id").equals(s(p, "studentId")))
                a.add(pick(m, "headUrl", "realName", "sex", "age", "star", "birthDay", "aboutSelf", "className", "universityName", "interest", "studentId=id"));
            return a;
        });
        r("scenceMember/getMemberInfo", p -> {
            JsonObject m = need(member(s(p, "otherId")), "用户不存在");
            JsonObject o = pick(m, "studentId=id", "realName", "sex", "age", "headUrl", "backgroundUrl", "star", "birthDay", "className",
                    "universityName", "interest", "intro=introduction", "hometown");
            o.addProperty("friend", isFriend(s(p, "selfId"), s(p, "otherId")));
            o.add("globleConfig", pick(m.getAsJsonObject("config"), "cexam"));
            return o;
        });
        r("friend/getFriends", p -> {
            JsonArray a = new JsonArray();
            for (JsonObject m : list("teachers")) if (isFriend(s(p, "studentId"), s(m, "id"))) a.add(friendJson(m));
            for (JsonObject m : list("students")) if (isFriend(s(p, "studentId"), s(m, "id"))) a.add(friendJson(m));
            return a;
        });
        r("chatGroup/getChatGroups", p -> {
            JsonArray a = new JsonArray();
            for (JsonObject g : list("groups")) {
                if (!members(g).contains(s(p, "studentId"))) continue;
                JsonObject o = pick(g, "groupId", "groupName", "description", "createTime", "picUrl", "adminId", "notice");
                o.add("tags", groupTags(g));
                o.add("chatGroupConfig", groupConfig(g));
                a.add(o);
            }
            return a;
        });
        r("chatGroup/getChatGroupInfo", p -> {
            JsonObject g = group(p), o = pick(g, "id=groupId", "title=groupName", "description", "createTime", "picUrl", "createBy=adminId", "notice");
            o.add("tags", groupTags(g));
            o.add("chatGroupConfig", groupConfig(g));
            return o;
        });
        r("chatGroup/getChatGroupMembers", p -> {
            JsonArray a = new JsonArray();
            for (String id : members(group(p))) { JsonObject m = member(id); if (m != null) a.add(friendJson(m)); }
            return a;
        });
        r("chatTag/getTags", p -> arr("tags").deepCopy());
        r("chatGroup/addGroup", p -> {
            String me = s(caller(p), "id"), gid = s(p, "groupId");
            JsonObject g;
            if (gid.isEmpty()) {
                if (s(p, "groupName").trim().isEmpty()) throw fail("群名称不能为空");
                g = obj("groupId", gid = newId(), "adminId", me, "notice", "", "picUrl", "", "createTime", "" + System.currentTimeMillis(),
                        "config", obj("cmemberAdd", "1", "capply", "1", "cnickname", "0", "cexam", "1"), "members", GSON.toJsonTree(new String[]{me}));
                arr("groups").add(g);
            } else {
                g = group(p);
                if (!s(g, "adminId").equals(me) && !s(g.getAsJsonObject("config"), "cmemberAdd").equals("1")) throw fail("没有权限修改该群");
            }
            copy(p, g, "groupName", "description", "picUrl");
            if (p.has("tags")) g.add("tags", GSON.toJsonTree(strs(p.get("tags"))));
            List<String> old = members(g), ids = new ArrayList<>(old), added = new ArrayList<>();
            for (String id : strs(p.get("memberIds"))) if (!ids.contains(id) && member(id) != null) { ids.add(id); added.add(id); }
            setMembers(g, ids);
            for (String id : added) ImServer.push(id, 15, gid, "");
            if (!added.isEmpty() && !s(p, "groupId").isEmpty()) for (String id : old) if (!id.equals(me)) ImServer.push(id, 21, gid, GSON.toJson(added));
            return s(p, "groupId").isEmpty() ? gid : null;
        });
        r("chatGroup/2/editChatGroupNotice", p -> {
            JsonObject g = group(p);
            if (!s(g, "adminId").equals(s(caller(p), "id"))) throw fail("只有群主可以发布公告");
            g.addProperty("notice", s(p, "content"));
            return null;
        });
        r("config/chatgroup/editConfig/2", p -> {
            JsonObject g = group(p);
            if (!isAdmin(g, p, "memberId")) throw fail("只有群主可以修改设置");
            copy(p, g.getAsJsonObject("config"), "cmemberAdd", "capply", "cexam");
            return null;
        });
        r("chatGroup/applyGroup", p -> {
            JsonObject g = group(p);
            String me = s(p, "memberId"), gid = s(g, "groupId");
            List<String> ids = members(g);
            if (ids.contains(me)) throw fail("您已经是群成员");
            if (s(g.getAsJsonObject("config"), "capply").equals("0")) throw fail("该群不接受入群申请");
            if (!s(g.getAsJsonObject("config"), "cexam").equals("0")) {
                ImServer.push(s(g, "adminId"), 13, me, GSON.toJson(obj("groupId", gid)));
                return null;
            }
            for (String id : ids) ImServer.push(id, 21, gid, GSON.toJson(new String[]{me}));
            ids.add(me);
            setMembers(g, ids);
            ImServer.push(me, 15, gid, "");
            return null;
        });
        r("chatGroup/outGroup", p -> {
            JsonObject g = group(p);
            String me = s(p, "memberId");
            List<String> ids = members(g);
            if (!ids.remove(me)) throw fail("您不是群成员");
            setMembers(g, ids);
            if (ids.isEmpty()) remove("groups", g);
            for (String id : ids)
                ImServer.push(id, 22, s(g, "groupId"), GSON.toJson(obj("memberId", me, "content", s(member(me), "realName") + "退出了群聊")));
            return null;
        });
        r("chatGroup/deleteGroup", p -> {
            JsonObject g = group(p);
            if (!isAdmin(g, p, "memberId")) throw fail("只有群主可以解散该群");
            remove("groups", g);
            for (String id : members(g)) if (!id.equals(s(p, "memberId"))) ImServer.push(id, 23, s(g, "groupId"), "");
            return null;
        });
        r("albumAuth/searchAlbumAuthGroup", p -> {
            JsonArray a = new JsonArray();
            for (JsonObject ag : all("albumGroups", "ownerId", s(p, "studentId"))) {
                JsonArray ms = new JsonArray();
                for (String id : strs(ag.get("members"))) { JsonObject m = member(id); if (m != null) ms.add(pick(m, "imgUrl=headUrl", "firstLetter", "friendId=id", "realName")); }
                JsonObject o = pick(ag, "snsAuthGroupId", "snsAuthGroupName");
                o.add("members", ms);
                a.add(o);
            }
            return a;
        });
        r("albumAuth/createAlbumAuthGroup", p -> {
            if (s(p, "name").trim().isEmpty()) throw fail("名称不能为空");
            if (strs(p.get("groupMembers")).isEmpty()) throw fail("请选择成员");
            JsonObject ag;
            if (s(p, "id").isEmpty()) arr("albumGroups").add(ag = obj("snsAuthGroupId", newId(), "ownerId", s(p, "studentId")));
            else if ((ag = find("albumGroups", "snsAuthGroupId", s(p, "id"))) == null || !s(ag, "ownerId").equals(s(p, "studentId"))) throw fail("分组不存在");
            ag.addProperty("snsAuthGroupName", s(p, "name"));
            ag.add("members", GSON.toJsonTree(strs(p.get("groupMembers"))));
            return null;
        });
        r("albumAuth/deleteAlbumAuthGroup", p -> {
            JsonObject ag = find("albumGroups", "snsAuthGroupId", s(p, "id"));
            if (ag == null || !s(ag, "ownerId").equals(s(p, "studentId"))) throw fail("分组不存在");
            remove("albumGroups", ag);
            return null;
        });

        // ---- addresses ----
        r("common/getAreaByParentId", p -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : all("areas", "parentId", s(p, "parentId"))) a.add(pick(o, "id", "name"));
            return a;
        });
        r("address/listAddress", p -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : all("addresses", "memberId", s(p, "studentId"))) {
                JsonObject o = pick(a, "addressId", "id=addressId", "receiveName", "address", "phoneNum", "postalcode", "sysAreaId", "longitude", "latitude", "isDefault");
                o.addProperty("provinceName", area(s(a, "sysAreaId"), true));
                o.addProperty("cityName", area(s(a, "sysAreaId"), false));
                if (s(a, "isDefault").equals("1")) l.add(0, o); else l.add(o);
            }
            return ja(l);
        });
        r("address/createOrUpdateAddress", p -> {
            if (s(p, "receiveName").trim().isEmpty() || s(p, "address").trim().isEmpty()) throw fail("请填写完整的地址信息");
            JsonObject a;
            if (s(p, "id").isEmpty()) arr("addresses").add(a = obj("addressId", newId(), "memberId", s(p, "studentId")));
            else if ((a = find("addresses", "addressId", s(p, "id"))) == null || !s(a, "memberId").equals(s(p, "studentId"))) throw fail("地址不存在");
            copy(p, a, "receiveName", "phoneNum", "address", "postalcode", "sysAreaId", "longitude", "latitude", "isDefault");
            return null;
        });
        r("address/deleteAddress", p -> {
            JsonObject a = find("addresses", "addressId", s(p, "id"));
            if (a == null || !s(a, "memberId").equals(s(p, "studentId"))) throw fail("地址不存在");
            remove("addresses", a);
            return null;
        });

        // ---- timetable ----
        r("teaching/teacherCourse/getWeeksDateByYearTerm", Api::weeks);
        r("teaching/roll/getWeeksDateRollByYearTerm", Api::weeks);
        r("teaching/teacherCourse/getTermByUniversity", p -> {
            JsonArray a = new JsonArray();
            for (int sy = curSy - 1; sy <= curSy; sy++) {
                JsonArray terms = new JsonArray();
                for (int t = 1; t <= 2; t++) terms.add(obj("isNow", sy == curSy && t == curTerm ? "1" : "0", "term", t));
                a.add(obj("isNow", sy == curSy ? "1" : "0", "year", yearName(sy), "Termlist", terms));
            }
            return a;
        });
        r("teaching/teacherCourse/getWeekByUniversityTerm", p -> {
            JsonArray a = new JsonArray();
            LocalDate start = termStart(s(p, "courseYear"), s(p, "term"));
            for (int w = 1; w <= termWeeks; w++)
                a.add(obj("id", s(p, "courseYear") + "-" + s(p, "term") + "-" + w, "weeksName", "" + w, "semestreMark", s(p, "term"), "year", s(p, "courseYear"),
                        "universityId", s(p, "universityId"), "startDate", start.plusWeeks(w - 1).toString(), "endDate", start.plusWeeks(w - 1).plusDays(6).toString()));
            return a;
        });
        r("teaching/teacherCourse/getTeacherCourse", p -> {
            JsonArray a = new JsonArray();
            String year = s(p, "courseYear"), term = s(p, "term"), week = s(p, "weeksName");
            for (JsonObject o : all("schedules", "teacherId", s(p, "teacherId")))
                if (s(o, "year").equals(year) && s(o, "term").equals(term) && s(o, "weeksName").equals(week)) a.add(o.deepCopy());
            int w = num(p, "weeksName");
            for (JsonObject e : all("timetable", "teacherId", s(p, "teacherId"))) {
                if (!s(e, "year").equals(year) || !s(e, "semesterMark").equals(term) || !inWeek(e, w)) continue;
                int d = num(e, "weekDetail");
                JsonObject o = pick(e, "teacherTimeTableId=id", "startSortNum=startLesson", "endSortNum=endLesson", "startWeek", "endWeek", "weekType",
                        "weekdayNum=weekDetail", "courseName", "classLocations=classLocation", "teacherName", "teacherId", "year", "term=semesterMark");
                o.addProperty("courseType", "1");
                o.addProperty("weeksName", week);
                o.addProperty("weekday", WD[d - 1]);
                o.addProperty("classDate", termStart(year, term).plusWeeks(w - 1).plusDays(d - 1).toString());
                a.add(o);
            }
            return a;
        });
        r("teaching/teacherCourse/setTeacherCourse", p -> {
            JsonObject e = null, n = new JsonObject();
            if (!s(p, "id").isEmpty()) {
                e = find("timetable", "id", s(p, "id"));
                if (e == null || !s(e, "teacherId").equals(s(p, "teacherId"))) throw fail("课程不存在");
                n = e.deepCopy();
            } else {
                n.addProperty("year", yearName(curSy));
                n.addProperty("semesterMark", "" + curTerm);
            }
            copy(p, n, "teacherId", "teacherName", "courseName", "startWeek", "endWeek", "startLesson", "endLesson", "weekDetail", "classLocation",
                    "weekType", "semesterMark", "year", "startTimeStr", "endTimeStr");
            if (s(n, "courseName").trim().isEmpty() || num(n, "startWeek") < 1 || num(n, "startWeek") > num(n, "endWeek") || num(n, "endWeek") > 25
                    || num(n, "startLesson") < 1 || num(n, "startLesson") > num(n, "endLesson") || num(n, "endLesson") > 12
                    || num(n, "weekDetail") < 1 || num(n, "weekDetail") > 7 || num(n, "weekType") < 0 || num(n, "weekType") > 2)
                throw fail("课程信息不完整");
            if (s(n, "startTimeStr").compareTo(s(n, "endTimeStr")) > 0) throw fail("结束时间不能早于开始时间");
            if (conflict(n)) throw fail("与其他课程冲突");
            if (e == null) {
                n.addProperty("id", newId());
                arr("timetable").add(n);
            } else for (Map.Entry<String, JsonElement> x : n.entrySet()) e.add(x.getKey(), x.getValue());
            return null;
        });
        r("teaching/teacherCourse/deleteTeacherCourse", p -> {
            JsonObject e = find("timetable", "id", s(p, "id"));
            if (e == null || !s(e, "teacherId").equals(s(p, "teacherId"))) throw fail("课程不存在");
            remove("timetable", e);
            return null;
        });
        r("teaching/teacherCourse/searchCourseByDateOfDay", p -> {
            if (s(p, "courseType").equals("1")) return need(find("timetable", "id", s(p, "scheduleId")), "课程不存在").deepCopy();
            JsonObject sch = schedule(p), tc = find("teacherCourses", "teacherCourseId", s(sch, "teacherCourseId"));
            JsonObject d = pick(sch, "courseName", "itemName=courseItemName", "teacherName", "id=teacherCourseId", "classLocations", "courseId");
            copy(tc, d, "itemNo");
            copy(find("courses", "courseId", s(sch, "courseId")), d, "courseNo");
            JsonArray students = new JsonArray();
            for (JsonObject st : roster(sch)) students.add(pick(st, "studentId=id", "realName", "cName=className", "sex", "studentNo", "healUrl=headUrl"));
            int[] l = lessons(s(sch, "sortNum"));
            JsonArray details = new JsonArray();
            details.add(d);
            return obj("startWeek", s(sch, "startWeek"), "endWeek", s(sch, "endWeek"), "sortName", l[0] + "-" + l[1], "weekDetail", s(sch, "weekday"),
                    "studentListSize", students.size(), "teacherCourseDetail", details, "studentList", students);
        });

        // ---- roll call ----
        r("teaching/roll/getTeacherRollCourse", p -> {
            String d;
            try { d = date(s(p, "classDate")).toString(); } catch (RuntimeException ex) { throw fail("日期格式不正确"); }
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : all("schedules", "teacherId", s(p, "teacherId"))) if (s(o, "classDate").equals(d)) l.add(o.deepCopy());
            l.sort(Comparator.comparing(o -> lessons(s(o, "sortNum"))[0]));
            return ja(l);
        });
        r("teaching/roll/getStudentsByScheduleId", p -> rosterJson(p, false));
        r("teaching/roll/getRollStudentsByScheduleId", p -> rosterJson(p, false));
        r("teaching/roll/getStudentsBySignRoll", p -> rosterJson(p, true));
        r("teaching/roll/getClassDetailsByCourseId", p -> {
            JsonObject sch = schedule(p);
            JsonArray details = new JsonArray();
            details.add(pick(sch, "courseName", "classLocations", "teacherName", "classDate", "startTime", "endTime"));
            return obj("stuNums", "" + roster(sch).size(), "classDetails", details);
        });
        r("teaching/roll/addRoll", p -> {
            List<JsonObject> items = p.get("rollonelist") != null && p.get("rollonelist").isJsonArray() ? list(p.getAsJsonArray("rollonelist")) : new ArrayList<>();
            if (items.isEmpty()) throw fail("点名信息为空");
            for (JsonObject it : items) {
                JsonObject sch = schedule(it);
                boolean inRoster = false;
                for (JsonObject st : roster(sch)) inRoster |= s(st, "id").equals(s(it, "studentId"));
                if (!inRoster || num(it, "status") < 11 || num(it, "status") > 17) throw fail("点名信息有误");
            }
            for (JsonObject it : items) {
                JsonObject r = roll(s(it, "scheduleId"), s(it, "studentId"));
                if (r == null) arr("rolls").add(r = obj("scheduleId", s(it, "scheduleId"), "studentId", s(it, "studentId")));
                r.addProperty("status", s(it, "status"));
                r.addProperty("teacherId", s(p, "teacherId"));
                r.addProperty("time", "" + System.currentTimeMillis());
            }
            return null;
        });
        r("teaching/roll/searchCourseByTeacherIdAndWeeks", p -> {
            JsonArray a = new JsonArray();
            for (JsonObject tc : all("teacherCourses", "teacherId", s(p, "teacherId"))) {
                if (!s(tc, "year").equals(s(p, "courseYear")) || !s(tc, "term").equals(s(p, "term"))) continue;
                JsonObject o = pick(tc, "itemNo", "courseTeacherId=teacherCourseId");
                copy(find("courses", "courseId", s(tc, "courseId")), o, "courseName", "courseNo");
                a.add(o);
            }
            return a;
        });
        r("teaching/roll/searchRollCountByStatus", p -> {
            JsonObject tc = need(find("teacherCourses", "teacherCourseId", s(p, "courseTeacherId")), "课程不存在");
            List<String> schIds = new ArrayList<>();
            List<JsonObject> students = new ArrayList<>();
            for (String id : strs(tc.get("students"))) students.add(find("students", "id", id));
            for (JsonObject sch : all("schedules", "teacherCourseId", s(tc, "teacherCourseId"))) {
                schIds.add(s(sch, "scheduleId"));
                for (JsonObject st : roster(sch)) if (!students.contains(st)) students.add(st);
            }
            int n = num(p, "statusCount");
            String mark = s(p, "statusMark"), status = s(p, "status");
            JsonArray a = new JsonArray();
            boolean termOk = s(tc, "year").equals(s(p, "courseYear")) && s(tc, "term").equals(s(p, "term"));
            for (JsonObject st : sortStudents(students)) {
                int c = 0;
                for (JsonObject r : all("rolls", "studentId", s(st, "id"))) if (s(r, "status").equals(status) && schIds.contains(s(r, "scheduleId"))) c++;
                if (!termOk || !(mark.equals("2") ? c > n : mark.equals("1") ? c == n : c < n)) continue;
                JsonObject o = pick(st, "cName=className", "studentName=realName", "studentNo", "studentSex=sex", "healUrl=headUrl");
                o.addProperty("status", status);
                o.addProperty("statusCounts", "" + c);
                a.add(o);
            }
            return obj("aaData", a);
        });
        r("teaching/roll/searchStudentByStuNo", p -> {
            JsonArray a = new JsonArray();
            for (JsonObject st : all("students", "studentNo", s(p, "studentNo").trim()))
                if (s(p, "universityId").isEmpty() || s(st, "universityId").equals(s(p, "universityId")))
                    a.add(pick(st, "id", "studentName=realName", "sex", "studentNo", "cName=className", "headUrl"));
            return a;
        });
        r("teaching/roll/addCourseStudent", p -> {
            JsonObject sch = schedule(p), st = need(find("students", "id", s(p, "studentId")), "学生不存在");
            if (roster(sch).contains(st)) throw fail("该学生已在名单中");
            arr("scheduleStudents").add(obj("scheduleId", s(sch, "scheduleId"), "studentId", s(st, "id")));
            return null;
        });

        // ---- sports tests ----
        r("teaching/base/getUniversityInfo", p -> {
            Map<String, Map<String, JsonArray>> tree = new LinkedHashMap<>();
            for (JsonObject c : all("classes", "universityId", s(p, "universityId")))
                tree.computeIfAbsent(s(c, "departmentName"), k -> new LinkedHashMap<>()).computeIfAbsent(s(c, "facultyName"), k -> new JsonArray()).add(pick(c, "id", "name"));
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Map<String, JsonArray>> d : tree.entrySet()) {
                JsonArray faculties = new JsonArray();
                for (Map.Entry<String, JsonArray> f : d.getValue().entrySet()) faculties.add(obj("facultyName", f.getKey(), "classList", f.getValue()));
                a.add(obj("departmentName", d.getKey(), "facultyList", faculties));
            }
            return a;
        });
        r("teaching/exam/search_exam_class", Api::examClass);
        r("teaching/exam/search_exam_class_test", Api::examClass);
        r("teaching/exam/update_exam", p -> {
            JsonObject st = need(find("students", "id", s(p, "studentId")), "学生不存在");
            String sport = s(p, "sportNo");
            JsonObject def = db.getAsJsonObject("sports").getAsJsonObject(sport);
            boolean body = sport.equals("01") || sport.equals("02");
            if (!body && (def == null || !s(def, "sex").isEmpty() && !s(def, "sex").equals(s(st, "sex")))) throw fail("该学生不参加此项目");
            double v;
            try { v = Double.parseDouble(s(p, "value")); } catch (NumberFormatException ex) { throw fail("成绩格式不正确"); }
            if (v <= 0) throw fail("成绩格式不正确");
            JsonObject e = exam(s(st, "id"), s(p, "year"), sport);
            if (e == null) arr("exams").add(e = obj("id", newId(), "studentId", s(st, "id"), "year", s(p, "year"), "sportNo", sport));
            e.addProperty("value", s(p, "value"));
            if (body) { e.addProperty("level", ""); e.addProperty("score", ""); } else grade(e, st);
            return obj("id", s(e, "id"), "schoolCode", s(st, "universityId"), "stuno", s(st, "studentNo"), "code", sport, "value", s(e, "value"),
                    "year", s(e, "year"), "status", "1", "level", s(e, "level"), "score", s(e, "score"));
        });
    }
}
