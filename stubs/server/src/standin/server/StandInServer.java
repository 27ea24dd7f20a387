// Stand-in for the app's backend, which cannot be reached from here: a small HTTP server on loopback
// (JDK com.sun.net.httpserver) that answers the app's calls from its own in-memory State.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class StandInServer {

    /** A route: answers one request. */
    public interface Handler {
        Reply handle(Req r) throws Exception;
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final State state = State.seed();
    private HttpServer http;

    private StandInServer() {
        // One line per area: each class registers its routes with route(name, handler).
        CoreRoutes.register(this);
        PictureRoutes.register(this);
        WalletRoutes.register(this);
        ProfileRoutes.register(this);
        CaseRoutes.register(this);
        OrderRoutes.register(this);
        LegacyRoutes.register(this);
        StartRoutes.register(this);
        ChatRoutes.register(this);
    }

    /**
     * Adds a route for a last path segment such as "NoticeList.asp" (matched case-insensitively), or
     * for a folder and segment such as "android/orderPicture.asp", which wins over the segment alone.
     */
    public void route(String lastSegment, Handler handler) {
        routes.put(lastSegment.toLowerCase(Locale.ROOT), handler);
    }

    /** Starts a server with fresh state seeded from /seed.json; port 0 takes a free port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            synchronized (state) {
                reply = answer(ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(HttpURLConnection.HTTP_INTERNAL_ERROR, e.toString());
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply answer(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            String name = path.substring("/files/".length());
            byte[] bytes = state.file(name);
            if (bytes == null) return Reply.status(HttpURLConnection.HTTP_NOT_FOUND, "no file " + name);
            String type = URLConnection.guessContentTypeFromName(name);
            if (type == null) type = "application/octet-stream";
            return Reply.bytes(type.startsWith("text/") ? type + "; charset=utf-8" : type, bytes);
        }
        Req r = new Req(this, ex);
        System.out.println("[stand-in] " + r.method + " " + ex.getRequestURI() + " " + r.fields());
        String lower = path.toLowerCase(Locale.ROOT);
        Handler h = routes.get(lower.substring(lower.lastIndexOf('/', lower.lastIndexOf('/') - 1) + 1));
        if (h == null) h = routes.get(r.name);
        if (h == null) {
            System.out.println("[stand-in] no route for " + r.name);
            return Reply.status(HttpURLConnection.HTTP_NOT_FOUND, "no route for " + r.name);
        }
        return h.handle(r);
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + s.baseUrl());
        Thread.currentThread().join();
    }
}
