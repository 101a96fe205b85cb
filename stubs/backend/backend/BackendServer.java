/*
 * Backend stand-in for the app's HTTP API (not the real server). A small HTTPS server on 127.0.0.1
 * (key and self-signed certificate for 127.0.0.1 in stubs/backend/backend.p12, password "stand-in",
 * or the file named by backend.keystore; clients trust it through that file as their trust store)
 * that answers every endpoint in utils/constant/URLs.java that the app calls
 * (POST /client/<name>.action, form or multipart fields; JSON replies {status, data}) from data it
 * keeps in memory: the seed file (system property backend.seed, default stubs/backend/seed.json)
 * plus what the calls send. A second, plain HTTP listener on another port (imageHost) serves a
 * placeholder PNG (or the uploaded bytes) for the image URLs it hands out, /img/<name>.
 *
 * Seed users in stubs/backend/seed.json (the stored password is compared verbatim with the
 * `password` field a login sends; the app itself sends PasswordEncryptor.encrypt(pwd, email), so a
 * user the app logs in as should be registered through the app first):
 *   id 1   alice@example.com  password "alice-secret"  (buyer; also bound to third-party type "1" uid "weibo-1001")
 *   id 2   bob@example.com    password "bob-secret"    (buyer)
 *   id 100 flower@example.com password "flower-secret" (seller 花间小铺, freight 10 + 2 per extra item)
 *   id 101 wood@example.com   password "wood-secret"   (seller 木言家居, freight 15 + 5 per extra item)
 *   id 102 geek@example.com   password "geek-secret"   (seller 极客数码, free shipping)
 *
 * Refusals are {"status":"fail","data":{"errorMsg":code}}; an unknown or missing accessToken is
 * client_error_2. Start: java -cp gson.jar:out backend.BackendServer [port]  (prints 127.0.0.1:<port>).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final HttpServer images;
    private final Api api;

    private BackendServer(HttpServer server, HttpServer images, Store store) {
        this.server = server;
        this.images = images;
        this.api = new Api(store, imageHost());
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed named by backend.seed. */
    public static BackendServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            Store store = new Store(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json")));
            HttpsServer http = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.setHttpsConfigurator(new HttpsConfigurator(tls()));
            HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            BackendServer b = new BackendServer(http, images, store);
            http.createContext("/", b::handle);
            images.createContext("/img/", b::handle);
            http.start();
            images.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** TLS with the key in the stand-in's keystore. */
    private static SSLContext tls() throws IOException {
        char[] password = "stand-in".toCharArray();
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("backend.keystore", "stubs/backend/backend.p12")))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String host() { return "127.0.0.1:" + port(); }

    /** Host and port of the plain HTTP listener that serves the images (/img/), as a picture host would. */
    public String imageHost() { return "127.0.0.1:" + images.getAddress().getPort(); }

    public void stop() { server.stop(0); images.stop(0); }

    /** Test hook: marks an order paid and shipped, which no app call does. */
    public void payAndShip(String orderSn) {
        Store.Order o = api.findOrder(orderSn);
        o.paymentStatus = "2";
        o.shippingStatus = "2";
    }

    public static void main(String[] args) {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(b.host());
        // The server's own (non-daemon) thread keeps the process running.
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                image(ex, path.substring(5));
                return;
            }
            Map<String, String> params = new HashMap<>();
            Map<String, List<byte[]>> files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) multipart(body, type, params, files);
            else form(new String(body, StandardCharsets.UTF_8), params);
            Map<String, Object> reply = null;
            if (path.startsWith("/client/") && path.endsWith(".action"))
                reply = api.call(path.substring(8, path.length() - 7), params, files);
            if (reply == null) send(ex, 404, "application/json; charset=UTF-8", json(Api.map("error", "not_found")));
            else send(ex, 200, "application/json; charset=UTF-8", json(reply));
        } catch (RuntimeException e) {
            send(ex, 422, "application/json; charset=UTF-8", json(Api.map("error", String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    private static byte[] json(Object o) { return GSON.toJson(o).getBytes(StandardCharsets.UTF_8); }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    /** application/x-www-form-urlencoded fields, percent-encoded UTF-8. */
    private static void form(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /**
     * multipart/form-data: parts with a filename, or named "image" / "file", go to files (repeated
     * names kept in order); the others are UTF-8 text fields. Bytes map 1:1 to ISO-8859-1 chars.
     */
    static void multipart(byte[] body, String type, Map<String, String> params, Map<String, List<byte[]>> files) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf("\r\n" + delim, start);
            if (next < 0) break;
            String part = all.substring(start, next);
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd >= 0) {
                String head = part.substring(0, headEnd), content = part.substring(headEnd + 4);
                String name = attribute(head, "name"), filename = attribute(head, "filename");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (name != null) {
                    if (filename != null || name.equals("image") || name.equals("file"))
                        files.computeIfAbsent(name, k -> new ArrayList<>()).add(bytes);
                    else params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String attribute(String head, String attr) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(attr + "=")) return piece.substring(attr.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    /** /img/<name>[.png][_size]: the uploaded bytes under that name, else a 32x32 PNG in a colour taken from the name. */
    private void image(HttpExchange ex, String file) throws IOException {
        String name = file.contains(".") ? file.substring(0, file.indexOf('.')) : file;
        byte[] up = api.store.uploads.get(name);
        if (up != null) {
            boolean jpeg = up.length > 1 && (up[0] & 0xff) == 0xff && (up[1] & 0xff) == 0xd8;
            send(ex, 200, jpeg ? "image/jpeg" : "image/png", up);
            return;
        }
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new Color(0x808080 | (name.hashCode() & 0x7f7f7f)));
        g.fillRect(0, 0, 32, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }
}
