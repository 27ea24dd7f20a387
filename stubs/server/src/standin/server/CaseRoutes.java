// Stand-in for the app's backend, which cannot be reached from here: completed-project cases and their
// pictures (table "cases": id, userid, CompleteProjectTitle, imagearr [{i, images}]).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CaseRoutes {
    static void register(StandInServer s) {
        s.route("CompleteProjectList.asp", CaseRoutes::list);
        s.route("CompleteProjectView.asp", CaseRoutes::view);
        s.route("CompleteProjectAdd.asp", CaseRoutes::add);
        s.route("CompleteProjectModify.asp", CaseRoutes::modify);
        s.route("CompleteProjectDel.asp", CaseRoutes::delete);
        s.route("CompleteProjectImgDel.asp", CaseRoutes::deleteImage);
        s.route("CompleteProjectUpPic.asp", CaseRoutes::upload);
    }

    /** All of the user's cases, newest first (the screen asks for the whole list each time). */
    static Reply list(Req r) {
        List<JsonObject> cases = new ArrayList<>();
        for (JsonObject c : r.state.where("cases", "userid", r.field("userid"))) cases.add(0, shown(r, c));
        JsonObject data = new JsonObject();
        data.add("CompleteProjectarr", Reply.GSON.toJsonTree(cases));
        return Reply.ok(data);
    }

    static Reply view(Req r) {
        JsonObject c = r.state.find("cases", "id", r.field("id"));
        return c == null ? Reply.fail("案例不存在") : Reply.ok(shown(r, c));
    }

    static Reply add(Req r) {
        String title = r.encodedField("CompleteProjectTitle");
        if (title.isEmpty()) return Reply.fail("请输入案例名称");
        JsonObject c = new JsonObject();
        c.addProperty("userid", r.field("userid"));
        c.addProperty("CompleteProjectTitle", title);
        c.add("imagearr", new JsonArray());
        return Reply.ok("添加成功", Map.of("id", State.str(r.state.insert("cases", "id", c), "id")));
    }

    static Reply modify(Req r) {
        JsonObject c = r.state.find("cases", "id", r.field("id"));
        String title = r.encodedField("CompleteProjectTitle");
        if (c == null || !State.str(c, "userid").equals(r.field("userid"))) return Reply.fail("案例不存在");
        if (title.isEmpty()) return Reply.fail("请输入案例名称");
        c.addProperty("CompleteProjectTitle", title);
        return Reply.ok("修改成功", Map.of("id", State.str(c, "id")));
    }

    static Reply delete(Req r) {
        JsonObject c = r.state.find("cases", "id", r.field("id"));
        if (c == null) return Reply.fail("案例不存在");
        r.state.table("cases").remove(c);
        return Reply.ok("删除成功", null);
    }

    static Reply deleteImage(Req r) {
        JsonObject c = r.state.find("cases", "id", r.field("id"));
        JsonElement image = c == null ? null : image(c, r.field("i"));
        if (image == null) return Reply.fail("图片不存在");
        c.getAsJsonArray("imagearr").remove(image);
        return Reply.ok("删除成功", null);
    }

    /** ?id=case&i=picture: each uploaded file replaces picture i, or is added when i is empty. */
    static Reply upload(Req r) {
        JsonObject c = r.state.find("cases", "id", r.field("id"));
        if (c == null) return Reply.fail("案例不存在");
        if (r.uploads.isEmpty()) return Reply.fail("没有图片");
        JsonArray images = c.getAsJsonArray("imagearr");
        for (Req.Upload u : r.uploads) {
            JsonElement old = image(c, r.field("i"));
            if (old != null) {
                old.getAsJsonObject().addProperty("images", u.url());
                continue;
            }
            long max = 0;
            for (JsonElement e : images) max = Math.max(max, Long.parseLong(State.str(e.getAsJsonObject(), "i")));
            JsonObject o = new JsonObject();
            o.addProperty("i", String.valueOf(max + 1));
            o.addProperty("images", u.url());
            images.add(o);
        }
        return Reply.ok("上传成功", null);
    }

    private static JsonElement image(JsonObject c, String i) {
        for (JsonElement e : c.getAsJsonArray("imagearr")) {
            if (State.str(e.getAsJsonObject(), "i").equals(i)) return e;
        }
        return null;
    }

    /** The fields the case screens read, image URLs pointing at this server. */
    private static JsonObject shown(Req r, JsonObject c) {
        JsonObject o = State.pick(c, "id", "CompleteProjectTitle");
        JsonArray images = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("imagearr")) {
            JsonObject i = State.pick(e.getAsJsonObject(), "i", "images");
            i.addProperty("images", r.url(State.str(i, "images")));
            images.add(i);
        }
        o.add("imagearr", images);
        return o;
    }
}
