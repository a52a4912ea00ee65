/** Stand-in for the app's server: one API request (its JSON body and the logged-in user) and the paging rule. */
package tmsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;

final class Call {
    /** The handler of one API path; returns the envelope's data (null for none). */
    interface Api {
        JsonElement handle(Call call);
    }

    /** A request the server turns down: the envelope gets this code and message. */
    static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    final JsonObject body;
    final JsonObject user;
    final String token;
    final Store store;

    Call(JsonObject body, JsonObject user, String token, Store store) {
        this.body = body;
        this.user = user;
        this.token = token;
        this.store = store;
    }

    static Refusal refuse(String message) {
        return new Refusal("500", message);
    }

    static void check(boolean ok, String message) {
        if (!ok) throw refuse(message);
    }

    String str(String key) {
        return Store.s(body, key);
    }

    /** A field the request must carry. */
    String need(String key, String message) {
        String v = str(key);
        check(!Store.blank(v), message);
        return v.trim();
    }

    Long lng(String key) {
        return Store.l(body, key);
    }

    int integer(String key) {
        return Store.i(body, key);
    }

    long userId() {
        return user.get("id").getAsLong();
    }

    int role() {
        return Store.i(user, "loginUserType");
    }

    void role(int needed) {
        check(role() == needed, new String[]{"", "仅货主可操作", "仅承运商可操作", "仅司机可操作"}[needed]);
    }

    /** The user's record of a table by the request's id field; refused when missing or someone else's. */
    JsonObject own(String table, Long id, String what) {
        JsonObject r = store.get(table, id);
        check(r != null && Long.valueOf(userId()).equals(Store.l(r, "userId")), what + "不存在");
        return r;
    }

    /** Status filter of list requests: status, or manyStatus such as [9,10]. */
    boolean statusMatches(int status) {
        if (body.has("manyStatus") && body.get("manyStatus").isJsonArray() && body.getAsJsonArray("manyStatus").size() > 0) {
            for (JsonElement e : body.getAsJsonArray("manyStatus")) if (e.getAsInt() == status) return true;
            return false;
        }
        return lng("status") == null || integer("status") == status;
    }

    /** Paging from pageRequestVo {pageNum, pageSize}: data {pageNum, pageSize, pages, size, total, list}. */
    JsonObject page(List<JsonObject> rows) {
        JsonObject vo = body.has("pageRequestVo") && body.get("pageRequestVo").isJsonObject()
                ? body.getAsJsonObject("pageRequestVo") : new JsonObject();
        int pageNum = Math.max(1, Store.i(vo, "pageNum"));
        int pageSize = Store.i(vo, "pageSize") > 0 ? Store.i(vo, "pageSize") : 10;
        int total = rows.size();
        int from = Math.min(total, (pageNum - 1) * pageSize);
        List<JsonObject> list = rows.subList(from, Math.min(total, from + pageSize));
        return Store.obj("pageNum", pageNum, "pageSize", pageSize, "pages", (total + pageSize - 1) / pageSize,
                "size", list.size(), "total", total, "list", Store.arr(list));
    }
}
