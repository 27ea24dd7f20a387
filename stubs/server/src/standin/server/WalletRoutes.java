// Stand-in for the app's backend, which cannot be reached from here: the wallet (totals, unpaid orders,
// payment requests, their approval and payout, finished orders, the invoice header and invoice images).
// Tables in seed.json: walletOrders (state 0 unpaid, 1 open for a request, 2 in a request awaiting
// approval, 3 paid), walletApplications (state 0 awaiting approval, 1 paid), walletAccounts (negative
// balance, tax, bank card), walletInvoices (the header) and walletInvoiceImages (AnnexNo, url).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class WalletRoutes {
    static void register(StandInServer s) {
        s.route("BrandProjectNum.asp", WalletRoutes::totals);
        s.route("UnpaidOrder.asp", r -> Reply.ok(orders(r, "0", "未结算", false)));
        s.route("PaymentApply.asp", WalletRoutes::paymentApply);
        s.route("serverproportion.asp", r -> Reply.ok(prop("serverproportion", r.state.setting("walletServerProportion"))));
        s.route("UnpaidApplySubmit.asp", WalletRoutes::submit);
        s.route("Unpaidapply.asp", r -> applications(r, "0"));
        s.route("Paidapply.asp", r -> applications(r, "1"));
        s.route("UnpaidApplyorder.asp", WalletRoutes::applicationOrders);
        s.route("OrderList.asp", WalletRoutes::finished);
        s.route("invoice.asp", WalletRoutes::invoice);
        s.route("InvoiceImage.asp", WalletRoutes::invoiceImages);
    }

    /**
     * taskPrice0 all earnings, 1 negative balance, 2 unpaid orders, 3 orders open for a request, 4 and 5
     * the requests awaiting approval and paid, 6 tax paid.
     */
    static Reply totals(Req r) {
        String user = r.field("userid");
        JsonObject account = account(r, user);
        BigDecimal all = BigDecimal.ZERO, unpaid = BigDecimal.ZERO, open = BigDecimal.ZERO;
        for (JsonObject o : r.state.where("walletOrders", "userid", user)) {
            all = all.add(money(o, "price"));
            if (State.str(o, "state").equals("0")) unpaid = unpaid.add(money(o, "price"));
            if (State.str(o, "state").equals("1")) open = open.add(money(o, "price"));
        }
        BigDecimal[] requests = {BigDecimal.ZERO, BigDecimal.ZERO};
        for (JsonObject a : r.state.where("walletApplications", "userid", user)) {
            int state = Integer.parseInt(State.str(a, "state"));
            requests[state] = requests[state].add(money(a, "price"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("taskPrice0", all.toPlainString());
        data.addProperty("taskPrice1", money(account, "negativePrice").toPlainString());
        data.addProperty("taskPrice2", unpaid.toPlainString());
        data.addProperty("taskPrice3", open.toPlainString());
        data.addProperty("taskPrice4", requests[0].toPlainString());
        data.addProperty("taskPrice5", requests[1].toPlainString());
        data.addProperty("taskPrice6", money(account, "tax").toPlainString());
        return Reply.ok(data);
    }

    /** The user's orders in one state, searched by order number or shop (searchStr is sent encoded), paged. */
    static JsonArray orders(Req r, String state, String label, boolean withOrderNo) {
        String search = r.encodedField("searchStr").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : r.state.where("walletOrders", "userid", r.field("userid"))) {
            if (!State.str(o, "state").equals(state)) continue;
            if (!search.isEmpty() && !State.str(o, "orderno").contains(search) && !State.str(o, "shop").contains(search)) continue;
            rows.add(o);
        }
        JsonArray data = new JsonArray();
        for (JsonObject o : r.state.page(rows, r.field("lastid"), "recordID")) {
            JsonObject row = State.pick(o, "recordID");
            row.addProperty("OrderState", State.str(o, "state"));
            if (withOrderNo) row.addProperty("orderno", State.str(o, "orderno"));
            row.addProperty("applytype", label);
            row.add("resultarr", orderLines(o));
            data.add(row);
        }
        return data;
    }

    /** Orders open for a payment request, with the user's negative balance at the top level. */
    static Reply paymentApply(Req r) {
        return okWith(orders(r, "1", "可申请", true), "negativePrice", money(account(r, r.field("userid")), "negativePrice").toPlainString());
    }

    /**
     * Stores a payment request for the ticked orders ("A,B,"). eventType "2" when the user has no bank
     * card (the app opens the profile), "1" when the request cannot be made, else the request waits for
     * approval and its orders leave the open list; a negative balance is settled by it.
     */
    static Reply submit(Req r) {
        String user = r.field("userid");
        JsonObject account = account(r, user);
        if (State.str(account, "bankCard").isEmpty()) {
            return Reply.ok("请先在个人资料中填写银行卡信息", prop("eventType", "2"));
        }
        String type = r.field("ReportType");
        String invoiceNumber = r.encodedField("InvoiceNumber");
        String courierCompany = r.encodedField("CourieCompany");
        String courierNumber = r.encodedField("CourierNumber");
        if (type.equals("0") && (invoiceNumber.isEmpty() || courierCompany.isEmpty() || courierNumber.isEmpty())) {
            return Reply.fail("请填写发票号码、快递公司和快递单号");
        }
        List<JsonObject> orders = new ArrayList<>();
        BigDecimal amount = money(account, "negativePrice").min(BigDecimal.ZERO);
        for (String no : r.field("orderno").split(",")) {
            if (no.isEmpty()) continue;
            JsonObject o = null;
            for (JsonObject c : r.state.where("walletOrders", "orderno", no)) {
                if (State.str(c, "userid").equals(user) && State.str(c, "state").equals("1")) o = c;
            }
            if (o == null) return Reply.ok("工单" + no + "不能申请支付", prop("eventType", "1"));
            orders.add(o);
            amount = amount.add(money(o, "price"));
        }
        if (orders.isEmpty() || amount.signum() <= 0) {
            return Reply.ok("本次提报金额为负数，不能进行提报", prop("eventType", "1"));
        }
        BigDecimal rate = new BigDecimal(r.state.setting("walletServerProportion"));
        BigDecimal fee = type.equals("1") ? amount.multiply(rate).divide(new BigDecimal(100)) : BigDecimal.ZERO;
        JsonObject app = new JsonObject();
        app.addProperty("userid", user);
        app.addProperty("state", "0");
        app.addProperty("ReportType", type);
        app.addProperty("price", amount.toPlainString());
        app.addProperty("fee", fee.toPlainString());
        app.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        app.addProperty("AnnexNo", r.field("AnnexNo"));
        app.addProperty("InvoiceNumber", invoiceNumber);
        app.addProperty("CourieCompany", courierCompany);
        app.addProperty("CourierNumber", courierNumber);
        r.state.insert("walletApplications", "recordID", app);
        for (JsonObject o : orders) {
            o.addProperty("state", "2");
            o.addProperty("applyID", State.str(app, "recordID"));
        }
        account.addProperty("negativePrice", "0");
        return Reply.ok("申请成功", prop("eventType", "0"));
    }

    /** The user's requests in one state, newest first, within startdate..enddate (either may be ""), paged. */
    static Reply applications(Req r, String state) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : r.state.where("walletApplications", "userid", r.field("userid"))) {
            if (State.str(a, "state").equals(state) && inRange(r, State.str(a, "date"))) rows.add(a);
        }
        Collections.reverse(rows);
        JsonArray data = new JsonArray();
        for (JsonObject a : r.state.page(rows, r.field("lastid"), "recordID")) {
            JsonObject row = State.pick(a, "recordID");
            row.addProperty("OrderState", State.str(a, "state"));
            row.addProperty("applytype", State.str(a, "ReportType").equals("1") ? "加急打款" : "发票");
            JsonArray lines = new JsonArray();
            lines.add(line("申请单号：" + State.str(a, "recordID"), ""));
            lines.add(line("申请金额：" + State.str(a, "price") + "元", "#E53935"));
            lines.add(line("申请日期：" + State.str(a, "date"), ""));
            lines.add(line("工单数量：" + r.state.where("walletOrders", "applyID", State.str(a, "recordID")).size(), ""));
            row.add("resultarr", lines);
            data.add(row);
        }
        return Reply.ok(data);
    }

    /** The orders inside one request; lasti counts the rows already sent, lastid names the last one. */
    static Reply applicationOrders(Req r) {
        JsonObject app = r.state.find("walletApplications", "recordID", r.field("recordID"));
        if (app == null) return Reply.fail("申请不存在");
        List<JsonObject> orders = r.state.where("walletOrders", "applyID", r.field("recordID"));
        int from = Math.min(orders.size(), Integer.parseInt(r.field("lasti").isEmpty() ? "0" : r.field("lasti")));
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(orders.size(), from + r.state.pageSize); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("lastid", State.str(orders.get(i), "recordID"));
            row.addProperty("lasti", String.valueOf(i + 1));
            row.add("resultarr", orderLines(orders.get(i)));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("ReportPrice", State.str(app, "price"));
        data.add("dataarr", rows);
        return Reply.ok(data);
    }

    /** The user's orders finished within the dates, paged, with InstallPrice the total over the dates. */
    static Reply finished(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : r.state.where("walletOrders", "userid", r.field("userid"))) {
            if (!inRange(r, State.str(o, "finishDate"))) continue;
            rows.add(o);
            total = total.add(money(o, "price"));
        }
        JsonArray data = new JsonArray();
        for (JsonObject o : r.state.page(rows, r.field("lastid"), "recordID")) {
            JsonObject row = State.pick(o, "recordID");
            row.addProperty("OrderState", State.str(o, "state"));
            row.add("resultarr", orderLines(o));
            data.add(row);
        }
        return okWith(data, "InstallPrice", total.toPlainString());
    }

    static Reply invoice(Req r) {
        List<JsonObject> rows = r.state.table("walletInvoices");
        if (rows.isEmpty()) return Reply.fail("暂无开票信息");
        JsonObject data = State.pick(rows.get(0), "address", "username", "telephone");
        data.addProperty("images", r.url(State.str(rows.get(0), "images")));
        return Reply.ok(data);
    }

    static Reply invoiceImages(Req r) {
        JsonArray images = new JsonArray();
        for (JsonObject row : r.state.where("walletInvoiceImages", "AnnexNo", r.field("AnnexNo"))) {
            images.add(r.url(State.str(row, "url")));
        }
        JsonObject data = new JsonObject();
        data.add("InvoiceImage", images);
        return Reply.ok(data);
    }

    /** An order's rows: number, shop, amount (value holds the bare number), finish date. */
    private static JsonArray orderLines(JsonObject o) {
        JsonArray lines = new JsonArray();
        lines.add(line("工单号：" + State.str(o, "orderno"), ""));
        lines.add(line("门店：" + State.str(o, "shop"), ""));
        JsonObject amount = line("金额：" + State.str(o, "price") + "元", "#E53935");
        amount.addProperty("value", State.str(o, "price"));
        lines.add(amount);
        lines.add(line("完工日期：" + State.str(o, "finishDate"), ""));
        return lines;
    }

    private static JsonObject line(String title, String color) {
        JsonObject l = new JsonObject();
        l.addProperty("title", title);
        l.addProperty("color", color);
        l.addProperty("state", "");
        l.addProperty("icon", "");
        l.addProperty("ext", "");
        return l;
    }

    private static boolean inRange(Req r, String date) {
        String start = r.field("startdate"), end = r.field("enddate");
        return (start.isEmpty() || date.compareTo(start) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0);
    }

    /** The user's wallet account; a user without one gets an empty account (no balance, no bank card). */
    private static JsonObject account(Req r, String user) {
        JsonObject a = r.state.find("walletAccounts", "userid", user);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("userid", user);
            r.state.table("walletAccounts").add(a);
        }
        return a;
    }

    private static BigDecimal money(JsonObject row, String key) {
        String v = State.str(row, key);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static JsonObject prop(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    /** {code:"1", msg, data} with one more top-level key. */
    private static Reply okWith(JsonArray data, String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("msg", "成功");
        o.add("data", data);
        o.addProperty(key, value);
        return Reply.json(o);
    }
}
