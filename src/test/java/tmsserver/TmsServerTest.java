package tmsserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in server's own rules that the app's jobs rest on, over HTTP. */
public class TmsServerTest {
    private final TmsServer server = new TmsServer();
    private final HttpClient http = HttpClient.newHttpClient();

    @Before
    public void start() throws Exception {
        server.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loginWithAWrongPasswordOrUnknownPhoneIsRefused() throws Exception {
        account("13900000001", 1);
        assertRefused("密码错误", post(null, "userInfo/login", "mobile", "13900000001", "loginUserType", 1, "type", 0, "password", "wrong1"));
        assertRefused("该手机号未注册", post(null, "userInfo/login", "mobile", "13900000001", "loginUserType", 2, "type", 0, "password", "abc123"));
    }

    @Test
    public void pathsThatNeedALoginAnswer207WithoutAValidToken() throws Exception {
        String token = account("13900000002", 1);
        assertEquals("207", post(null, "order/page").get("code").getAsString());
        assertEquals("207", post("unknown", "order/page").get("code").getAsString());
        ok(token, "order/page");
        ok(token, "userInfo/loginOut");
        assertEquals("207", post(token, "order/page").get("code").getAsString());
    }

    @Test
    public void registerAndSmsLoginTakeOnlyTheTextedCode() throws Exception {
        String phone = "13900000003";
        String check = ok(null, "smsSend/registerSmsSend", "mobile", phone).getAsString();
        String wrong = String.format("%06d", (Integer.parseInt(server.smsCode(phone)) + 1) % 1_000_000);
        Object[] form = {"mobile", phone, "password", "abc123", "passwordAgain", "abc123", "checkCode", check, "loginUserType", 3};
        assertRefused("验证码错误", post(null, "userInfo/register", with(form, "smsCode", wrong)));
        ok(null, "userInfo/register", with(form, "smsCode", server.smsCode(phone)));
        assertRefused("该手机号已注册", post(null, "userInfo/register", with(form, "smsCode", server.smsCode(phone))));
        String login = ok(null, "smsSend/loginSmsSend", "mobile", phone, "loginUserType", 3).getAsString();
        ok(null, "userInfo/login", "mobile", phone, "loginUserType", 3, "type", 1, "checkCode", login, "smsCode", server.smsCode(phone));
        assertRefused("验证码已使用，请重新获取", post(null, "userInfo/login", "mobile", phone, "loginUserType", 3, "type", 1,
                "checkCode", login, "smsCode", server.smsCode(phone)));
    }

    @Test
    public void pagesSplitTheRecords() throws Exception {
        String carrier = account("13900000004", 2);
        for (int i = 0; i < 12; i++) ok(carrier, "oftenRunRoute/create", "beginAddress", "湖北-武汉" + i, "receiveAddress", "湖南-长沙");
        JsonObject page = ok(carrier, "oftenRunRoute/page", "pageRequestVo", Map.of("pageNum", 3, "pageSize", 5)).getAsJsonObject();
        assertEquals("[3, 5, 3, 2, 12]", List.of(page.get("pageNum"), page.get("pageSize"), page.get("pages"), page.get("size"), page.get("total")).toString());
        assertEquals("湖北-武汉1", page.getAsJsonArray("list").get(0).getAsJsonObject().get("beginAddress").getAsString());
    }

    @Test
    public void anOrderRunsFromBiddingToAnInvoicedStatement() throws Exception {
        String shipper = account("13900000011", 1);
        String carrier = account("13900000012", 2);
        ok(shipper, "companyInfo/create", "companyName", "甲钢贸", "contacts", "张三", "contactMobile", "13900000011", "businessLocation", "upload/a.jpg");
        ok(carrier, "companyInfo/create", "companyName", "乙物流", "contacts", "李四", "contactMobile", "13900000012",
                "businessLocation", "upload/b.jpg", "roadLocation", "upload/c.jpg");
        server.certifyCompany("13900000011", 1);
        server.certifyCompany("13900000012", 2);
        long now = System.currentTimeMillis();
        ok(shipper, "order/create", "transportType", 1, "priceTerms", 1, "feeType", 1, "status", 1, "orderMessageList", List.of(
                Map.of("type", 1, "province", "湖北省", "city", "武汉市", "area", "江夏区", "planTime", now),
                Map.of("type", 2, "province", "湖南省", "city", "长沙市", "area", "岳麓区", "planTime", now + 86_400_000)),
                "orderItemList", List.of(Map.of("categoryName", "螺纹钢", "spec", "Φ20", "weightType", 1, "originalNum", 10, "originalWeightStr", "30.5")));
        JsonObject bidding = first(ok(carrier, "bidding/page", "receiveAddress", "长沙市"));
        ok(carrier, "bidding/create", "biddingNo", str(bidding, "biddingNo"), "prices", List.of(Map.of("priceType", 0, "priceStr", "100")));
        server.closeBidding(str(bidding, "orderNo"));
        JsonObject order = ok(shipper, "order/getOrderDetail", "orderNo", str(bidding, "orderNo")).getAsJsonObject();
        JsonObject quote = order.getAsJsonArray("biddingQuoteList").get(0).getAsJsonObject();
        assertEquals("[2, 3050.00]", List.of(order.get("status"), quote.get("totalPriceStr").getAsString()).toString());
        ok(shipper, "order/updateStatusWithConfirm", "id", order.get("id"), "pId", quote.get("id"), "biddingNo", str(quote, "biddingNo"));

        String waybillNo = str(first(ok(carrier, "waybill/page", "status", 1)), "waybillNo");
        ok(carrier, "waybill/verify", "waybillNo", waybillNo);
        ok(carrier, "waybillSchedule/createBatch", "waybillNo", waybillNo, "messages",
                List.of(Map.of("carNo", "鄂A12345", "driverName", "王五", "driverMobile", "13900000013", "waybillScheduleType", 1)));
        JsonObject schedule = first(ok(carrier, "waybillSchedule/page", "status", 1));
        String scheduleNo = str(schedule, "scheduleNo");
        JsonObject goods = ok(carrier, "waybillScheduleItem/getGoods", "waybillNo", waybillNo).getAsJsonArray().get(0).getAsJsonObject();
        ok(carrier, "waybillSchedule/load", "scheduleNo", scheduleNo, "load", Map.of("loadTime", now), "attachments",
                List.of(Map.of("location", "upload/out.jpg", "attachmentType", 1)), "items", List.of(Map.of("waybillItemId",
                        goods.get("waybillItemId"), "loadNum", 10, "loadWeightStr", "30.5")));
        JsonObject line = ok(carrier, "waybillSchedule/detail/sign", "scheduleNo", scheduleNo).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject();
        ok(carrier, "waybillSchedule/sign", "scheduleNo", scheduleNo, "sign", Map.of("signName", "赵六", "signTime", now + 3_600_000),
                "prices", List.of(Map.of("priceType", 0, "priceStr", "100")), "items", List.of(Map.of("id", line.get("id"), "signNum", 10, "signWeightStr", "30")));
        server.settleSchedule(scheduleNo);
        ok(carrier, "waybillSchedule/verify", "id", schedule.get("id"));

        assertEquals(2, server.makeStatements().size());
        JsonObject statement = first(ok(carrier, "financeStatementWaybill/page", "status", 1));
        assertEquals("3000.00", str(statement, "totalAmountStr"));
        ok(carrier, "financeStatementWaybill/verify", "statementNo", str(statement, "statementNo"));
        ok(carrier, "financeStatementWaybill/upload_invoice", "statementNo", str(statement, "statementNo"),
                "attachments", List.of(Map.of("location", "upload/invoice.jpg")));
        assertEquals(1, ok(carrier, "financeStatementWaybill/myPage").getAsJsonObject().get("hasInvoiceCount").getAsInt());
        assertEquals(6, ok(carrier, "waybill/detail", "waybillNo", waybillNo).getAsJsonObject().get("status").getAsInt());
        assertEquals(1, ok(shipper, "financeStatementOrder/page", "status", 1).getAsJsonObject().get("total").getAsInt());
    }

    @Test
    public void anUploadedFileIsServedBack() throws Exception {
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, 1};
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n"
                .getBytes(StandardCharsets.UTF_8));
        body.write(bytes);
        body.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
        JsonObject reply = JsonParser.parseString(http.send(HttpRequest.newBuilder(URI.create(server.baseUrl() + "tms/app/api/upload"))
                .header("Content-Type", "multipart/form-data; boundary=XyZ").POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray()))
                .build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
        JsonObject data = reply.getAsJsonObject("data");
        assertEquals(true, str(data, "filePath").endsWith(".png") && str(data, "fileUrl").endsWith(str(data, "filePath")));
        assertArrayEquals(bytes, http.send(HttpRequest.newBuilder(URI.create(server.baseUrl() + "tms/files/" + str(data, "filePath"))).build(),
                HttpResponse.BodyHandlers.ofByteArray()).body());
    }

    /** Registers through the texted code and logs in with the password; returns the token. */
    private String account(String phone, int role) throws Exception {
        String check = ok(null, "smsSend/registerSmsSend", "mobile", phone).getAsString();
        ok(null, "userInfo/register", "mobile", phone, "password", "abc123", "passwordAgain", "abc123",
                "smsCode", server.smsCode(phone), "checkCode", check, "loginUserType", role);
        return str(ok(null, "userInfo/login", "mobile", phone, "loginUserType", role, "type", 0, "password", "abc123").getAsJsonObject(), "token");
    }

    private JsonObject post(String token, String path, Object... keysAndValues) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.baseUrl() + "tms/app/api/" + path))
                .POST(HttpRequest.BodyPublishers.ofString(new Gson().toJson(body)));
        if (token != null) request.header("app-token", token);
        return JsonParser.parseString(http.send(request.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    /** Posts, expects code 200 and returns the data. */
    private JsonElement ok(String token, String path, Object... keysAndValues) throws Exception {
        JsonObject reply = post(token, path, keysAndValues);
        assertEquals(path + ": " + reply.get("message"), "200", reply.get("code").getAsString());
        return reply.get("data");
    }

    private static void assertRefused(String message, JsonObject reply) {
        assertEquals("500 " + message, reply.get("code").getAsString() + " " + reply.get("message").getAsString());
    }

    private static JsonObject first(JsonElement page) {
        return page.getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static Object[] with(Object[] form, String key, Object value) {
        Object[] all = java.util.Arrays.copyOf(form, form.length + 2);
        all[form.length] = key;
        all[form.length + 1] = value;
        return all;
    }
}
