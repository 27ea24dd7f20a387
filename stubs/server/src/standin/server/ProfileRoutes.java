// Stand-in for the app's backend, which cannot be reached from here: the "me" tab's own screens. SMS codes,
// password change, personal data, regions, the real-name check, the contract (gongmao*.php), the cooperation
// application and feedback. Users are the shared "users" rows; what only these screens keep (accounts,
// ID and certificate pictures, salary type) is in "profiles", one row per userid.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class ProfileRoutes {
    /** MD5 of "", what the app sends as the password when the field was left empty. */
    private static final String EMPTY_MD5 = "d41d8cd98f00b204e9800998ecf8427e";

    static void register(StandInServer s) {
        s.route("code.asp", ProfileRoutes::code);
        s.route("ChangePassword.asp", ProfileRoutes::changePassword);
        s.route("personaldata.asp", ProfileRoutes::personalData);
        s.route("personaldatachange.asp", ProfileRoutes::personalDataChange);
        s.route("idNumberChange.asp", ProfileRoutes::idNumberChange);
        s.route("city.asp", r -> Reply.ok(Map.of("cityarr", r.state.table("cities"))));
        s.route("authentication.asp", ProfileRoutes::authentication);
        s.route("contractpersonaldata.asp", ProfileRoutes::contractData);
        s.route("gongmao.php", ProfileRoutes::gongmao);
        s.route("gongmaoSearch.php", ProfileRoutes::gongmaoSearch);
        s.route("personaldatachange2.asp", ProfileRoutes::contractDataChange);
        s.route("InstallationType.asp", r -> Reply.ok(r.state.table("installTypes")));
        s.route("MasterSubmit.asp", ProfileRoutes::cooperation);
        s.route("UpPic5.asp", ProfileRoutes::feedbackPicture);
        s.route("FeedbackSubmit.asp", ProfileRoutes::feedbackSubmit);
        s.route("FeedbackList.asp", ProfileRoutes::feedbackList);
    }

    /** The profile row of userid, made on first use (picture lists empty, salary to a bank account). */
    static JsonObject profile(State s, String userid) {
        JsonObject p = s.find("profiles", "userid", userid);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("userid", userid);
            p.addProperty("salaryType", "0");
            s.table("profiles").add(p);
        }
        for (String list : new String[]{"IDNumberImg", "ProfessionalCertificateImg"}) {
            if (!p.has(list)) p.add(list, new JsonArray());
        }
        return p;
    }

    static Reply code(Req r) {
        String phone = r.field("phoneNo");
        if (!phone.matches("1\\d{10}")) return Reply.fail("手机号码不正确");
        r.state.newSmsCode(phone);
        return Reply.ok("验证码已发送，请注意查收", null);
    }

    /** True when code is the one last sent to phone. */
    private static boolean codeMatches(Req r, String phone, String code) {
        return !code.isEmpty() && code.equals(r.state.smsCode(phone));
    }

    /** type 0: with the old password; type 1: with the phone and the SMS code sent to it. */
    static Reply changePassword(Req r) {
        String userid = r.field("userid");
        JsonObject user = userid.isEmpty() ? r.state.find("users", "phone", r.field("phoneNo"))
                : r.state.find("users", "userid", userid);
        if (user == null) return Reply.fail("用户不存在");
        String newPassword = r.field("newpassword");
        if (newPassword.isEmpty() || newPassword.equalsIgnoreCase(EMPTY_MD5)) return Reply.fail("新密码不能为空");
        if (r.field("type").equals("1")) {
            if (!State.str(user, "phone").equals(r.field("phoneNo"))) return Reply.fail("手机号与账号不符");
            if (!codeMatches(r, r.field("phoneNo"), r.field("code"))) return Reply.fail("验证码错误");
        } else if (!State.str(user, "password").equalsIgnoreCase(r.field("oldpassword"))) {
            return Reply.fail("原密码错误");
        }
        user.addProperty("password", newPassword);
        return Reply.ok("密码修改成功", null);
    }

    static Reply personalData(Req r) {
        JsonObject user = r.state.find("users", "userid", r.field("userid"));
        if (user == null) return Reply.fail("请先登录");
        JsonObject p = profile(r.state, r.field("userid"));
        JsonObject o = State.pick(user, "username", "phone", "IDNumber");
        o.addProperty("region", String.join(" ", State.str(user, "ProvinceName"),
                State.str(user, "CityName"), State.str(user, "RegionName")).trim());
        for (String k : new String[]{"BankName", "Account", "Payee1", "BankName1", "Account1"}) {
            o.addProperty(k, State.str(p, k));
        }
        o.add("IDNumberImg", urls(r, p.getAsJsonArray("IDNumberImg")));
        o.add("ProfessionalCertificateImg", urls(r, p.getAsJsonArray("ProfessionalCertificateImg")));
        return Reply.ok(o);
    }

    private static JsonArray urls(Req r, JsonArray paths) {
        JsonArray out = new JsonArray();
        paths.forEach(e -> out.add(r.url(e.getAsString())));
        return out;
    }

    /** Saves the edited data once the SMS code sent to the (new) phone matches. */
    static Reply personalDataChange(Req r) {
        JsonObject user = r.state.find("users", "userid", r.field("userid"));
        if (user == null) return Reply.fail("请先登录");
        if (!codeMatches(r, r.field("phone"), r.field("code"))) return Reply.fail("验证码错误");
        if (!idForm(r.field("IDNumber"))) return Reply.fail("身份证号不正确");
        user.addProperty("username", r.encodedField("username"));
        user.addProperty("phone", r.field("phone"));
        user.addProperty("IDNumber", r.field("IDNumber"));
        // The region comes only when it was picked again; otherwise the stored one stays.
        if (!r.encodedField("province").isEmpty()) {
            user.addProperty("ProvinceName", r.encodedField("province"));
            user.addProperty("CityName", r.encodedField("city"));
            user.addProperty("RegionName", r.encodedField("Region"));
        }
        JsonObject p = profile(r.state, r.field("userid"));
        p.addProperty("BankName", r.encodedField("BankName"));
        p.addProperty("Account", r.field("Account"));
        p.addProperty("BankName1", r.encodedField("BankName1"));
        p.addProperty("Payee1", r.encodedField("Payee1"));
        p.addProperty("Account1", r.field("Account1"));
        return Reply.ok("修改成功", null);
    }

    /** A new ID number: the ID pictures are to be uploaded again, so the old ones are dropped. */
    static Reply idNumberChange(Req r) {
        JsonObject user = r.state.find("users", "userid", r.field("userid"));
        if (user == null) return Reply.fail("请先登录");
        String id = r.field("IDNumber");
        if (!idForm(id)) return Reply.fail("身份证号不正确");
        JsonObject other = r.state.find("users", "IDNumber", id);
        if (other != null && other != user) return Reply.fail("该身份证号已被使用");
        if (!id.equals(State.str(user, "IDNumber"))) profile(r.state, r.field("userid")).add("IDNumberImg", new JsonArray());
        user.addProperty("IDNumber", id);
        user.addProperty("username", r.encodedField("username"));
        return Reply.ok("修改成功", null);
    }

    /** The real-name check: name and an ID number of valid form (GB 11643 check digit). */
    static Reply authentication(Req r) {
        JsonObject user = r.state.find("users", "userid", r.field("userid"));
        if (user == null) return Reply.fail("用户不存在");
        String name = r.field("name").trim();
        String id = r.field("IDNumber").toUpperCase();
        if (name.isEmpty()) return Reply.fail("姓名不能为空");
        if (!validIdNumber(id)) return Reply.fail("身份证号不正确");
        JsonObject other = r.state.find("users", "IDNumber", id);
        if (other != null && other != user) return Reply.fail("该身份证号已被使用");
        user.addProperty("name", name);
        user.addProperty("IDNumber", id);
        user.addProperty("realNameState", "1");
        return Reply.ok("实名认证成功", null);
    }

    /** 17 digits and a digit or X. */
    static boolean idForm(String id) {
        return id.matches("\\d{17}[\\dXx]");
    }

    /** Of valid form, with the check digit matching the first 17. */
    static boolean validIdNumber(String id) {
        if (!idForm(id)) return false;
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weight[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** The data a contract is signed with: the real name once checked, and the private account. */
    static Reply contractData(Req r) {
        JsonObject user = r.state.find("users", "userid", r.field("userid"));
        if (user == null) return Reply.fail("请先登录");
        JsonObject p = profile(r.state, r.field("userid"));
        JsonObject o = new JsonObject();
        o.addProperty("username", State.str(user, "name").isEmpty() ? State.str(user, "username") : State.str(user, "name"));
        o.addProperty("phone", State.str(user, "phone"));
        o.addProperty("IDNumber", State.str(user, "IDNumber"));
        o.addProperty("salaryType", State.str(p, "salaryType").isEmpty() ? "0" : State.str(p, "salaryType"));
        o.addProperty("BankName", State.str(p, "BankName"));
        o.addProperty("Account", State.str(p, "Account"));
        return Reply.ok(o);
    }

    /** Signs the contract: one per ID number. Replies {success, errorMsg}. */
    static Reply gongmao(Req r) {
        for (String k : new String[]{"name", "mobile", "IDNumber", "bankNum", "salaryType"}) {
            if (r.field(k).isEmpty()) return Reply.gongmao(false, "签约信息不完整");
        }
        if (!idForm(r.field("IDNumber"))) return Reply.gongmao(false, "身份证号不正确");
        if (r.state.find("contracts", "IDNumber", r.field("IDNumber")) != null) {
            return Reply.gongmao(false, "该身份证号已签约");
        }
        JsonObject c = new JsonObject();
        for (String k : new String[]{"name", "mobile", "IDNumber", "bankNum", "salaryType"}) c.addProperty(k, r.field(k));
        c.addProperty("date", LocalDate.now().toString());
        r.state.table("contracts").add(c);
        return Reply.gongmao(true, "");
    }

    static Reply gongmaoSearch(Req r) {
        JsonObject c = r.state.find("contracts", "IDNumber", r.field("IDNumber"));
        boolean signed = c != null && State.str(c, "name").equals(r.field("name"));
        return Reply.gongmao(signed, signed ? "" : "未签约");
    }

    /** GongMaoEditActivity's edits after signing: name, ID number, salary type and account. */
    static Reply contractDataChange(Req r) {
        JsonObject user = r.state.find("users", "userid", r.field("userid"));
        if (user == null) return Reply.fail("请先登录");
        user.addProperty("name", r.field("username"));
        user.addProperty("IDNumber", r.field("IDNumber"));
        JsonObject p = profile(r.state, r.field("userid"));
        p.addProperty("salaryType", r.field("salaryType"));
        p.addProperty("Account", r.field("Account"));
        return Reply.ok("修改成功", null);
    }

    static Reply cooperation(Req r) {
        for (String k : new String[]{"name", "phone", "province", "installtype", "content"}) {
            if (r.field(k).trim().isEmpty()) return Reply.fail("请完整填写申请信息");
        }
        if (r.state.find("installTypes", "title", r.field("installtype")) == null) return Reply.fail("安装类型不存在");
        JsonObject c = new JsonObject();
        for (String k : new String[]{"userid", "name", "phone", "province", "city", "region", "address", "installtype", "content"}) {
            c.addProperty(k, r.field(k));
        }
        c.addProperty("date", LocalDate.now().toString());
        r.state.insert("cooperations", "recordID", c);
        return Reply.ok("申请已提交，我们会尽快与您联系", null);
    }

    /** One feedback picture, kept under the AnnexNo of the feedback it belongs to. */
    static Reply feedbackPicture(Req r) {
        if (r.field("AnnexNo").isEmpty() || r.uploads.isEmpty()) return Reply.fail("没有收到图片");
        for (Req.Upload u : r.uploads) {
            JsonObject a = new JsonObject();
            a.addProperty("AnnexNo", r.field("AnnexNo"));
            a.addProperty("url", u.url());
            r.state.table("annexes").add(a);
        }
        return Reply.ok(r.uploads.get(0).url());
    }

    static Reply feedbackSubmit(Req r) {
        String message = r.encodedField("FeedbackMessage");
        if (message.trim().isEmpty()) return Reply.fail("反馈内容不能为空");
        JsonObject f = new JsonObject();
        f.addProperty("userid", r.field("userid"));
        f.addProperty("usertype", r.field("usertype"));
        f.addProperty("FeedbackName", r.encodedField("FeedbackName"));
        f.addProperty("FeedbackPhone", r.field("FeedbackPhone"));
        f.addProperty("FeedbackMessage", message);
        f.addProperty("Annexno", r.field("Annexno"));
        f.addProperty("date", LocalDate.now().toString());
        f.addProperty("state", "0");
        r.state.insert("feedback", "recordID", f);
        return Reply.ok("提交成功，感谢您的反馈", null);
    }

    /** The user's feedback, newest first, paged with lastid; each as the lines FeedBackAdapter shows. */
    static Reply feedbackList(Req r) {
        List<JsonObject> mine = new ArrayList<>(r.state.where("feedback", "userid", r.field("userid")));
        Collections.reverse(mine);
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject f : r.state.page(mine, r.field("lastid"), "recordID")) {
            JsonArray lines = new JsonArray();
            lines.add(line("反馈时间：" + State.str(f, "date"), "#999999", "", ""));
            lines.add(line("反馈内容：" + State.str(f, "FeedbackMessage"), "#333333", "", ""));
            int pictures = r.state.where("annexes", "AnnexNo", State.str(f, "Annexno")).size();
            if (!State.str(f, "Annexno").isEmpty() && pictures > 0) {
                lines.add(line("附件图片：" + pictures + "张", "#333333", "", String.valueOf(pictures)));
            }
            boolean replied = State.str(f, "state").equals("1");
            lines.add(line(replied ? "已回复：" + State.str(f, "reply") : "待处理", replied ? "#43A047" : "#FF7043",
                    State.str(f, "state"), ""));
            JsonObject o = new JsonObject();
            o.addProperty("recordID", State.str(f, "recordID"));
            o.add("resultarr", lines);
            data.add(o);
        }
        return Reply.ok(data);
    }

    private static JsonObject line(String title, String color, String state, String ext) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("color", color);
        o.addProperty("state", state);
        o.addProperty("icon", "");
        o.addProperty("ext", ext);
        return o;
    }
}
