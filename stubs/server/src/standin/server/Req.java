// Stand-in for the app's backend, which cannot be reached from here: one parsed request (query string,
// form body or multipart body; form keys matched case-insensitively; uploaded files kept in State).
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Req {
    /** A file that came with the request, now served at url. */
    public record Upload(String field, String filename, String url, byte[] bytes) {}

    public final StandInServer server;
    public final State state;
    public final String method;
    /** Last path segment, lower case: the route name. */
    public final String name;
    public final List<Upload> uploads = new ArrayList<>();
    private final Map<String, String> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** The form fields as they came, still URL-encoded. */
    private final Map<String, String> rawFields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Req(StandInServer server, HttpExchange ex) throws IOException {
        this.server = server;
        this.state = server.state();
        this.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        this.name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1));
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, type);
        } else if (body.length > 0) {
            upload("", "upload", body);
        }
    }

    /** A field decoded once, as sent; "" when absent. */
    public String field(String key) {
        return fields.getOrDefault(key, "");
    }

    /** A field the app URL-encoded itself before adding it to the form: decoded a second time. */
    public String encodedField(String key) {
        String v = field(key);
        try {
            return URLDecoder.decode(v, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    /** A form field the app URL-encoded as GBK (UpPic.asp's comment): decoded as GBK; "" when absent. */
    public String gbkField(String key) {
        return URLDecoder.decode(rawFields.getOrDefault(key, ""), Charset.forName("GBK"));
    }

    public boolean has(String key) {
        return fields.containsKey(key);
    }

    public Map<String, String> fields() {
        return fields;
    }

    /** A URL pointing at this server for a relative path such as "files/x.html"; absolute URLs stay. */
    public String url(String pathOrUrl) {
        if (pathOrUrl.isEmpty() || pathOrUrl.matches("(?i)https?://.*")) return pathOrUrl;
        return server.baseUrl() + (pathOrUrl.startsWith("/") ? "" : "/") + pathOrUrl;
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            String key = URLDecoder.decode(k, StandardCharsets.UTF_8);
            fields.put(key, URLDecoder.decode(v, StandardCharsets.UTF_8));
            rawFields.put(key, v);
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private void parseMultipart(byte[] body, String type) {
        String boundary = type.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher n = NAME.matcher(head), f = FILENAME.matcher(head);
            String field = n.find() ? n.group(1) : "";
            if (f.find()) upload(field, f.group(1), content);
            else fields.put(field, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private void upload(String field, String filename, byte[] bytes) {
        uploads.add(new Upload(field, filename, url("files/" + state.storeFile(filename, bytes)), bytes));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
