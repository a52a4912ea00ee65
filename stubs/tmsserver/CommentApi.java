/** Stand-in for the app's server: ratings of signed schedules by shippers and carriers, which make up drivers' scores. */
package tmsserver;

import static tmsserver.Call.check;
import static tmsserver.Store.obj;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;

final class CommentApi {
    static void register(Map<String, Call.Api> r) {
        r.put("waybillScheduleEvaluate/page", c -> {
            check(c.role() != 3, "司机不能评价");
            List<JsonObject> mine = c.store.where("evaluations", e -> Store.l(e, "userId") == c.userId());
            if (c.integer("evaState") == 2) return c.page(mine);
            return c.page(c.store.where("schedules", s -> WaybillApi.visible(c, s) && Store.i(s, "status") >= 3 && Store.i(s, "status") <= 5
                    && mine.stream().noneMatch(e -> e.get("scheduleId").equals(s.get("id")))).stream()
                    .map(s -> obj("scheduleId", s.get("id"), "ownerNo", Store.s(s, "ownerNo"), "scheduleNo", Store.s(s, "scheduleNo"),
                            "driverName", Store.s(s, "driverName"), "carNo", Store.s(s, "carNo"), "evaState", 1)).toList());
        });
        r.put("waybillScheduleEvaluate/create", c -> {
            check(c.role() != 3, "司机不能评价");
            Long id = c.lng("scheduleId");
            JsonObject s = c.store.first("schedules", x -> WaybillApi.visible(c, x) && x.get("id").getAsLong() == (id == null ? -1 : id));
            check(s != null && Store.i(s, "status") >= 3 && Store.i(s, "status") <= 5, "运单未签收，不能评价");
            check(c.store.first("evaluations", e -> Store.l(e, "userId") == c.userId() && id.equals(Store.l(e, "scheduleId"))) == null, "该运单已评价");
            int total = c.integer("totalScore");
            int driver = c.integer("driverScore");
            check(total >= 1 && total <= 5 && driver >= 1 && driver <= 5, "请评分");
            c.store.insert("evaluations", obj("userId", c.userId(), "evaType", c.role(), "evaState", 2, "scheduleId", id,
                    "ownerNo", Store.s(s, "ownerNo"), "scheduleNo", Store.s(s, "scheduleNo"), "driverName", Store.s(s, "driverName"),
                    "driverMobile", Store.s(s, "driverMobile"), "totalScore", total, "driverScore", driver, "note", c.str("note"),
                    "createTimeStr", Store.time(System.currentTimeMillis())));
            return null;
        });
    }

    /** A driver's score: the mean driver rating of the schedules driven, to one decimal (0 before any rating). */
    static double score(Store store, String mobile) {
        return Math.round(10 * store.where("evaluations", e -> mobile.equals(Store.s(e, "driverMobile")))
                .stream().mapToInt(e -> Store.i(e, "driverScore")).average().orElse(0)) / 10.0;
    }
}
