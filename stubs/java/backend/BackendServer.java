package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend (the server at {@code http://203.0.113.10:31006/}): a plain JDK
 * HTTP server on the loopback address with in-memory state seeded from {@code backend/seed.json}.
 * It answers the POST endpoints of {@link Api} (flat JSON bodies, the multipart upload), serves
 * uploaded files back by GET at the path the upload returned, and stands in plainly for the
 * WeChat sign-in calls (GET {@code sns/oauth2/access_token} and {@code sns/userinfo}) under the
 * same address. SMS codes are written to the log instead of being texted, and payment always
 * answers unpaid.
 * <p>
 * Alone: {@code main} with the port as args[0]. In tests: {@link #start(int)} (0 = a free port),
 * then point the system properties {@code mytown.server} and {@code mytown.wechat} at
 * {@link #baseUrl()}.
 */
public class BackendServer {
    /** Shown for the seed's image paths (images/...): a 1x1 grey PNG. */
    private static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final String baseUrl;
    private final Data data;
    private final Api api;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** WeChat stand-in: access token to openid. */
    private final Map<String, String> wechatTokens = new HashMap<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        data = Data.load();
        api = new Api(data, baseUrl);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                BackendServer.this.handle(exchange);
            }
        });
        server.start();
    }

    /** Starts a server with fresh seed data on the port (0 = a free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
        }
    }

    /** The address with a trailing slash, e.g. {@code http://127.0.0.1:31006/}. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code "sent" to a phone (the same one the log shows), or null. */
    public synchronized String sentCode(String phone) {
        return data.codes.get(phone);
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 31006);
        System.out.println("Backend stand-in at " + s.baseUrl());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path);
                return;
            }
            byte[] body = read(ex.getRequestBody());
            Object reply;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                reply = "common/PublicOperation/UploadPicMobile".equals(path) ? api.upload(parts(body, type)) : null;
            } else {
                JsonElement json = json(new String(body, StandardCharsets.UTF_8).trim());
                reply = json != null && json.isJsonObject() ? api.call(path, new Api.Req(json.getAsJsonObject())) : Api.err("请求格式错误");
            }
            if (reply == null) {
                send(ex, 404, "application/json; charset=utf-8", gson.toJson(Api.err("接口不存在")).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(Api.err("服务器错误")).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Files (uploads, seed placeholders) and the WeChat stand-in. */
    private void get(HttpExchange ex, String path) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if ("sns/oauth2/access_token".equals(path)) {
            String code = q.get("code");
            if (code == null || code.isEmpty()) {
                sendJson(ex, Api.map("errcode", 40029, "errmsg", "invalid code"));
                return;
            }
            String openid = "o" + UUID.nameUUIDFromBytes(("openid:" + code).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            String token = UUID.nameUUIDFromBytes(("token:" + code).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            wechatTokens.put(token, openid);
            sendJson(ex, Api.map("access_token", token, "expires_in", 7200, "refresh_token", "r" + token,
                    "openid", openid, "scope", "snsapi_userinfo", "unionid", "u" + openid));
        } else if ("sns/userinfo".equals(path)) {
            String openid = q.get("openid");
            if (openid == null || !openid.equals(wechatTokens.get(q.get("access_token")))) {
                sendJson(ex, Api.map("errcode", 40001, "errmsg", "invalid credential"));
                return;
            }
            sendJson(ex, Api.map("openid", openid, "nickname", "微信用户" + openid.substring(openid.length() - 4), "sex", 0,
                    "province", "", "city", "", "country", "CN", "headimgurl", baseUrl + Api.DEFAULT_AVATAR,
                    "language", "zh_CN", "unionid", "u" + openid, "privilege", new ArrayList<>()));
        } else if (data.files.containsKey(path)) {
            String type = path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "image/png";
            send(ex, 200, type, data.files.get(path));
        } else if (path.startsWith("images/") && (path.endsWith(".png") || path.endsWith(".jpg"))) {
            send(ex, 200, "image/png", PLACEHOLDER);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The body as JSON; an empty body (sent when the app has no parameters) is an empty object. */
    private static JsonElement json(String text) {
        try {
            return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private void sendJson(HttpExchange ex, Object reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    /** The {@code img} parts of a multipart/form-data body as {file name, bytes}. */
    private static List<Object[]> parts(byte[] body, String contentType) {
        List<Object[]> out = new ArrayList<>();
        String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                if (headers.matches("(?is).*[; ]name=\"img\".*")) {
                    String name = headers.matches("(?is).*filename=\"([^\"]*)\".*")
                            ? headers.replaceFirst("(?is).*filename=\"([^\"]*)\".*", "$1") : "img.png";
                    byte[] content = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
                    System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                    out.add(new Object[]{name, content});
                }
            }
            at = next;
        }
        return out;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
