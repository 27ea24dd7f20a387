// Stand-in for the app's backend, which cannot be reached from here: the reply shapes the app reads.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Reply {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    final int status;
    final String type;
    final byte[] body;

    private Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    /** {code:"1", msg:"成功", data}; data is any JsonElement, List, Map or String (left out when null). */
    public static Reply ok(Object data) {
        return envelope("1", "成功", data);
    }

    public static Reply ok(String msg, Object data) {
        return envelope("1", msg, data);
    }

    /** {code:"0", msg} */
    public static Reply fail(String msg) {
        return envelope("0", msg, null);
    }

    /** {code, msg, data} with any code (e.g. "2" for logincheck's incomplete registration). */
    public static Reply envelope(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", GSON.toJsonTree(data));
        return json(o);
    }

    /** Any JSON value, UTF-8. */
    public static Reply json(Object value) {
        return new Reply(200, "application/json; charset=utf-8",
                GSON.toJson(GSON.toJsonTree(value)).getBytes(StandardCharsets.UTF_8));
    }

    /** gongmao*.php: {success, errorMsg}. */
    public static Reply gongmao(boolean success, String errorMsg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("errorMsg", errorMsg);
        return json(o);
    }

    /** Legacy endpoints (utils/JsonUtils reads GBK text): a JSON value written as GBK. */
    public static Reply gbkJson(Object value) {
        return gbk(GSON.toJson(GSON.toJsonTree(value)));
    }

    /** Legacy endpoints: plain GBK text such as "-1". */
    public static Reply gbk(String text) {
        return new Reply(200, "text/html; charset=GBK", text.getBytes(Charset.forName("GBK")));
    }

    public static Reply bytes(String type, byte[] body) {
        return new Reply(200, type, body);
    }

    public static Reply status(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
