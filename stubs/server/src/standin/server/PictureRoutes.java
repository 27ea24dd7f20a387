// Stand-in for the app's backend, which cannot be reached from here: order pictures and videos, the
// ID-card and certificate pictures, invoice pictures and the face check. Each upload is kept under the
// order, user or invoice it names and served from this server. Tables: "orderPictures" (recordID,
// group: "0" before install, "1" after install, "2" office rectification, "3" other; images, thumbnail,
// text), "orderVideos" (recordID, images, thumbnail, text), "walletInvoiceImages" (AnnexNo, url), and
// in "profiles" (one row per userid) the lists IDNumberImg and ProfessionalCertificateImg.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;
import java.util.List;
import java.util.Map;

final class PictureRoutes {
    static void register(StandInServer s) {
        s.route("orderPicture.asp", PictureRoutes::orderPicture);
        // UpPic.asp (order pictures, p_id) and uppic.asp (ID and certificate pictures) are one route.
        s.route("uppic.asp", r -> r.has("p_id") ? orderUpload(r, r.field("InstalAround").equals("0") ? "0" : "1") : profileUpload(r));
        s.route("UpPic2.asp", r -> orderUpload(r, "2"));
        s.route("projectVideoAdd.asp", PictureRoutes::videoUpload);
        s.route("uppic3.asp", PictureRoutes::invoiceUpload);
        s.route("face1.php", PictureRoutes::face);
    }

    /** An order's four picture groups (imagsarr, imagsarr1..3) and its videos (imagsarr4). */
    static Reply orderPicture(Req r) {
        String recordID = r.field("recordID");
        if (recordID.isEmpty()) return Reply.fail("订单不存在");
        JsonObject data = new JsonObject();
        for (int g = 0; g < 4; g++) {
            data.add(g == 0 ? "imagsarr" : "imagsarr" + g, media(r, r.state.where("orderPictures", "recordID", recordID), String.valueOf(g)));
        }
        data.add("imagsarr4", media(r, r.state.where("orderVideos", "recordID", recordID), null));
        return Reply.ok(data);
    }

    private static JsonArray media(Req r, List<JsonObject> rows, String group) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            if (group != null && !State.str(row, "group").equals(group)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("images", r.url(State.str(row, "images")));
            o.addProperty("text", State.str(row, "text"));
            o.addProperty("thumbnail", r.url(State.str(row, "thumbnail")));
            out.add(o);
        }
        return out;
    }

    /** The uploaded file, or null when the request carried none. */
    private static Req.Upload file(Req r) {
        return r.uploads.isEmpty() ? null : r.uploads.get(0);
    }

    /** One order picture (p_id) into a group; the reply is only logged by the app. */
    static Reply orderUpload(Req r, String group) {
        Req.Upload f = file(r);
        if (r.field("p_id").isEmpty() || f == null) return Reply.gbkJson(Map.of("code", "0", "msg", "上传失败"));
        JsonObject row = new JsonObject();
        row.addProperty("recordID", r.field("p_id"));
        row.addProperty("group", group);
        row.addProperty("images", f.url());
        row.addProperty("thumbnail", f.url());
        row.addProperty("text", r.gbkField("comment"));
        row.addProperty("userid", r.field("userId"));
        r.state.table("orderPictures").add(row);
        return Reply.gbkJson(Map.of("code", "1", "msg", "上传成功", "url", f.url()));
    }

    /** One order video (p_id, also sent as the form field recordID). */
    static Reply videoUpload(Req r) {
        Req.Upload f = file(r);
        String recordID = r.field("p_id").isEmpty() ? r.field("recordID") : r.field("p_id");
        if (recordID.isEmpty() || f == null) return Reply.fail("上传失败");
        JsonObject row = new JsonObject();
        row.addProperty("recordID", recordID);
        row.addProperty("images", f.url());
        row.addProperty("thumbnail", "");
        row.addProperty("text", "");
        r.state.table("orderVideos").add(row);
        return Reply.ok("上传成功", Map.of("url", f.url()));
    }

    /** One invoice picture under the payout application's AnnexNo. */
    static Reply invoiceUpload(Req r) {
        Req.Upload f = file(r);
        if (r.field("AnnexNo").isEmpty() || f == null) return Reply.gbkJson(Map.of("code", "0", "msg", "上传失败"));
        JsonObject row = new JsonObject();
        row.addProperty("AnnexNo", r.field("AnnexNo"));
        row.addProperty("url", f.url());
        r.state.table("walletInvoiceImages").add(row);
        return Reply.gbkJson(Map.of("code", "1", "msg", "上传成功", "url", f.url()));
    }

    /** type 0: ID card, orderby 0 front / 1 back; type 1: certificate orderby 1..3. */
    static Reply profileUpload(Req r) {
        Req.Upload f = file(r);
        if (r.state.find("users", "userid", r.field("userid")) == null) return Reply.gbkJson(Map.of("code", "0", "msg", "请先登录"));
        int slot;
        try {
            slot = Integer.parseInt(r.field("orderby")) - (r.field("type").equals("1") ? 1 : 0);
        } catch (NumberFormatException e) {
            slot = -1;
        }
        int slots = r.field("type").equals("1") ? 3 : 2;
        if (f == null || slot < 0 || slot >= slots) return Reply.gbkJson(Map.of("code", "0", "msg", "上传失败"));
        JsonArray list = profileList(r.state, r.field("userid"), r.field("type").equals("1") ? "ProfessionalCertificateImg" : "IDNumberImg");
        while (list.size() < slots) list.add("");
        list.set(slot, new JsonPrimitive(f.url()));
        return Reply.gbkJson(Map.of("code", "1", "msg", "上传成功", "url", f.url()));
    }

    /** A picture list of the user's profile row. */
    private static JsonArray profileList(State s, String userid, String key) {
        return ProfileRoutes.profile(s, userid).getAsJsonArray(key);
    }

    /** The face check: keeps the collected face picture (Base64 JPEG) with the user. */
    static Reply face(Req r) {
        JsonObject user = r.state.find("users", "userid", r.field("userid"));
        if (user == null) return Reply.fail("用户不存在");
        byte[] image;
        try {
            image = Base64.getDecoder().decode(r.field("image"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) return Reply.fail("未采集到人脸，请重试");
        String name = r.state.storeFile("face-" + r.field("userid") + ".jpg", image);
        user.addProperty("faceImg", r.url("files/" + name));
        user.addProperty("faceState", "1");
        return Reply.ok("人脸认证成功", null);
    }
}
