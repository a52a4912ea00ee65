/** Stand-in for the app's server: its in-memory records (Gson JsonObjects by table and id) and value helpers. */
package tmsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    static final Gson GSON = new Gson();
    final Map<String, Map<Long, JsonObject>> tables = new HashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    final JsonObject reference;
    /** How long a published bidding stays open. */
    long biddingMillis = 2 * 3600_000;
    /** Where uploaded files are served, e.g. http://127.0.0.1:8082/tms/files/ (set when the server starts). */
    String fileHost = "";
    private long lastId = 1000;
    private int lastNumber;

    Store() {
        try (InputStreamReader in = new InputStreamReader(
                Store.class.getResourceAsStream("/tmsserver/reference.json"), StandardCharsets.UTF_8)) {
            reference = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("tmsserver/reference.json is not on the class path", e);
        }
    }

    /** A stored file's full address: a relative location goes under the file host, a full one stays. */
    String fileUrl(String location) {
        return location.startsWith("http") ? location : fileHost + location;
    }

    long nextId() {
        return ++lastId;
    }

    JsonObject insert(String table, JsonObject record) {
        long id = nextId();
        record.addProperty("id", id);
        if (!record.has("createTime")) record.addProperty("createTime", System.currentTimeMillis());
        tables.computeIfAbsent(table, t -> new LinkedHashMap<>()).put(id, record);
        return record;
    }

    JsonObject get(String table, Long id) {
        return id == null ? null : tables.getOrDefault(table, Map.of()).get(id);
    }

    void remove(String table, long id) {
        tables.getOrDefault(table, new HashMap<>()).remove(id);
    }

    /** Records of a table that match, newest first. */
    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return tables.getOrDefault(table, Map.of()).values().stream().filter(test)
                .sorted(Comparator.comparingLong((JsonObject o) -> o.get("id").getAsLong()).reversed())
                .collect(Collectors.toList());
    }

    JsonObject first(String table, Predicate<JsonObject> test) {
        List<JsonObject> found = where(table, test);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A business number: prefix, date and a running sequence, e.g. DD202401010001. */
    String number(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ++lastNumber);
    }

    /** A message in the user's message centre (recordType 1 to handle, 2 system; isRead 1 unread). */
    void message(long userId, int type, String sourceId, int recordType, String title) {
        insert("messages", obj("userId", userId, "type", type, "sourceId", sourceId, "recordType", recordType,
                "isRead", 1, "title", title));
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v != null) o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            o.getAsJsonArray(key).forEach(e -> { if (e.isJsonObject()) l.add(e.getAsJsonObject()); });
        }
        return l;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Long l(JsonObject o, String key) {
        String v = s(o, key);
        try {
            return v == null || v.isEmpty() ? null : new BigDecimal(v).longValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static int i(JsonObject o, String key) {
        Long v = l(o, key);
        return v == null ? 0 : v.intValue();
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** A decimal from its text, or null when empty or not a number. */
    static BigDecimal dec(String v) {
        try {
            return blank(v) ? null : new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static BigDecimal decOrZero(JsonObject o, String key) {
        BigDecimal d = dec(s(o, key));
        return d == null ? BigDecimal.ZERO : d;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String weight(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    /** Puts money as key+"Str" (yuan) and key (cents), weight as key+"Str" (tons) and key (kg). */
    static void putMoney(JsonObject o, String key, BigDecimal yuan) {
        o.addProperty(key + "Str", money(yuan));
        o.addProperty(key, yuan.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue());
    }

    static void putWeight(JsonObject o, String key, BigDecimal tons) {
        o.addProperty(key + "Str", weight(tons));
        o.addProperty(key, tons.movePointRight(3).setScale(0, RoundingMode.HALF_UP).longValue());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Copies the fields of a request body into a record, leaving out the common request fields. */
    static JsonObject copyBody(JsonObject body, JsonObject into) {
        body.entrySet().forEach(e -> {
            if (!List.of("appVersion", "companyId", "companyName", "companyType", "source", "token", "userId", "id",
                    "pageRequestVo").contains(e.getKey())) into.add(e.getKey(), e.getValue().deepCopy());
        });
        return into;
    }
}
