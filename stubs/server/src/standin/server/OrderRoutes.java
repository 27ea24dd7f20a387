// Stand-in for the app's backend, which cannot be reached from here: grab orders (fixed price and
// bidding, applications, appeals) and install orders (assigned, unfinished, failed review, finished)
// with their tasks, from the tables fastOrders, fastApplies and installOrders of seed.json.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class OrderRoutes {
    static void register(StandInServer s) {
        s.route("FastOrderList.asp", OrderRoutes::fastOrderList);
        s.route("FastOrderChecksubmit.asp", OrderRoutes::fastOrderCheck);
        s.route("fastOrderDetail.asp", OrderRoutes::fastOrderDetail);
        s.route("FastOrderApplysubmit.asp", OrderRoutes::fastOrderApply);
        s.route("FastOrderApplyList.asp", OrderRoutes::fastOrderApplyList);
        s.route("appealsubmit.asp", OrderRoutes::appealSubmit);
        s.route("appealexaminesubmit.asp", OrderRoutes::appealExamine);
        s.route("myAssignOrder.asp", OrderRoutes::myAssignOrder);
        s.route("myAssignOrderDetail.asp", OrderRoutes::myAssignOrderDetail);
        s.route("myAssignOrderTaskDetail.asp", OrderRoutes::myAssignOrderTaskDetail);
        s.route("ordercheck.asp", OrderRoutes::orderCheck);
        s.route("orderUnfinishedDetail.asp", r -> installList(r, "", r.field("status"), r.field("datetype")));
        s.route("orderUnfinishedDetail4.asp", r -> installList(r, "3", "3", "0"));
        s.route("orderUnfinishedDetail3.asp", r -> installList(r, "4", "4", "0"));
        s.route("orderTaskUnfinishedDetail.asp", r -> {
            JsonObject order = r.state.find("installOrders", "recordID", r.field("p_id"));
            return order == null ? Reply.fail("订单不存在") : Reply.ok(installDetail(r, order, null));
        });
    }

    static String str(JsonObject row, String key) {
        return State.str(row, key);
    }

    /** One title row {title, color, state, icon, ext}; state "1" marks a phone row, its number in ext. */
    static JsonObject row(String title, String color, String state, String ext) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("color", color);
        o.addProperty("state", state);
        o.addProperty("icon", "");
        o.addProperty("ext", ext);
        return o;
    }

    static JsonObject row(String title) {
        return row(title, "#333333", "", "");
    }

    static boolean matches(Req r, JsonObject order, String... keys) {
        String search = r.encodedField("searchStr").trim();
        if (search.isEmpty()) return true;
        for (String k : keys) if (str(order, k).contains(search)) return true;
        return false;
    }

    // ---- grab orders: OrderState 1 open, 2 awarded, 3 completion appealed, 4 finished ----

    static JsonObject apply(Req r, String recordID, String userid) {
        for (JsonObject a : r.state.where("fastApplies", "recordID", recordID)) {
            if (str(a, "userid").equals(userid)) return a;
        }
        return null;
    }

    /** The label of the grab button for this user. */
    static String applyType(Req r, JsonObject order, String userid) {
        String state = str(order, "OrderState");
        if (state.equals("3")) return "待审核";
        if (!userid.isEmpty() && str(order, "winner").equals(userid)) return "已中标";
        if (!state.equals("1")) return "已结束";
        if (apply(r, str(order, "recordID"), userid) != null) return "已申请";
        return str(order, "Fasttype").equals("4") ? "我要竞标" : "立即抢单";
    }

    /** "1": the user won the order and uploads; "2": the user may grab it; "0": neither. */
    static String uploadState(Req r, JsonObject order, String userid) {
        if (!userid.isEmpty() && str(order, "winner").equals(userid)) return "1";
        if (str(order, "OrderState").equals("1") && apply(r, str(order, "recordID"), userid) == null) return "2";
        return "0";
    }

    static JsonArray fastRows(JsonObject order) {
        JsonArray rows = new JsonArray();
        rows.add(row("任务：" + str(order, "title")));
        rows.add(row("地区：" + str(order, "area")));
        rows.add(str(order, "Fasttype").equals("4") ? row("竞标任务：价低者得", "#F9A825", "", "")
                : row("价格：¥" + str(order, "price"), "#E53935", "", ""));
        rows.add(row("截止日期：" + str(order, "deadline")));
        return rows;
    }

    static JsonObject fastListItem(Req r, JsonObject order, String userid) {
        JsonObject o = State.pick(order, "recordID", "OrderState", "Fasttype");
        o.addProperty("applytype", applyType(r, order, userid));
        o.add("resultarr", fastRows(order));
        return o;
    }

    /** The grab tabs (Fasttype 3 or 4, open orders) and the issue list (OrderState 3, any type). */
    static Reply fastOrderList(Req r) {
        String userid = r.field("userid"), state = r.field("OrderState"), type = r.field("Fasttype");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : r.state.table("fastOrders")) {
            boolean wanted = state.isEmpty()
                    ? str(o, "OrderState").equals("1") && (type.isEmpty() || str(o, "Fasttype").equals(type))
                    : str(o, "OrderState").equals(state);
            if (wanted && matches(r, o, "title", "area")) rows.add(o);
        }
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject o : r.state.page(rows, r.field("lastid"), "recordID")) data.add(fastListItem(r, o, userid));
        return Reply.ok(data);
    }

    /** A view of the order before its detail opens: recorded. */
    static Reply fastOrderCheck(Req r) {
        if (r.state.find("fastOrders", "recordID", r.field("recordID")) == null) return Reply.fail("任务不存在");
        JsonObject view = new JsonObject();
        view.addProperty("recordID", r.field("recordID"));
        view.addProperty("userid", r.field("userid"));
        r.state.table("fastViews").add(view);
        return Reply.ok(null);
    }

    static JsonArray media(Req r, JsonObject order, String key) {
        JsonArray out = new JsonArray();
        JsonElement list = order.get(key);
        if (list == null || !list.isJsonArray()) return out;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject m = State.pick(e.getAsJsonObject(), "images", "text", "thumbnail");
            m.addProperty("images", r.url(str(m, "images")));
            m.addProperty("thumbnail", r.url(str(m, "thumbnail")));
            out.add(m);
        }
        return out;
    }

    static Reply fastOrderDetail(Req r) {
        JsonObject order = r.state.find("fastOrders", "recordID", r.field("p_id"));
        JsonObject o = new JsonObject();
        if (order == null) {
            o.addProperty("code", "0");
            o.addProperty("msg", "任务不存在");
            o.addProperty("applytype", "");
            return Reply.json(o);
        }
        String userid = r.field("userid");
        o.addProperty("code", "1");
        o.addProperty("msg", "成功");
        o.addProperty("applytype", applyType(r, order, userid));
        o.addProperty("projectid", str(order, "projectid"));
        o.addProperty("fasttype", str(order, "Fasttype"));
        o.addProperty("orderstate", str(order, "OrderState"));
        o.addProperty("appealstate", str(order, "appealstate"));
        o.addProperty("uploadstate", uploadState(r, order, userid));
        JsonArray rows = fastRows(order);
        rows.add(row("联系人：" + str(order, "contact")));
        rows.add(row("联系电话：" + str(order, "phone"), "#1E88E5", "1", str(order, "phone")));
        rows.add(row("安装要求：" + str(order, "require")));
        JsonObject mine = apply(r, str(order, "recordID"), userid);
        if (mine != null && !str(mine, "price").isEmpty()) rows.add(row("我的报价：¥" + str(mine, "price")));
        if (!str(order, "appealReason").isEmpty()) rows.add(row("完成申请：" + str(order, "appealReason")));
        o.add("data", rows);
        o.add("imagsarr", media(r, order, "images"));
        o.add("videoarr", media(r, order, "videos"));
        return Reply.json(o);
    }

    /** Grab: a fixed-price order (3) goes to its first applicant; a bidding order (4) takes the bid. */
    static Reply fastOrderApply(Req r) {
        JsonObject order = r.state.find("fastOrders", "recordID", r.field("recordID"));
        String userid = r.field("userid"), price = r.field("InstallPrice").trim();
        if (order == null) return Reply.fail("任务不存在");
        if (userid.isEmpty()) return Reply.fail("请先登录");
        if (!str(order, "OrderState").equals("1")) return Reply.fail("该任务已结束");
        if (apply(r, str(order, "recordID"), userid) != null) return Reply.fail("您已申请过该任务");
        if (str(order, "Fasttype").equals("4") && price.isEmpty()) return Reply.fail("请输入竞标价格");
        JsonObject a = new JsonObject();
        a.addProperty("recordID", str(order, "recordID"));
        a.addProperty("userid", userid);
        a.addProperty("price", price);
        r.state.table("fastApplies").add(a);
        if (str(order, "Fasttype").equals("3")) {
            order.addProperty("OrderState", "2");
            order.addProperty("winner", userid);
        }
        return Reply.ok("抢单成功", null);
    }

    /** The orders the user applied for, in the order of application. */
    static Reply fastOrderApplyList(Req r) {
        String userid = r.field("userid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : r.state.where("fastApplies", "userid", userid)) {
            JsonObject order = r.state.find("fastOrders", "recordID", str(a, "recordID"));
            if (order != null) rows.add(order);
        }
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject o : r.state.page(rows, r.field("lastid"), "recordID")) data.add(fastListItem(r, o, userid));
        return Reply.ok(data);
    }

    /** The winner asks for completion with a reason: the order waits for examination (state 3). */
    static Reply appealSubmit(Req r) {
        JsonObject order = r.state.find("fastOrders", "recordID", r.field("recordID"));
        String reason = r.encodedField("appealReason");
        if (order == null) return Reply.fail("任务不存在");
        if (!str(order, "OrderState").equals("2")) return Reply.fail("当前状态不能提交申请");
        if (reason.isEmpty()) return Reply.fail("请填写理由");
        order.addProperty("OrderState", "3");
        order.addProperty("appealstate", "0");
        order.addProperty("appealReason", reason);
        return Reply.ok("申请已提交", null);
    }

    /** examineState "1" passes (finished, state 4); "0" rejects (back to state 2). */
    static Reply appealExamine(Req r) {
        JsonObject order = r.state.find("fastOrders", "recordID", r.field("recordID"));
        if (order == null || !str(order, "OrderState").equals("3")) return Reply.fail("当前状态不能审核");
        boolean pass = r.field("examineState").equals("1");
        order.addProperty("OrderState", pass ? "4" : "2");
        order.addProperty("appealstate", pass ? "1" : "2");
        return Reply.ok(pass ? "已通过审核" : "已驳回申请", null);
    }

    // ---- install orders: assignState 0 waiting, 1 accepted, 2 refused;
    //      InstallState 1 施工中, 2 待审核, 3 不通过, 4 finished ----

    static final String[] STATE_NAMES = {"", "施工中", "待审核", "不通过", "已完成"};
    static final String[] STATE_COLORS = {"#333333", "#1E88E5", "#F9A825", "#E53935", "#43A047"};

    static int dueDays(JsonObject order) {
        return order.has("dueDays") ? order.get("dueDays").getAsInt() : 0;
    }

    static String dueDate(JsonObject order) {
        return LocalDate.now().plusDays(dueDays(order)).toString();
    }

    static JsonArray installRows(JsonObject order) {
        JsonArray rows = new JsonArray();
        rows.add(row("订单编号：" + str(order, "orderno")));
        rows.add(row("门店：" + str(order, "shop")));
        rows.add(row("地址：" + str(order, "address")));
        int s = Integer.parseInt(str(order, "InstallState"));
        if (s == 4) {
            rows.add(row("完成日期：" + str(order, "finishDate")));
        } else {
            rows.add(row("要求完成：" + dueDate(order), dueDays(order) < 0 ? "#E53935" : "#333333", "", ""));
        }
        if (str(order, "assignState").equals("0")) rows.add(row("安装费：¥" + str(order, "price"), "#E53935", "", ""));
        else rows.add(row("状态：" + STATE_NAMES[s], STATE_COLORS[s], "", ""));
        return rows;
    }

    static JsonObject installItem(JsonObject order) {
        JsonObject o = State.pick(order, "recordID", "InstallState");
        o.add("resultarr", installRows(order));
        return o;
    }

    /** Orders assigned to the user and waiting for acceptance. */
    static Reply myAssignOrder(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : r.state.where("installOrders", "userid", r.field("userid"))) {
            if (str(o, "assignState").equals("0") && matches(r, o, "orderno", "shop", "address")) rows.add(o);
        }
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject o : r.state.page(rows, r.field("lastid"), "recordID")) data.add(installItem(o));
        return Reply.ok(data);
    }

    /** The tasks of one assigned order; each task's recordID opens myAssignOrderTaskDetail. */
    static Reply myAssignOrderDetail(Req r) {
        JsonObject order = r.state.find("installOrders", "recordID", r.field("recordID"));
        if (order == null) return Reply.fail("订单不存在");
        List<JsonObject> data = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject o = State.pick(t, "recordID");
            JsonArray rows = new JsonArray();
            rows.add(row("任务：" + str(t, "name")));
            rows.add(row("尺寸：" + str(t, "size")));
            rows.add(row("安装方式：" + str(t, "install")));
            o.add("resultarr", rows);
            data.add(o);
        }
        return Reply.ok(data);
    }

    static Reply myAssignOrderTaskDetail(Req r) {
        for (JsonObject order : r.state.table("installOrders")) {
            for (JsonElement e : order.getAsJsonArray("tasks")) {
                if (str(e.getAsJsonObject(), "recordID").equals(r.field("recordID"))) {
                    return Reply.ok(installDetail(r, order, e.getAsJsonObject()));
                }
            }
        }
        return Reply.fail("任务不存在");
    }

    /** {listDetail:[rows], listRequire:{icon, orderRequire:[{title,value,...}]}} of an order or one of its tasks. */
    static JsonObject installDetail(Req r, JsonObject order, JsonObject task) {
        JsonArray detail = new JsonArray();
        detail.add(row("订单编号：" + str(order, "orderno")));
        if (task != null) detail.add(row("任务：" + str(task, "name") + "（" + str(task, "size") + "）"));
        detail.add(row("门店：" + str(order, "shop")));
        detail.add(row("联系人：" + str(order, "contact")));
        detail.add(row("联系电话：" + str(order, "phone"), "#1E88E5", "1", str(order, "phone")));
        detail.add(row("地址：" + str(order, "address")));
        detail.add(row("要求完成：" + dueDate(order)));
        detail.add(row("安装费：¥" + str(order, "price")));
        JsonArray require = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("require")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject o = row(str(q, "title"));
            o.addProperty("value", str(q, "value"));
            require.add(o);
        }
        JsonObject listRequire = new JsonObject();
        listRequire.addProperty("icon", r.url(str(order, "logo")));
        listRequire.add("orderRequire", require);
        JsonObject data = new JsonObject();
        data.add("listDetail", detail);
        data.add("listRequire", listRequire);
        return data;
    }

    /** Accept or refuse an order waiting for acceptance. */
    static Reply orderCheck(Req r) {
        JsonObject order = r.state.find("installOrders", "recordID", r.field("recordID"));
        String action = r.field("action");
        if (order == null) return Reply.fail("订单不存在");
        if (!str(order, "assignState").equals("0")) return Reply.fail("该订单已处理");
        if (action.equals("accept")) {
            order.addProperty("assignState", "1");
            order.addProperty("InstallState", "1");
            return Reply.ok("已接受订单", null);
        }
        if (action.equals("refuse")) {
            order.addProperty("assignState", "2");
            return Reply.ok("已拒绝订单", null);
        }
        return Reply.fail("未知操作");
    }

    /**
     * The user's accepted orders. only: a fixed InstallState ("" for the unfinished ones, 1-3);
     * status "0" all of them, else that state; datetype 0 all, 1 due within 3 days, 2 due later,
     * 3 overdue. Finished orders (4) are filtered by startdate/enddate on their finishDate.
     */
    static Reply installList(Req r, String only, String status, String datetype) {
        String start = r.field("startdate"), end = r.field("enddate");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : r.state.where("installOrders", "userid", r.field("userid"))) {
            String s = str(o, "InstallState");
            int due = dueDays(o);
            boolean wanted = str(o, "assignState").equals("1")
                    && (only.isEmpty() ? !s.equals("4") : s.equals(only))
                    && (status.isEmpty() || status.equals("0") || s.equals(status))
                    && (datetype.isEmpty() || datetype.equals("0")
                        || datetype.equals("1") && due >= 0 && due <= 3
                        || datetype.equals("2") && due > 3
                        || datetype.equals("3") && due < 0)
                    && (start.isEmpty() || str(o, "finishDate").compareTo(start) >= 0)
                    && (end.isEmpty() || str(o, "finishDate").compareTo(end) <= 0);
            if (wanted && matches(r, o, "orderno", "shop", "address")) rows.add(o);
        }
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject o : r.state.page(rows, r.field("lastid"), "recordID")) data.add(installItem(o));
        return Reply.ok(data);
    }
}
