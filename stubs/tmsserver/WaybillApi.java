/**
 * Stand-in for the app's server: carrier waybills (awarded orders) and their schedules, one per car or boat and
 * driver: dispatch, pick-up (load), sign, settle, confirm, cancel, change car; contacts and transport queries.
 */
package tmsserver;

import static tmsserver.Call.check;
import static tmsserver.Store.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class WaybillApi {
    static final String[] STATUS = {"", "待确认", "待调度", "已调度", "已签收", "已对账", "已开票", "", "", "已撤销", "系统撤销"};
    static final String[] SCHEDULE_STATUS = {"", "待提货", "运输中", "已签收", "待确认", "已确认", "", "", "", "已撤销", "系统撤销"};

    static void register(Map<String, Call.Api> r) {
        r.put("waybill/page", c -> {
            c.role(2);
            return c.page(c.store.where("waybills", w -> Store.l(w, "userId") == c.userId() && c.statusMatches(Store.i(w, "status"))));
        });
        r.put("waybill/detail", c -> ownWaybill(c));
        r.put("waybill/verify", c -> {
            JsonObject waybill = ownWaybill(c);
            check(Store.i(waybill, "status") == 1, "当前状态不能确认");
            setStatus(waybill, STATUS, 2);
            c.store.message(Store.l(waybill, "shipperId"), 4, Store.s(waybill, "orderNo"), 2,
                    "订单" + Store.s(waybill, "orderNo") + "承运商已确认接单");
            return null;
        });
        r.put("waybillSchedule/createBatch", WaybillApi::dispatch);
        Call.Api page = c -> c.page(c.store.where("schedules", s -> visible(c, s) && c.statusMatches(Store.i(s, "status"))));
        r.put("waybillSchedule/page", page);
        r.put("waybillSchedule/driverPage", page);
        r.put("waybillSchedule/detail/scheduleNo", WaybillApi::schedule);
        r.put("waybillSchedule/detail/ownerNo", WaybillApi::schedule);
        r.put("waybillSchedule/detail/sign", c -> {
            JsonObject s = schedule(c);
            check(Store.i(s, "status") == 2, "当前状态不能签收");
            return s;
        });
        r.put("waybillScheduleItem/getGoods", WaybillApi::goods);
        r.put("waybillSchedule/load", WaybillApi::load);
        r.put("waybillSchedule/sign", WaybillApi::sign);
        r.put("waybillSchedule/verify", c -> {
            JsonObject s = acting(c);
            check(Store.i(s, "status") == 4, "当前状态不能确认");
            setStatus(s, SCHEDULE_STATUS, 5);
            return null;
        });
        r.put("waybillSchedule/cancel", c -> {
            JsonObject s = acting(c);
            check(Store.i(s, "status") == 1, "只有待提货的运单可以撤销");
            s.addProperty("note", c.need("note", "请输入撤销原因"));
            setStatus(s, SCHEDULE_STATUS, 9);
            JsonObject waybill = waybill(c.store, Store.s(s, "waybillNo"));
            if (active(c.store, waybill).isEmpty()) setStatus(waybill, STATUS, 2);
            c.store.message(Store.l(s, "shipperId"), 4, Store.s(s, "orderNo"), 2, "运单" + Store.s(s, "ownerNo") + "已撤销：" + Store.s(s, "note"));
            return null;
        });
        r.put("waybillSchedule/modify", c -> {
            c.role(2);
            JsonObject s = schedule(c);
            check(Store.i(s, "status") == 1, "只有待提货的运单可以更换车辆");
            vehicle(c.body, s);
            return null;
        });
        r.put("base/queryContacts", c -> {
            String code = c.need("code", "单号不存在");
            check(c.store.first("schedules", s -> visible(c, s) && (code.equals(Store.s(s, "scheduleNo")) || code.equals(Store.s(s, "ownerNo")))) != null
                    || c.store.first("statements", s -> Store.l(s, "userId") == c.userId() && code.equals(Store.s(s, "statementNo"))) != null, "单号不存在");
            return c.store.reference.get("salesman");
        });
        // A blank or unknown order number finds no schedules (the screen shows its empty view).
        r.put("transPort/getScheduleByOrderNo", c -> {
            String orderNo = Store.blank(c.str("orderNo")) ? "" : c.str("orderNo").trim();
            return Store.arr(c.store.where("schedules", s -> visible(c, s) && orderNo.equals(Store.s(s, "orderNo"))));
        });
        r.put("transPort/getLocation", c -> {
            String cno = c.need("cno", "单号不存在");
            JsonObject s = c.store.first("schedules", x -> visible(c, x) && (cno.equals(Store.s(x, "scheduleNo")) || cno.equals(Store.s(x, "ownerNo"))));
            check(s != null, "单号不存在");
            // Only the signing place is a known position: it ends the track when the schedule is signed.
            JsonObject sign = s.getAsJsonObject("sign");
            JsonArray path = new JsonArray();
            JsonObject end = null;
            if (sign.has("lng") && sign.has("lat")) {
                end = obj("lng", sign.get("lng"), "lat", sign.get("lat"));
                JsonArray point = new JsonArray();
                point.add(sign.get("lng"));
                point.add(sign.get("lat"));
                path.add(point);
            }
            JsonArray list = new JsonArray();
            list.add(obj("cno", cno, "receiveAddress", end, "path", path));
            return list;
        });
    }

    static void setStatus(JsonObject record, String[] names, int status) {
        record.addProperty("status", status);
        record.addProperty("statusDesc", names[status]);
        record.addProperty("updateTime", System.currentTimeMillis());
    }

    /** The carrier's waybill for a confirmed order: the quote's prices, the order's route, times and goods. */
    static JsonObject create(Store store, JsonObject order, JsonObject quote) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject i : Store.list(order, "orderItemList")) {
            JsonObject item = i.deepCopy();
            item.addProperty("orderItemId", Store.l(i, "id"));
            item.addProperty("id", store.nextId());
            items.add(item);
        }
        JsonObject waybill = obj("userId", quote.get("userId"), "shipperId", order.get("userId"),
                "waybillNo", store.number("YD"), "companyName", Store.s(quote, "companyName"), "items", Store.arr(items),
                "messages", order.get("orderMessageList"), "prices", quote.get("prices"), "totalPrice", quote.get("totalPrice"),
                "totalPriceStr", Store.s(quote, "totalPriceStr"));
        for (String k : List.of("orderNo", "biddingNo", "quotationType", "quotationTypeDesc", "transportType", "transportTypeDesc",
                "priceTerms", "beginAddress", "receiveAddress", "num", "weight", "weightStr", "sendTime", "receiveTime")) {
            waybill.add(k, order.get(k));
        }
        setStatus(waybill, STATUS, 1);
        store.insert("waybills", waybill);
        store.message(Store.l(quote, "userId"), 5, Store.s(waybill, "waybillNo"), 1, "您有新的运单待确认：" + Store.s(waybill, "waybillNo"));
        return waybill;
    }

    static JsonObject waybill(Store store, String waybillNo) {
        JsonObject w = store.first("waybills", x -> Store.s(x, "waybillNo").equals(waybillNo));
        check(w != null, "运单不存在");
        return w;
    }

    /** Schedules of the waybill that are not cancelled. */
    static List<JsonObject> active(Store store, JsonObject waybill) {
        return store.where("schedules", s -> waybill.get("waybillNo").equals(s.get("waybillNo")) && Store.i(s, "status") < 9);
    }

    /** The back office settles a signed schedule with its signed quantities: 3 → 4. */
    static void settle(Store store, String scheduleNo) {
        JsonObject s = store.first("schedules", x -> Store.s(x, "scheduleNo").equals(scheduleNo));
        if (s == null || Store.i(s, "status") != 3) throw new IllegalStateException("schedule " + scheduleNo + " is not signed");
        for (JsonObject item : Store.list(s, "items")) {
            item.add("settleNum", item.get("signNum"));
            Store.putWeight(item, "settleWeight", Store.decOrZero(item, "signWeightStr"));
        }
        totals(s, "settle");
        setStatus(s, SCHEDULE_STATUS, 4);
        store.message(Store.l(s, "userId"), 5, Store.s(s, "waybillNo"), 1, "运单" + scheduleNo + "已结算，请确认");
    }

    private static JsonObject ownWaybill(Call c) {
        c.role(2);
        JsonObject w = waybill(c.store, c.str("waybillNo"));
        check(Store.l(w, "userId") == c.userId(), "运单不存在");
        return w;
    }

    /** Shippers see the schedules of their orders, carriers those of their waybills, drivers those they drive. */
    static boolean visible(Call c, JsonObject s) {
        switch (c.role()) {
            case 1: return Store.l(s, "shipperId") == c.userId();
            case 2: return Store.l(s, "userId") == c.userId();
            default: return Store.s(c.user, "mobile").equals(Store.s(s, "driverMobile"));
        }
    }

    /** The schedule named by scheduleNo, ownerNo or id (any that matches: screens may send "null" for one), if the user may see it. */
    private static JsonObject schedule(Call c) {
        String no = c.str("scheduleNo");
        String ownerNo = c.str("ownerNo");
        Long id = c.lng("id");
        JsonObject s = c.store.first("schedules", x -> visible(c, x) && (Store.s(x, "scheduleNo").equals(no)
                || Store.s(x, "ownerNo").equals(ownerNo) || Store.l(x, "id").equals(id)));
        check(s != null, "运单不存在");
        return s;
    }

    /** A schedule the carrier or its driver acts on. */
    private static JsonObject acting(Call c) {
        check(c.role() != 1, "货主不能操作运单");
        return schedule(c);
    }

    private static void vehicle(JsonObject from, JsonObject s) {
        int type = Store.i(from, "waybillScheduleType") == 2 ? 2 : 1;
        check(!Store.blank(Store.s(from, "carNo")), type == 2 ? "请选择船号" : "请选择车牌号");
        check(!Store.blank(Store.s(from, "driverName")) && !Store.blank(Store.s(from, "driverMobile")), "请选择司机");
        for (String k : List.of("carId", "carNo", "driverId", "driverName", "driverMobile")) {
            if (from.has(k)) s.add(k, from.get(k));
        }
        s.addProperty("waybillScheduleType", type);
    }

    private static JsonObject dispatch(Call c) {
        JsonObject waybill = ownWaybill(c);
        check(Store.i(waybill, "status") == 2 || Store.i(waybill, "status") == 3, "当前状态不能调度");
        List<JsonObject> rows = Store.list(c.body, "messages");
        check(!rows.isEmpty(), "请添加车船和司机");
        List<JsonObject> schedules = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject s = obj("scheduleNo", c.store.number("DS"), "ownerNo", c.store.number("HY"), "waybillId", waybill.get("id"),
                    "items", new JsonArray(), "load", new JsonObject(), "sign", new JsonObject(), "attachments", new JsonArray());
            vehicle(row, s);
            for (String k : List.of("waybillNo", "orderNo", "userId", "shipperId", "companyName", "transportType", "transportTypeDesc",
                    "beginAddress", "receiveAddress", "messages", "priceTerms")) {
                s.add(k, waybill.get(k));
            }
            schedules.add(s);
        }
        JsonObject freight = Store.list(waybill, "prices").stream().filter(p -> Store.i(p, "priceType") == 0).findFirst().get();
        for (JsonObject s : schedules) {
            s.addProperty("unitPriceStr", Store.s(freight, "priceStr"));
            totals(s, "load");
            totals(s, "sign");
            totals(s, "settle");
            reprice(s, List.of());
            setStatus(s, SCHEDULE_STATUS, 1);
            c.store.insert("schedules", s);
        }
        setStatus(waybill, STATUS, 3);
        c.store.message(Store.l(waybill, "shipperId"), 4, Store.s(waybill, "orderNo"), 2,
                "订单" + Store.s(waybill, "orderNo") + "已调度" + schedules.size() + "辆车船");
        return null;
    }

    /** Freight of each schedule: the waybill's unit price times the loaded weight, plus other fees given. */
    private static void reprice(JsonObject s, List<JsonObject> extra) {
        List<JsonObject> prices = new ArrayList<>();
        prices.add(HallApi.price(0, Store.s(s, "unitPriceStr"), null, Store.decOrZero(s, "loadWeightStr")));
        prices.addAll(extra);
        s.add("prices", Store.arr(prices));
        Store.putMoney(s, "totalPrice", HallApi.sum(prices));
    }

    /** Sums a stage's quantities (load, sign or settle) over the schedule's goods lines. */
    private static void totals(JsonObject s, String stage) {
        int num = 0;
        BigDecimal weight = BigDecimal.ZERO;
        for (JsonObject item : Store.list(s, "items")) {
            num += Store.i(item, stage + "Num");
            weight = weight.add(Store.decOrZero(item, stage + "WeightStr"));
        }
        s.addProperty(stage + "Num", num);
        Store.putWeight(s, stage + "Weight", weight);
    }

    /** The waybill's goods lines with what is left to pick up beside the other schedules' loads. */
    private static JsonArray goods(Call c) {
        check(c.role() != 1, "货主不能操作运单");
        JsonObject waybill = waybill(c.store, c.str("waybillNo"));
        List<JsonObject> active = active(c.store, waybill);
        check(Store.l(waybill, "userId") == c.userId() || active.stream().anyMatch(s -> visible(c, s)), "运单不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : Store.list(waybill, "items")) {
            int num = Store.i(item, "originalNum");
            BigDecimal weight = Store.decOrZero(item, "originalWeightStr");
            for (JsonObject s : active) {
                for (JsonObject loaded : Store.list(s, "items")) {
                    if (item.get("id").equals(loaded.get("waybillItemId"))) {
                        num -= Store.i(loaded, "loadNum");
                        weight = weight.subtract(Store.decOrZero(loaded, "loadWeightStr"));
                    }
                }
            }
            JsonObject row = obj("waybillItemId", item.get("id"), "orderItemId", item.get("orderItemId"),
                    "categoryName", Store.s(item, "categoryName"), "spec", Store.s(item, "spec"), "num", Math.max(0, num));
            Store.putWeight(row, "weight", weight.max(BigDecimal.ZERO));
            rows.add(row);
        }
        return Store.arr(rows);
    }

    private static JsonObject load(Call c) {
        JsonObject s = acting(c);
        check(Store.i(s, "status") == 1, "当前状态不能提货");
        JsonObject waybill = waybill(c.store, Store.s(s, "waybillNo"));
        List<JsonObject> lines = Store.list(c.body, "items");
        check(!lines.isEmpty(), "请选择提货的货物");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject line : lines) {
            JsonObject w = Store.list(waybill, "items").stream().filter(i -> i.get("id").equals(line.get("waybillItemId"))).findFirst().orElse(null);
            check(w != null, "货物不存在");
            BigDecimal weight = Store.dec(Store.s(line, "loadWeightStr"));
            check(weight != null && weight.signum() > 0 && Store.i(line, "loadNum") >= 0, "请填写正确的提货数量和重量");
            JsonObject item = obj("id", c.store.nextId(), "waybillItemId", w.get("id"), "orderItemId", w.get("orderItemId"),
                    "categoryName", Store.s(w, "categoryName"), "spec", Store.s(w, "spec"), "loadNum", Store.i(line, "loadNum"));
            Store.putWeight(item, "loadWeight", weight);
            items.add(item);
        }
        JsonObject load = c.body.has("load") && c.body.get("load").isJsonObject() ? c.body.getAsJsonObject("load") : new JsonObject();
        s.add("load", obj("loadTime", Store.l(load, "loadTime") != null ? Store.l(load, "loadTime") : System.currentTimeMillis(),
                "note", Store.s(load, "note")));
        s.add("items", Store.arr(items));
        s.addProperty("loadNote", c.str("note"));
        attach(c, s, 1);
        totals(s, "load");
        reprice(s, fees(c, s));
        setStatus(s, SCHEDULE_STATUS, 2);
        c.store.message(Store.l(s, "shipperId"), 4, Store.s(s, "orderNo"), 2, "运单" + Store.s(s, "ownerNo") + "已提货，运输中");
        return null;
    }

    private static JsonObject sign(Call c) {
        JsonObject s = acting(c);
        check(Store.i(s, "status") == 2, "当前状态不能签收");
        List<JsonObject> lines = Store.list(c.body, "items");
        check(!lines.isEmpty(), "请填写签收数量和重量");
        for (JsonObject line : lines) {
            JsonObject item = Store.list(s, "items").stream().filter(i -> i.get("id").equals(line.get("id"))
                    || !line.has("id") && i.get("waybillItemId").equals(line.get("waybillItemId"))).findFirst().orElse(null);
            check(item != null, "货物不存在");
            BigDecimal weight = Store.dec(Store.s(line, "signWeightStr"));
            check(weight != null && weight.signum() > 0 && Store.i(line, "signNum") >= 0, "请填写正确的签收数量和重量");
            item.addProperty("signNum", Store.i(line, "signNum"));
            Store.putWeight(item, "signWeight", weight);
        }
        JsonObject sign = c.body.has("sign") && c.body.get("sign").isJsonObject() ? c.body.getAsJsonObject("sign").deepCopy() : new JsonObject();
        if (Store.l(sign, "signTime") == null) sign.addProperty("signTime", System.currentTimeMillis());
        check(Store.l(sign, "signTime") >= Store.l(s.getAsJsonObject("load"), "loadTime"), "签收时间不能小于提货时间");
        totals(s, "sign");
        List<JsonObject> prices = new ArrayList<>();
        Set<Integer> types = new HashSet<>();
        for (JsonObject p : Store.list(c.body, "prices")) {
            check(types.add(Store.i(p, "priceType")), "不能新增相同类型的费用");
            prices.add(HallApi.price(Store.i(p, "priceType"), Store.s(p, "priceStr"), Store.s(p, "totalPriceStr"), Store.decOrZero(s, "signWeightStr")));
        }
        s.add("sign", sign);
        s.addProperty("signedAt", System.currentTimeMillis());
        attach(c, s, 2);
        if (prices.isEmpty()) reprice(s, List.of());
        else {
            s.add("prices", Store.arr(prices));
            Store.putMoney(s, "totalPrice", HallApi.sum(prices));
        }
        setStatus(s, SCHEDULE_STATUS, 3);
        c.store.message(Store.l(s, "shipperId"), 4, Store.s(s, "orderNo"), 2, "运单" + Store.s(s, "ownerNo") + "已签收");
        JsonObject waybill = waybill(c.store, Store.s(s, "waybillNo"));
        if (active(c.store, waybill).stream().allMatch(x -> Store.i(x, "status") >= 3)) {
            setStatus(waybill, STATUS, 4);
            OrderApi.setStatus(OrderApi.byNumber(c.store, Store.s(waybill, "orderNo")), 4);
        }
        return null;
    }

    /** Fees other than freight sent with a pick-up, priced on the loaded weight. */
    private static List<JsonObject> fees(Call c, JsonObject s) {
        List<JsonObject> fees = new ArrayList<>();
        for (JsonObject p : Store.list(c.body, "prices")) {
            if (Store.i(p, "priceType") != 0) {
                fees.add(HallApi.price(Store.i(p, "priceType"), Store.s(p, "priceStr"), Store.s(p, "totalPriceStr"), Store.decOrZero(s, "loadWeightStr")));
            }
        }
        return fees;
    }

    private static void attach(Call c, JsonObject s, int type) {
        JsonArray attachments = s.getAsJsonArray("attachments");
        for (JsonObject a : Store.list(c.body, "attachments")) {
            if (!Store.blank(Store.s(a, "location"))) attachments.add(obj("attachmentType", type, "location", c.store.fileUrl(Store.s(a, "location"))));
        }
    }
}
