/*
 * Serves plain HTTP on loopback and computes every answer from the request path, the query or
 * fresh random ids, where the remote services return real suggestions, dashboards, images and
 * safe-browsing verdicts.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the remote servers the app talks to, on 127.0.0.1 with an ephemeral port:
 * - the suggest click log (http://clicks.example/clck/jclck/...): answers 200 and keeps each path;
 * - the suggest server (https://suggest.example/suggest/suggest-endings): answers a suggest JSON
 *   array made from the "part" parameter (gzipped when the request accepts gzip): the part as a
 *   place, a "nav" entry to http://<part's letters and digits>.example/ (when it has any), a
 *   "fact", and the suggestions "<part>", "<part> online" and "<part> wiki";
 * - the dashboard server (bro_dashboard_url_format): a JSON array with one node per host of the
 *   "hosts" parameter (id the reversed host, logo URLs derived from the host), or 500
 *   when a host is under .invalid;
 * - the logo and favicon servers (logo URLs of that JSON, bro_favicon_url_format): a PNG whose
 *   colour derives from the path;
 * - the safe-browsing URL-info service (https://sba.yandex.net/urlinfo): a JSON array whose object
 *   has the lists malware, fraud, hash, spam, promo, content, porno, unwanted, mitb and payment;
 *   the list named by the "url" parameter's host (a host under "<list>.example", e.g.
 *   bad.malware.example) holds that URL, the others are empty;
 * - the analytics report host (the library's "metrica.host" setting): a POST to /report holds a
 *   JSON array of events; it answers 200 and keeps each event with the api_key of the query;
 * - the analytics startup host (the same setting): GET /startup answers the device's identifiers,
 *   {"device_id", "uuid", "clids"}: a device that sends a deviceid issued here gets its ids again,
 *   any other gets new random ones; the clids are those of the "clids" parameter (name:value,...).
 * Any other path gets 404. {@link #pointAppHere()} sets the app's host settings to this server.
 */
public final class StandInServer implements AutoCloseable {

    private final HttpServer server;
    private final List<String> clicks = new CopyOnWriteArrayList<>();
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();
    private final Map<String, String> uuids = new ConcurrentHashMap<>();

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/clck/jclck/", exchange -> {
            clicks.add(exchange.getRequestURI().getRawPath());
            reply(exchange, 200, "text/plain", "ok");
        });
        server.createContext("/suggest/suggest-endings", exchange -> {
            String part = param(exchange.getRequestURI().getRawQuery(), "part");
            String host = part.toLowerCase().replaceAll("[^a-z0-9]", "");
            String nav = host.isEmpty() ? "" : ",[\"nav\"," + quote(part) + "," + quote(part + " - official site") + ","
                    + quote(host + ".example") + "," + quote("http://" + host + ".example/") + "]";
            String json = "[\"\"," + quote(part) + ",[[" + quote(part) + ",1.0,{\"tpah\":[0," + part.length() + "]}]]" + nav
                    + ",[\"fact\"," + quote(part) + "," + quote("About " + part) + "],{\"suggestions\":[["
                    + quote(part) + ",1.0,{\"src\":\"Pers\"}],[" + quote(part + " online") + ",0.9],["
                    + quote(part + " wiki") + ",0.8]]}]";
            reply(exchange, 200, "application/json", json);
        });
        server.createContext("/dashboard", exchange -> {
            StringBuilder json = new StringBuilder();
            for (String host : param(exchange.getRequestURI().getRawQuery(), "hosts").split(",")) {
                if (host.endsWith(".invalid")) {
                    reply(exchange, 500, "text/plain", "no dashboard for " + host);
                    return;
                }
                String[] labels = host.split("\\.");
                Collections.reverse(Arrays.asList(labels));
                json.append(json.length() == 0 ? "[" : ",").append("{\"id\":").append(quote(String.join(".", labels)))
                        .append(",\"nodes\":[").append(quote(host)).append("],\"resources\":{\"logo_main\":").append(quote(url("/logo/main/" + host)))
                        .append(",\"logo_sub\":").append(quote(url("/logo/sub/" + host))).append("}}");
            }
            reply(exchange, 200, "application/json", json.length() == 0 ? "[]" : json.append("]").toString());
        });
        server.createContext("/report", exchange -> {
            try {
                JSONArray batch = new JSONArray(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                for (int i = 0; i < batch.length(); i++) {
                    events.add(batch.getJSONObject(i).put("api_key", param(exchange.getRequestURI().getRawQuery(), "api_key")));
                }
                reply(exchange, 200, "text/plain", "ok");
            } catch (JSONException e) {
                reply(exchange, 400, "text/plain", e.getMessage());
            }
        });
        server.createContext("/startup", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String deviceId = param(query, "deviceid");
            if (!uuids.containsKey(deviceId)) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                uuids.put(deviceId, UUID.randomUUID().toString().replace("-", ""));
            }
            StringBuilder clids = new StringBuilder();
            for (String clid : param(query, "clids").split(",")) {
                if (clid.contains(":")) {
                    clids.append(clids.length() == 0 ? "" : ",").append(quote(clid.substring(0, clid.indexOf(':'))))
                            .append(':').append(quote(clid.substring(clid.indexOf(':') + 1)));
                }
            }
            reply(exchange, 200, "application/json", "{\"device_id\":" + quote(deviceId) + ",\"uuid\":" + quote(uuids.get(deviceId))
                    + ",\"clids\":{" + clids + "}}");
        });
        server.createContext("/urlinfo", exchange -> {
            String url = param(exchange.getRequestURI().getRawQuery(), "url");
            String host = String.valueOf(URI.create(url).getHost());
            StringBuilder json = new StringBuilder("[{");
            for (String list : new String[] {"malware", "fraud", "hash", "spam", "promo", "content", "porno", "unwanted", "mitb", "payment"}) {
                json.append(json.length() == 2 ? "" : ",").append(quote(list))
                        .append(host.endsWith("." + list + ".example") ? ":[" + quote(url) + "]" : ":[]");
            }
            reply(exchange, 200, "application/json", json.append("}]").toString());
        });
        server.createContext("/logo/", exchange -> replyImage(exchange, 64));
        server.createContext("/favicon/", exchange -> replyImage(exchange, 16));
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
        System.setProperty("suggest.url", url("/suggest/suggest-endings"));
        System.setProperty("dashboard.url", url("/dashboard?hosts=%1$s&brand=%2$s&lang=%3$s&scale=%4$s"));
        System.setProperty("favicon.url", url("/favicon/%1$s"));
        System.setProperty("metrica.host", url(""));
        System.setProperty("safebrowsing.url", url("/urlinfo"));
    }

    /** The analytics events received, in order: type, name, value, time, api_key... */
    public List<JSONObject> events() {
        return events;
    }

    /** Raw paths of the click-log requests received, in order. */
    public List<String> clicks() {
        return clicks;
    }

    @Override
    public void close() {
        System.clearProperty("clicklog.url");
        System.clearProperty("suggest.url");
        System.clearProperty("dashboard.url");
        System.clearProperty("favicon.url");
        System.clearProperty("metrica.host");
        System.clearProperty("safebrowsing.url");
        server.stop(0);
    }

    /** A one-colour square PNG, its colour taken from the request path. */
    private static void replyImage(HttpExchange exchange, int size) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int rgb = exchange.getRequestURI().getPath().hashCode() & 0xffffff;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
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
