package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

/**
 * Stands in for the remote servers the app talks to, on 127.0.0.1 with an ephemeral port:
 * - the suggest click log (http://clicks.example/clck/jclck/...): answers 200 and keeps each path;
 * - the suggest server (https://suggest.example/suggest/suggest-endings): answers a suggest JSON
 *   array made from the "part" parameter, gzipped when the request accepts gzip.
 * Any other path gets 404. {@link #pointAppHere()} sets the app's host settings to this server.
 */
public final class StandInServer implements AutoCloseable {

    private final HttpServer server;
    private final List<String> clicks = new CopyOnWriteArrayList<>();

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/clck/jclck/", exchange -> {
            clicks.add(exchange.getRequestURI().getRawPath());
            reply(exchange, 200, "text/plain", "ok");
        });
        server.createContext("/suggest/suggest-endings", exchange -> {
            String part = param(exchange.getRequestURI().getRawQuery(), "part");
            String json = "[\"\"," + quote(part) + ",[],{\"suggestions\":[[" + quote(part) + ",1.0],["
                    + quote(part + " online") + ",0.9]]}]";
            reply(exchange, 200, "application/json", json);
        });
        server.createContext("/", exchange -> reply(exchange, 404, "text/plain", "not found"));
        server.start();
    }

    /** The full URL of a path on this server. */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Points the app's host settings (system properties) at this server. */
    public void pointAppHere() {
        System.setProperty("clicklog.url", url("/clck/jclck"));
    }

    /** Raw paths of the click-log requests received, in order. */
    public List<String> clicks() {
        return clicks;
    }

    @Override
    public void close() {
        System.clearProperty("clicklog.url");
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(bytes);
            }
            bytes = out.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
