// Stand-in for the app's backend, which cannot be reached from here: the older chat module's endpoints
// (/android/*.asp). Replies are GBK JSON {"result": ...} as the chat screens read them through utils/JsonUtils:
// "ok", "-1", or the list itself. A user is an id with a unit type (1 master, 2 enterprise, 3 company), found
// in the shared "users" rows or in "chatUsers"; groups, their members, messages, blocked words and the tasks
// a chat can send are in "chatGroups", "chatMembers", "chatMessages", "chatKeywords" and "chatTasks".
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class ChatRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(StandInServer s) {
        s.route("GroupAdd.asp", ChatRoutes::groupAdd);
        s.route("IMMessage.asp", ChatRoutes::conversations);
        s.route("IMContacts.asp", ChatRoutes::contacts);
        s.route("GroupList.asp", ChatRoutes::groupList);
        s.route("GroupDetailedList.asp", ChatRoutes::members);
        s.route("NicknameModify.asp", ChatRoutes::nickname);
        s.route("DeleteMember.asp", ChatRoutes::deleteMember);
        s.route("GroupMemberAdd.asp", ChatRoutes::addMembers);
        s.route("GroupMessage.asp", ChatRoutes::messages);
        s.route("SendMessage.asp", ChatRoutes::send);
        s.route("MyOrder.asp", ChatRoutes::myOrders);
        s.route("keyword.asp", ChatRoutes::keyword);
    }

    private static Reply result(Object value) {
        JsonObject o = new JsonObject();
        o.add("result", Reply.GSON.toJsonTree(value));
        return Reply.gbkJson(o);
    }

    /** A list, or "-1" when it is empty. */
    private static Reply list(JsonArray rows) {
        return result(rows.size() == 0 ? "-1" : rows);
    }

    /** The accounts of every kind: the app's users, then the chat's companies, enterprises and masters. */
    private static List<JsonObject> accounts(State s) {
        List<JsonObject> all = new ArrayList<>(s.table("users"));
        all.addAll(s.table("chatUsers"));
        return all;
    }

    private static JsonObject account(State s, String id, String type) {
        for (JsonObject a : accounts(s)) {
            if (State.str(a, "userid").equals(id) && State.str(a, "UnitType").equals(type)) return a;
        }
        return null;
    }

    private static JsonObject member(State s, String groupId, String userId, String type) {
        for (JsonObject m : s.where("chatMembers", "GroupID", groupId)) {
            if (State.str(m, "GroupUid").equals(userId) && State.str(m, "type").equals(type)) return m;
        }
        return null;
    }

    private static JsonObject addMember(State s, String groupId, String userId, String type, String name) {
        JsonObject m = new JsonObject();
        m.addProperty("GroupID", groupId);
        m.addProperty("GroupUid", userId);
        m.addProperty("GroupUName", name);
        m.addProperty("type", type);
        s.table("chatMembers").add(m);
        return m;
    }

    /** Creates a group named GroupName owned by userid (of unit type type), its owner its first member. */
    static Reply groupAdd(Req r) {
        String name = r.field("GroupName").trim();
        if (name.isEmpty() || r.field("userid").isEmpty()) return result("-1");
        JsonObject owner = account(r.state, r.field("userid"), r.field("type"));
        JsonObject g = new JsonObject();
        g.addProperty("GroupName", name);
        g.addProperty("ownerId", r.field("userid"));
        g.addProperty("SenderTime", LocalDateTime.now().format(TIME));
        r.state.insert("chatGroups", "GroupID", g);
        String id = State.str(g, "GroupID");
        addMember(r.state, id, r.field("userid"), r.field("type"),
                owner == null ? r.field("userid") : State.str(owner, "username"));
        JsonObject o = new JsonObject();
        o.addProperty("result", "ok");
        o.addProperty("groupId", id);
        return Reply.gbkJson(o);
    }

    /** The groups userId is a member of (as unit type type, when sent). */
    private static List<JsonObject> groupsOf(State s, String userId, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : s.table("chatGroups")) {
            for (JsonObject m : s.where("chatMembers", "GroupID", State.str(g, "GroupID"))) {
                if (State.str(m, "GroupUid").equals(userId) && (type.isEmpty() || State.str(m, "type").equals(type))) {
                    out.add(g);
                    break;
                }
            }
        }
        return out;
    }

    static Reply groupList(Req r) {
        JsonArray rows = new JsonArray();
        for (JsonObject g : groupsOf(r.state, r.field("userId"), r.field("type"))) {
            JsonObject o = State.pick(g, "GroupID", "GroupName", "ownerId", "SenderTime");
            o.addProperty("GroupDetailedNum", String.valueOf(r.state.where("chatMembers", "GroupID", State.str(g, "GroupID")).size()));
            rows.add(o);
        }
        return list(rows);
    }

    /** One conversation per group of userId that has messages: its last message and when it came. */
    static Reply conversations(Req r) {
        JsonArray rows = new JsonArray();
        for (JsonObject g : groupsOf(r.state, r.field("userId"), "")) {
            List<JsonObject> messages = r.state.where("chatMessages", "GroupID", State.str(g, "GroupID"));
            if (messages.isEmpty()) continue;
            JsonObject last = messages.get(messages.size() - 1);
            JsonObject o = new JsonObject();
            o.addProperty("messageId", State.str(g, "GroupID"));
            o.addProperty("messageIcon", "");
            o.addProperty("userName", State.str(g, "GroupName"));
            o.addProperty("lastMessage", summary(last));
            o.addProperty("lastSendTime", State.str(last, "time"));
            rows.add(o);
        }
        return list(rows);
    }

    private static String summary(JsonObject message) {
        if (!State.str(message, "messageType").equals("2")) return State.str(message, "message");
        try {
            return "[任务]" + State.str(JsonParser.parseString(State.str(message, "message")).getAsJsonObject(), "taskName");
        } catch (RuntimeException e) {
            return "[任务]";
        }
    }

    /**
     * Accounts to chat with: of unit type type that are not yet in group GroupId (when adding members), or
     * everyone but userId.
     */
    static Reply contacts(Req r) {
        JsonArray rows = new JsonArray();
        for (JsonObject a : accounts(r.state)) {
            String id = State.str(a, "userid"), type = State.str(a, "UnitType");
            if (r.has("type") || r.has("GroupId")) {
                if (!type.equals(r.field("type")) || member(r.state, r.field("GroupId"), id, type) != null) continue;
            } else if (id.equals(r.field("userId"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("userId", id);
            o.addProperty("userName", State.str(a, "username"));
            o.addProperty("UnitType", type);
            rows.add(o);
        }
        return list(rows);
    }

    static Reply members(Req r) {
        JsonArray rows = new JsonArray();
        for (JsonObject m : r.state.where("chatMembers", "GroupID", r.field("GroupId"))) {
            rows.add(State.pick(m, "GroupUid", "GroupUName", "type"));
        }
        return list(rows);
    }

    /** Sets a member's nickname in the group. */
    static Reply nickname(Req r) {
        JsonObject m = member(r.state, r.field("GroupID"), r.field("userid"), r.field("Type"));
        if (m == null || r.field("GroupUName").trim().isEmpty()) return result("-1");
        m.addProperty("GroupUName", r.field("GroupUName"));
        return result("ok");
    }

    /** Removes a member; the owner stays. */
    static Reply deleteMember(Req r) {
        JsonObject m = member(r.state, r.field("groupId"), r.field("userId"), r.field("type"));
        JsonObject g = r.state.find("chatGroups", "GroupID", r.field("groupId"));
        if (m == null || g == null || State.str(g, "ownerId").equals(r.field("userId")) && r.field("type").equals("3")) {
            return result("-1");
        }
        r.state.table("chatMembers").remove(m);
        return result("ok");
    }

    /** Adds the accounts userid (comma separated) of unit type type to group GroupId, each once. */
    static Reply addMembers(Req r) {
        String groupId = r.field("GroupId"), type = r.field("type");
        if (r.state.find("chatGroups", "GroupID", groupId) == null) return result("-1");
        int added = 0;
        for (String id : r.field("userid").split(",")) {
            JsonObject a = account(r.state, id.trim(), type);
            if (a == null || member(r.state, groupId, id.trim(), type) != null) continue;
            addMember(r.state, groupId, id.trim(), type, State.str(a, "username"));
            added++;
        }
        return result(added > 0 ? "ok" : "-1");
    }

    static Reply messages(Req r) {
        JsonArray rows = new JsonArray();
        for (JsonObject m : r.state.where("chatMessages", "GroupID", r.field("GroupId"))) {
            rows.add(State.pick(m, "userId", "type", "messageType", "message", "GroupUName"));
        }
        return list(rows);
    }

    /** A member's message to the group; blocked words in a text are starred out. */
    static Reply send(Req r) {
        String groupId = r.field("GroupId");
        JsonObject sender = member(r.state, groupId, r.field("userid"), r.field("type"));
        String text = r.field("message");
        if (sender == null || text.trim().isEmpty()) return result("-1");
        if (r.field("messageType").equals("0")) {
            for (JsonObject k : r.state.table("chatKeywords")) {
                String word = State.str(k, "keyword");
                if (!word.isEmpty()) text = text.replace(word, "*".repeat(word.length()));
            }
        }
        String now = LocalDateTime.now().format(TIME);
        JsonObject m = new JsonObject();
        m.addProperty("GroupID", groupId);
        m.addProperty("userId", r.field("userid"));
        m.addProperty("type", r.field("type"));
        m.addProperty("messageType", r.field("messageType"));
        m.addProperty("message", text);
        m.addProperty("GroupUName", State.str(sender, "GroupUName"));
        m.addProperty("time", now);
        r.state.table("chatMessages").add(m);
        r.state.find("chatGroups", "GroupID", groupId).addProperty("SenderTime", now);
        return result("ok");
    }

    /** The tasks of userId a chat can send, as a bare array; their pages are served here. */
    static Reply myOrders(Req r) {
        JsonArray rows = new JsonArray();
        for (JsonObject t : r.state.where("chatTasks", "userId", r.field("userId"))) {
            JsonObject o = State.pick(t, "p_id", "shopAddress", "TaskName", "BrandName", "installType", "taskStatus", "shopName");
            o.addProperty("taskUrl", r.url(State.str(t, "taskUrl")));
            rows.add(o);
        }
        return Reply.gbkJson(rows);
    }

    /** Blocks a word: "ok", or "-1" when it was blocked already. */
    static Reply keyword(Req r) {
        String word = r.field("keyword");
        if (r.state.find("chatKeywords", "keyword", word) != null) return result("-1");
        JsonObject k = new JsonObject();
        k.addProperty("keyword", word);
        r.state.table("chatKeywords").add(k);
        return result("ok");
    }
}
