/**
 * Stand-in for the app's server (TMS API): serves POST <base>tms/app/api/<path> with JSON bodies, the app-token
 * header and the envelope {code, message, msg, data}, plus the multipart upload and GET of uploaded files (the
 * image host), on 127.0.0.1, from in-memory records; and the map service's place search (PlaceApi). The public methods below are the back office's steps that no screen does.
 */
package tmsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class TmsServer {
    static final String API = "/tms/app/api/";
    static final String FILES = "/tms/files/";
    /** Paths that work without a login. */
    private static final Set<String> OPEN = Set.of("userInfo/login", "userInfo/register", "userInfo/queryMobile",
            "userInfo/forgetPassword", "userInfo/loginOut", "smsSend/loginSmsSend", "smsSend/registerSmsSend",
            "smsSend/findSmsSend");
    private final Store store = new Store();
    private final Map<String, Call.Api> routes = new HashMap<>();
    private HttpServer http;

    public TmsServer() {
        AccountApi.register(routes);
        CompanyApi.register(routes);
        OrderApi.register(routes);
        HallApi.register(routes);
        WaybillApi.register(routes);
        FinanceApi.register(routes);
        FleetApi.register(routes);
        CommentApi.register(routes);
        DriverApi.register(routes);
        ReferenceApi.register(routes);
    }

    /** Starts serving on 127.0.0.1 at the port (0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        store.fileHost = baseUrl() + FILES.substring(1);
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** The host root, e.g. http://127.0.0.1:8082/ ; the API is at baseUrl() + "tms/app/api/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---- Back office: steps that no screen does ----

    /** The last SMS code sent to the phone, as its owner reads it in the text message (null if none). */
    public String smsCode(String phone) {
        synchronized (store) {
            JsonObject sms = store.first("sms", r -> phone.equals(Store.s(r, "mobile")));
            return sms == null ? null : Store.s(sms, "code");
        }
    }

    /** Certifies the company that the user (phone, loginUserType) submitted: bind status 1 → 2. */
    public void certifyCompany(String phone, int loginUserType) {
        synchronized (store) {
            CompanyApi.audit(store, phone, loginUserType, true, null);
        }
    }

    /** Rejects the submitted company with a reason: bind status 1 → 3. */
    public void rejectCompany(String phone, int loginUserType, String reason) {
        synchronized (store) {
            CompanyApi.audit(store, phone, loginUserType, false, reason);
        }
    }

    /** Passes (auditState 1 → 2) or rejects (1 → 3, with the note) a driver's certification. */
    public void auditDriver(String phone, boolean pass, String note) {
        synchronized (store) {
            DriverApi.audit(store, phone, pass, note);
        }
    }

    /** Answers the oldest unanswered feedback message left from that phone. */
    public void replyFeedback(String phone, String answer) {
        synchronized (store) {
            CompanyApi.reply(store, phone, answer);
        }
    }

    /** Ends an order's bidding now, as its validity time would: the lowest quote is dealt (order 1 → 2). */
    public void closeBidding(String orderNo) {
        synchronized (store) {
            HallApi.close(store, OrderApi.byNumber(store, orderNo));
        }
    }

    /** Sets how long the biddings published from now on stay open (two hours unless set). */
    public void biddingTime(Duration time) {
        synchronized (store) {
            store.biddingMillis = time.toMillis();
        }
    }

    /** Settles a signed schedule with its signed quantities: schedule 3 → 4 (awaiting the carrier's confirmation). */
    public void settleSchedule(String scheduleNo) {
        synchronized (store) {
            WaybillApi.settle(store, scheduleNo);
        }
    }

    /** Makes the statements of the confirmed schedules not billed yet: one per waybill (carrier) and per order (shipper). */
    public List<String> makeStatements() {
        synchronized (store) {
            return FinanceApi.make(store);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith(FILES)) {
                byte[] bytes;
                synchronized (store) {
                    bytes = store.files.get(path.substring(FILES.length()));
                }
                if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, String.valueOf(URLConnection.guessContentTypeFromName(path)), bytes);
                return;
            }
            JsonObject reply;
            if ("GET".equals(ex.getRequestMethod()) && path.equals(PlaceApi.PATH)) {
                reply = PlaceApi.search(store, ex.getRequestURI().getRawQuery());
            } else if (!"POST".equals(ex.getRequestMethod()) || !path.startsWith(API)) {
                reply = envelope("404", "接口不存在", null);
            } else {
                byte[] in = ex.getRequestBody().readAllBytes();
                String route = path.substring(API.length());
                synchronized (store) {
                    reply = route.equals("upload") ? upload(ex.getRequestHeaders().getFirst("Content-Type"), in)
                            : call(route, ex.getRequestHeaders().getFirst("app-token"), new String(in, StandardCharsets.UTF_8));
                }
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private JsonObject call(String route, String token, String json) {
        Call.Api api = routes.get(route);
        if (api == null) return envelope("404", "接口不存在：" + route, null);
        try {
            JsonElement parsed = json.isBlank() ? new JsonObject() : JsonParser.parseString(json);
            JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            if (Store.blank(token)) token = Store.s(body, "token");
            JsonObject user = token == null ? null : store.get("users", store.tokens.get(token));
            if (user == null && !OPEN.contains(route)) return envelope("207", "登录已失效，请重新登录", null);
            HallApi.expire(store);
            return envelope("200", "操作成功", api.handle(new Call(body, user, token, store)));
        } catch (Call.Refusal r) {
            return envelope(r.code, r.getMessage(), null);
        } catch (JsonParseException e) {
            return envelope("500", "请求格式错误", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope("500", "服务器内部错误：" + e, null);
        }
    }

    private static JsonObject envelope(String code, String message, JsonElement data) {
        return Store.obj("code", code, "message", message, "msg", message, "data", data);
    }

    /**
     * Multipart upload, form field "file": keeps the bytes (served here under FILES), answers {fileUrl, filePath
     * (relative)}; fileUrl is under FILES, the image host that the app is set to prefix to stored paths and strip.
     */
    private JsonObject upload(String contentType, byte[] in) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return envelope("500", "请以 multipart/form-data 上传文件", null);
        String boundary = "--" + contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(in, StandardCharsets.ISO_8859_1);
        for (int at = text.indexOf(boundary), next; at >= 0; at = next) {
            next = text.indexOf(boundary, at + boundary.length());
            if (next < 0) break;
            int headStart = at + boundary.length();
            int headEnd = text.indexOf("\r\n\r\n", headStart);
            if (headEnd < 0 || headEnd > next) continue;
            String head = text.substring(headStart, headEnd);
            if (!head.contains("name=\"file\"")) continue;
            String ext = "";
            int f = head.indexOf("filename=\"");
            if (f >= 0) {
                String name = head.substring(f + 10, head.indexOf('"', f + 10));
                if (name.lastIndexOf('.') >= 0) ext = name.substring(name.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "");
            }
            String filePath = "upload/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/"
                    + UUID.randomUUID().toString().replace("-", "") + ext;
            store.files.put(filePath, Arrays.copyOfRange(in, headEnd + 4, Math.max(headEnd + 4, next - 2)));
            return envelope("200", "上传成功", Store.obj("fileUrl", store.fileUrl(filePath),
                    "filePath", filePath));
        }
        return envelope("500", "缺少文件字段 file", null);
    }

    /** Runs the server alone: java tmsserver.TmsServer [port] (0 or none picks a free port and prints it). */
    public static void main(String[] args) throws IOException {
        TmsServer server = new TmsServer();
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("TMS stand-in server on port " + port + ", API at " + server.baseUrl() + "tms/app/api/");
    }
}
