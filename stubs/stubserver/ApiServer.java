/*
 * Stands in for the app's own API server (AppConfig.DEFULT_URL, DEFULT_URL_A, DEFULT_IMG_URL), which can't be had
 * here. A small working replacement on 127.0.0.1 at a free port (JDK com.sun.net.httpserver), state in memory,
 * seeded from stubs/stubserver/seed.json (read relative to the project root). It takes the app's form-encoded or
 * multipart POSTs with a raw "Authorization: <token>" header, answers {"header":{"code","message"},"body":{..}}
 * (code "0000" done, "0001" refused, "0002" log in first, "PAY0001" order refused with a message), does each
 * endpoint's work (Api.java), and serves every other GET path as a small placeholder PNG (or the file uploaded there).
 * No SMS gateway exists: a code "sent" is printed and kept for lastSmsCode(phone).
 */
package stubserver;

import com.lanreza.meimeida.util.AppConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiServer {

    static final String SEED = "stubs/stubserver/seed.json";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;

    private ApiServer(Api api) throws IOException {
        this.api = api;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a fresh server (state from the seed) and points AppConfig's three base URLs at it. */
    public static ApiServer start() throws Exception {
        String seed = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
        ApiServer server = new ApiServer(new Api(new JSONObject(seed)));
        server.http.start();
        String base = "http://127.0.0.1:" + server.port();
        server.api.base = base;
        AppConfig.DEFULT_IMG_URL = base;
        AppConfig.DEFULT_URL = base + "/";
        AppConfig.DEFULT_URL_A = base + "/";
        return server;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last SMS code "sent" to this phone number, or null. */
    public String lastSmsCode(String phone) {
        synchronized (api) {
            return api.smsCodes.get(phone);
        }
    }

    /** Sets the version code that intro reports (e.g. above the app's, to have the update offered). */
    public void setAppVersionCode(String versionCode) throws Exception {
        synchronized (api) {
            api.seed.getJSONObject("appInfo").put("versionCode", versionCode);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = readAll(ex);
            if (path.startsWith("/api/") && "POST".equals(ex.getRequestMethod())) {
                Req req = parse(ex, in);
                JSONObject answer;
                synchronized (api) {
                    answer = api.call(path.substring(5), req);
                }
                if (answer == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else if ("GET".equals(ex.getRequestMethod()) && path.length() > 1) {
                byte[] file;
                synchronized (api) {
                    file = api.uploads.get(path);
                }
                if (file != null) {
                    send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
                } else if (path.startsWith("/download/")) {
                    // Download paths answer a short text body under the Android package type, not
                    // an installable package, so an install started from a download here cannot
                    // succeed.
                    send(ex, 200, "application/vnd.android.package-archive", "placeholder apk".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/png", png(path));
                }
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** One request: its parameters in the order sent (repeated keys kept), its files, its token. */
    static final class Req {
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        String token;

        String get(String key) {
            List<String> v = params.get(key);
            return v == null || v.get(0) == null || v.get(0).isEmpty() ? null : v.get(0);
        }

        List<String> all(String key) {
            List<String> v = params.get(key);
            return v == null ? new ArrayList<>() : v;
        }

        void add(String key, String value) {
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    static Req parse(HttpExchange ex, byte[] body) throws IOException {
        Req req = new Req();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        req.token = auth == null || auth.trim().isEmpty() ? null : auth.trim();
        form(req, ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(req, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            form(req, new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private static void form(Req req, String text) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            req.add(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Parts end at the next boundary line, or at the end of the body when the closing boundary is missing. */
    private static void multipart(Req req, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int at = all.indexOf(delim);
        while (at >= 0) {
            int start = at + delim.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf("\r\n" + delim, start);
            String part = all.substring(start, next < 0 ? all.length() : next);
            if (part.startsWith("\r\n")) part = part.substring(2);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (next < 0 && content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = attr(head, "name");
                if (name != null && attr(head, "filename") != null) {
                    req.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                } else if (name != null) {
                    req.add(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            at = next < 0 ? -1 : next + 2;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    /** A 32x32 PNG of one colour taken from the path, so different images look different. */
    static byte[] png(String path) throws IOException {
        int w = 32, h = 32, rgb = 0x404040 | (path.hashCode() & 0xbfbfbf);
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        new DataOutputStream(ihdr).writeInt(w);
        new DataOutputStream(ihdr).writeInt(h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", pixels.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
