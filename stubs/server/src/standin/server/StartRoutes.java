// Stand-in for the app's backend, which cannot be reached from here: the start (version check, home
// counters and fast-order list, the "me" tab's data), login, and registration with its quiz.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StartRoutes {
    static void register(StandInServer s) {
        s.route("mainview.asp", StartRoutes::mainView);
        s.route("mainlist.asp", StartRoutes::mainList);
        s.route("personal.asp", StartRoutes::personal);
        s.route("logincheck.asp", StartRoutes::login);
        s.route("registerTopic.asp", StartRoutes::quiz);
        s.route("register.asp", StartRoutes::register);
    }

    /** Both callers post here: MainActivity reads versionnum ("old" asks for an update), the home tab the counters. */
    static Reply mainView(Req r) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("versionnum", olderThan(r.field("version"), r.state.setting("currentVersion")) ? "old" : "new");
        List<JsonObject> mine = r.state.where("installOrders", "userid", r.field("userid"));
        long accepted = mine.stream().filter(o -> State.str(o, "assignState").equals("1")).count();
        long overtime = mine.stream().filter(o -> o.has("dueDays") && o.get("dueDays").getAsInt() < 0).count();
        data.put("acceptnum", String.valueOf(accepted));
        data.put("overtimenum", String.valueOf(overtime));
        data.put("FastOrdernum", String.valueOf(r.state.where("fastOrders", "OrderState", "1").size()));
        List<String> banners = new ArrayList<>();
        for (JsonElement e : r.state.table("banners")) banners.add(r.url(State.str(e.getAsJsonObject(), "url")));
        data.put("bannerarr", banners);
        return Reply.ok(data);
    }

    private static boolean olderThan(String version, String current) {
        String[] a = version.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && a[i].matches("\\d+") ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && b[i].matches("\\d+") ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    /** The home tab's list: fast orders still open for grabbing, paged with lastid. */
    static Reply mainList(Req r) {
        JsonArray rows = new JsonArray();
        for (JsonObject o : r.state.page(r.state.where("fastOrders", "OrderState", "1"), r.field("lastid"), "recordID")) {
            JsonObject row = new JsonObject();
            row.addProperty("recordID", State.str(o, "recordID"));
            row.addProperty("Location", State.str(o, "area"));
            row.addProperty("ShopAddress", State.str(o, "contact"));
            row.addProperty("installtype", State.str(o, "Fasttype").equals("4") ? "竞价" : "一口价");
            row.addProperty("FastTitle", State.str(o, "title"));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("FastOrderArr", rows);
        return Reply.ok(data);
    }

    /** The "me" tab: the user's data, with order count and amount from the user's install orders. */
    static Reply personal(Req r) {
        JsonObject user = r.state.find("users", "userid", r.field("userid"));
        if (user == null) return Reply.fail("请先登录");
        JsonObject data = State.pick(user, "username", "name", "IDNumber", "phone", "type", "star", "Integral");
        List<JsonObject> orders = r.state.where("installOrders", "userid", r.field("userid"));
        int amount = 0;
        for (JsonObject o : orders) amount += Integer.parseInt(State.str(o, "price").isEmpty() ? "0" : State.str(o, "price"));
        data.addProperty("ordernum", String.valueOf(orders.size()));
        data.addProperty("orderprice", String.valueOf(amount));
        return Reply.ok(data);
    }

    /** Phone and MD5 password; a user without the real-name check gets code 2 and goes to it. */
    static Reply login(Req r) {
        JsonObject user = r.state.find("users", "phone", r.field("username"));
        if (user == null || !State.str(user, "password").equalsIgnoreCase(r.field("password"))) {
            return Reply.fail("账号或密码错误");
        }
        if (State.str(user, "realNameState").equals("0")) {
            return Reply.envelope("2", "请先完成实名认证", State.pick(user, "userid", "username", "IDNumber"));
        }
        JsonObject data = State.pick(user, "CityName", "ProvinceName", "RegionName", "UnitType", "userid");
        data.addProperty("version", r.state.setting("currentVersion"));
        return Reply.ok("登录成功", data);
    }

    /** The registration quiz: the questions and how many must be right. */
    static Reply quiz(Req r) {
        JsonObject data = new JsonObject();
        data.addProperty("correctNum", Integer.parseInt(r.state.setting("quizCorrectNum")));
        JsonArray list = new JsonArray();
        for (JsonObject q : r.state.table("questions")) list.add(q);
        data.add("dataList", list);
        return Reply.ok(data);
    }

    /** Stores a new user after checking the SMS code; the real-name check follows in the app. */
    static Reply register(Req r) {
        String phone = r.field("phoneNo");
        if (!r.field("code").equals(r.state.smsCode(phone))) return Reply.fail("验证码错误");
        if (r.state.find("users", "phone", phone) != null) return Reply.fail("该手机号已注册");
        JsonObject user = new JsonObject();
        user.addProperty("username", r.encodedField("username"));
        user.addProperty("name", r.encodedField("username"));
        user.addProperty("phone", phone);
        user.addProperty("password", r.field("password"));
        user.addProperty("IDNumber", r.field("IDNumber"));
        user.addProperty("realNameState", "0");
        user.addProperty("ProvinceName", r.encodedField("province"));
        user.addProperty("CityName", r.encodedField("city"));
        user.addProperty("RegionName", r.encodedField("Region"));
        user.addProperty("UnitType", "1");
        r.state.insert("users", "userid", user);
        JsonObject data = new JsonObject();
        data.addProperty("userid", State.str(user, "userid"));
        return Reply.ok("注册成功", data);
    }
}
