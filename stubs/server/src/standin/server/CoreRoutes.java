// Stand-in for the app's backend, which cannot be reached from here: notices and training.
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CoreRoutes {
    static void register(StandInServer s) {
        s.route("NoticeList.asp", CoreRoutes::noticeList);
    }

    /** type 0: the Notice tab; type 1: TrainActivity's training list. Pages with lastid = recordID. */
    static Reply noticeList(Req r) {
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject n : r.state.page(r.state.where("notices", "type", r.field("type")), r.field("lastid"), "recordID")) {
            JsonObject o = State.pick(n, "recordID", "title", "profile", "date");
            o.addProperty("url", r.url(State.str(n, "url")));
            data.add(o);
        }
        return Reply.ok(data);
    }
}
