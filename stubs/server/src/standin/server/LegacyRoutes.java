// Stand-in for the app's backend, which cannot be reached from here: the endpoints of the older
// screens under /android/ (my installation, task detail and pictures, assigned orders, the task
// statistics list, the password change). They reply as utils/JsonUtils reads them: GBK text, bare
// arrays, and "-1" (no data) / "-2" (no more data) for lists. Tables of seed.json: legacyTabs
// (InstallState codes and names), legacyTasks (one row per task, its pictures inside it) and
// legacyAssignedOrders (orderNo, userid, state "0" waiting, "1" accepted, "2" refused). Pictures
// uploaded through UpPic.asp (PictureRoutes, table orderPictures, recordID = p_id) show as finished
// pictures: InstalAround 0 before the installation, 1 after it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LegacyRoutes {
    static void register(StandInServer s) {
        s.route("android/installstate.asp", r -> Reply.gbkJson(Map.of("result", r.state.table("legacyTabs"))));
        s.route("android/orderUnfinishedDetail.asp", r -> taskList(r, r.field("InstallState"), ""));
        s.route("android/orderUnfinishedDetail1.asp", r -> taskList(r, r.field("status"), r.field("time")));
        s.route("android/orderTaskUnfinishedDetail.asp", LegacyRoutes::taskDetail);
        s.route("android/myAssignOrderTaskDetail.asp", LegacyRoutes::taskDetail);
        s.route("android/orderPicture.asp", LegacyRoutes::pictures);
        s.route("android/myAssignOrderDetail.asp", LegacyRoutes::assignedTasks);
        s.route("android/Ordercheck.asp", LegacyRoutes::orderCheck);
        s.route("android/passwordset.asp", LegacyRoutes::passwordSet);
    }

    private static String str(JsonObject row, String key) {
        return State.str(row, key);
    }

    private static JsonObject task(Req r) {
        return r.state.find("legacyTasks", "p_id", r.field("p_id"));
    }

    /** The name of an InstallState code, e.g. 施工中. */
    private static String stateName(Req r, String code) {
        JsonObject tab = r.state.find("legacyTabs", "InstallState", code);
        return tab == null ? "" : str(tab, "InstallName");
    }

    private static int dueDays(JsonObject task) {
        return task.has("dueDays") ? task.get("dueDays").getAsInt() : 0;
    }

    /** city is "" (all), "province" or "province,city", as the city pickers write it. */
    private static boolean inCity(JsonObject task, String city) {
        if (city.isEmpty()) return true;
        String[] parts = city.split(",");
        return str(task, "province").equals(parts[0]) && (parts.length < 2 || str(task, "city").equals(parts[1]));
    }

    private static boolean matches(JsonObject task, String search) {
        if (search.isEmpty()) return true;
        for (String k : new String[]{"p_id", "TaskName", "BrandName", "shopAddress"}) {
            if (str(task, k).contains(search)) return true;
        }
        return false;
    }

    /**
     * The user's tasks in state (""/"0"/"10" for all), city, search text, date type (1 due within 3
     * days, 2 later, 3 overdue) and month (OrderDate yyyy-MM), a page after lastid; "-1" when the
     * first page is empty, "-2" when a later one is.
     */
    static Reply taskList(Req r, String state, String month) {
        String datetype = r.field("datetype"), search = r.field("searchStr").trim(), city = r.field("city");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : r.state.where("legacyTasks", "userid", r.field("userid"))) {
            int due = dueDays(t);
            boolean wanted = (state.isEmpty() || state.equals("0") || state.equals("10") || str(t, "InstallState").equals(state))
                    && (datetype.isEmpty() || datetype.equals("0")
                        || datetype.equals("1") && due >= 0 && due <= 3
                        || datetype.equals("2") && due > 3
                        || datetype.equals("3") && due < 0)
                    && str(t, "OrderDate").startsWith(month)
                    && inCity(t, city) && matches(t, search);
            if (wanted) rows.add(t);
        }
        String lastid = r.field("lastid");
        List<JsonObject> page = r.state.page(rows, lastid, "p_id");
        if (page.isEmpty()) return Reply.gbk(r.state.find("legacyTasks", "p_id", lastid) == null ? "-1" : "-2");
        JsonArray out = new JsonArray();
        for (JsonObject t : page) {
            JsonObject o = State.pick(t, "p_id", "shopAddress", "TaskName", "BrandName", "installType");
            o.addProperty("taskStatus", stateName(r, str(t, "InstallState")));
            o.addProperty("Accreditation", r.url(str(t, "Accreditation")));
            JsonArray followUp = new JsonArray();
            for (JsonElement f : t.has("FollowUp") ? t.getAsJsonArray("FollowUp") : new JsonArray()) {
                JsonObject line = new JsonObject();
                line.addProperty("FollowUpContent", f.getAsString());
                followUp.add(line);
            }
            o.add("FollowUp", followUp);
            out.add(o);
        }
        return Reply.gbkJson(out);
    }

    /** One task's detail rows (TaskDetailActivity, AssignedOrderTaskDetailActivity). */
    static Reply taskDetail(Req r) {
        JsonObject t = task(r);
        if (t == null) return Reply.gbk("-1");
        JsonObject o = State.pick(t, "contact", "contactPhone", "TaskName", "BrandName", "installType", "OrderDate",
                "UploadDate", "InstallDate", "auditDetails", "ShopNo", "ShopName", "installMoney", "installRequire", "water");
        o.addProperty("RequirementInstallDate", LocalDate.now().plusDays(dueDays(t)).toString());
        o.addProperty("installAddress", str(t, "shopAddress"));
        o.addProperty("Accreditation", r.url(str(t, "Accreditation")));
        return Reply.gbkJson(o);
    }

    /** A task's pictures: effect, problem, and finished before (…A keys) and after installation. */
    static Reply pictures(Req r) {
        JsonObject t = task(r);
        if (t == null) return Reply.gbk("-1");
        List<JsonObject> before = new ArrayList<>(), after = new ArrayList<>();
        List<JsonObject> finished = new ArrayList<>();
        for (JsonElement e : t.has("finished") ? t.getAsJsonArray("finished") : new JsonArray()) finished.add(e.getAsJsonObject());
        finished.addAll(r.state.where("orderPictures", "recordID", r.field("p_id")));
        for (JsonObject p : finished) {
            if (str(p, "group").equals("0")) before.add(p);
            else if (str(p, "group").equals("1")) after.add(p);
        }
        JsonObject o = new JsonObject();
        put(r, o, list(t, "effect"), "effectPicSrc", "effectPicSrc1", "effectDescription");
        put(r, o, list(t, "problem"), "ProblemPicSrc", "ProblemPicSrc1", "problemDescription");
        put(r, o, after, "finishedPicSrc", "finishedPicSrc1", "finishedDescription");
        put(r, o, before, "finishedPicSrcA", "finishedPicSrc1A", "finishedDescriptionA");
        return Reply.gbkJson(o);
    }

    private static List<JsonObject> list(JsonObject t, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : t.has(key) ? t.getAsJsonArray(key) : new JsonArray()) out.add(e.getAsJsonObject());
        return out;
    }

    /** Pictures as the app splits them: URLs and thumbnails joined by ",", descriptions by ",:". */
    private static void put(Req r, JsonObject o, List<JsonObject> pictures, String images, String thumbnails, String texts) {
        List<String> urls = new ArrayList<>(), thumbs = new ArrayList<>(), descs = new ArrayList<>();
        for (JsonObject p : pictures) {
            urls.add(r.url(str(p, "images")));
            thumbs.add(r.url(str(p, "thumbnail").isEmpty() ? str(p, "images") : str(p, "thumbnail")));
            descs.add(str(p, "text").isEmpty() ? "无描述" : str(p, "text"));
        }
        o.addProperty(images, String.join(",", urls));
        o.addProperty(thumbnails, String.join(",", thumbs));
        o.addProperty(texts, String.join(",:", descs));
    }

    /** The tasks of an assigned order of this user; "-1" when there are none. */
    static Reply assignedTasks(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : r.state.where("legacyTasks", "orderNo", r.field("orderNo"))) {
            if (!str(t, "userid").equals(r.field("userid"))) continue;
            JsonObject o = State.pick(t, "p_id", "shopAddress", "TaskName", "BrandName", "installType");
            o.addProperty("taskStatus", stateName(r, str(t, "InstallState")));
            out.add(o);
        }
        return out.isEmpty() ? Reply.gbk("-1") : Reply.gbkJson(out);
    }

    /**
     * Accepts (action "accept") or refuses (action "") a waiting assigned order: accepted tasks go
     * under construction, refused ones leave the user's list.
     */
    static Reply orderCheck(Req r) {
        String action = r.field("action");
        JsonObject order = r.state.find("legacyAssignedOrders", "orderNo", r.field("orderNo"));
        if (order == null || !str(order, "userid").equals(r.field("userid")) || !str(order, "state").equals("0")) {
            return Reply.gbkJson(Map.of("result", "fail", "action", action));
        }
        boolean accept = action.equals("accept");
        order.addProperty("state", accept ? "1" : "2");
        for (JsonObject t : r.state.where("legacyTasks", "orderNo", str(order, "orderNo"))) {
            if (accept) t.addProperty("InstallState", "1");
            else t.addProperty("userid", "");
        }
        return Reply.gbkJson(Map.of("result", "success", "action", accept ? "accept" : ""));
    }

    /** The password change of the older settings menu (MD5 values): {"result":"success"} or "fail". */
    static Reply passwordSet(Req r) {
        JsonObject user = r.state.find("users", "userid", r.field("userid"));
        String fresh = r.field("newpassword1");
        boolean ok = user != null && str(user, "password").equalsIgnoreCase(r.field("oldpassword"))
                && fresh.equalsIgnoreCase(r.field("newpassword2"));
        if (ok) user.addProperty("password", fresh);
        return Reply.gbkJson(Map.of("result", ok ? "success" : "fail"));
    }
}
