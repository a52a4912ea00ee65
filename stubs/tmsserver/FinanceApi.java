/**
 * Stand-in for the app's server: statements made by the back office from confirmed schedules, one per waybill for
 * the carrier (financeStatementWaybill) and one per order for the shipper (financeStatementOrder); reconciliation
 * (1 → 2) and invoices (2 → 3).
 */
package tmsserver;

import static tmsserver.Call.check;
import static tmsserver.Store.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FinanceApi {
    static final String[] STATUS = {"", "待对账", "待开票", "已开票"};

    static void register(Map<String, Call.Api> r) {
        for (String side : List.of("Waybill", "Order")) {
            String path = "financeStatement" + side + "/";
            int role = side.equals("Waybill") ? 2 : 1;
            r.put(path + "myPage", c -> {
                c.role(role);
                JsonObject sums = new JsonObject();
                String[] keys = {"", "unCheck", "unInvoice", "hasInvoice"};
                for (int status = 1; status <= 3; status++) {
                    int st = status;
                    List<JsonObject> list = mine(c, side).stream().filter(s -> Store.i(s, "status") == st).toList();
                    sums.addProperty(keys[status] + "Count", list.size());
                    Store.putMoney(sums, keys[status] + "Amount", amount(list));
                }
                return sums;
            });
            r.put(path + "page", c -> {
                c.role(role);
                List<JsonObject> list = mine(c, side).stream().filter(s -> c.statusMatches(Store.i(s, "status"))).toList();
                JsonObject page = c.page(list);
                page.add("totalRecord", obj("sumTotalAmount", Store.money(amount(list))));
                return page;
            });
            r.put(path + "detail", c -> statement(c, role, side));
            r.put(path + "verify", c -> {
                JsonObject s = statement(c, role, side);
                check(Store.i(s, "status") == 1, "当前状态不能对账");
                WaybillApi.setStatus(s, STATUS, 2);
                advance(c.store, s, 4, 5);
                return null;
            });
            r.put(path + "upload_invoice", c -> {
                JsonObject s = statement(c, role, side);
                check(Store.i(s, "status") == 2, "当前状态不能上传发票");
                JsonArray attachments = new JsonArray();
                for (JsonObject a : Store.list(c.body, "attachments")) {
                    if (!Store.blank(Store.s(a, "location"))) attachments.add(obj("location", c.store.fileUrl(Store.s(a, "location"))));
                }
                check(attachments.size() > 0, "请上传发票");
                s.add("attachments", attachments);
                WaybillApi.setStatus(s, STATUS, 3);
                advance(c.store, s, 5, 6);
                return null;
            });
        }
    }

    /** Bills the confirmed schedules not billed yet; returns the new statement numbers. */
    static List<String> make(Store store) {
        List<String> made = new ArrayList<>();
        for (String side : List.of("Waybill", "Order")) {
            String key = side.equals("Waybill") ? "waybillNo" : "orderNo";
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            for (JsonObject s : store.where("schedules", x -> Store.i(x, "status") == 5 && !x.has("billed" + side))) {
                groups.computeIfAbsent(Store.s(s, key), k -> new ArrayList<>()).add(s);
            }
            groups.forEach((number, schedules) -> {
                JsonObject first = schedules.get(0);
                List<JsonObject> lines = new ArrayList<>();
                BigDecimal weight = BigDecimal.ZERO;
                BigDecimal amount = BigDecimal.ZERO;
                for (JsonObject s : schedules) {
                    s.addProperty("billed" + side, true);
                    lines.add(obj("scheduleNo", Store.s(s, "scheduleNo"), "ownerNo", Store.s(s, "ownerNo"), "prices", s.get("prices"),
                            "totalPriceStr", Store.s(s, "totalPriceStr"), "settleNum", s.get("settleNum"), "settleWeightStr", Store.s(s, "settleWeightStr")));
                    weight = weight.add(Store.decOrZero(s, "settleWeightStr"));
                    amount = amount.add(Store.decOrZero(s, "totalPriceStr"));
                }
                List<JsonObject> places = new ArrayList<>();
                for (JsonObject m : Store.list(first, "messages")) {
                    places.add(obj("type", m.get("type"), "addressDetail", OrderApi.place(m) + (m.has("address") ? Store.s(m, "address") : "")));
                }
                long userId = Store.l(first, side.equals("Waybill") ? "userId" : "shipperId");
                JsonObject statement = obj("side", side, "userId", userId, "statementNo", store.number("DZ"),
                        "orderNo", Store.s(first, "orderNo"), "waybillNo", Store.s(first, "waybillNo"),
                        "beginAddress", Store.s(first, "beginAddress"), "receiveAddress", Store.s(first, "receiveAddress"),
                        "messages", Store.arr(places), "schedules", Store.arr(lines), "attachments", new JsonArray());
                Store.putWeight(statement, "totalWeight", weight);
                Store.putMoney(statement, "totalAmount", amount);
                WaybillApi.setStatus(statement, STATUS, 1);
                store.insert("statements", statement);
                store.message(userId, side.equals("Waybill") ? 5 : 4, number, 1, "对账单" + Store.s(statement, "statementNo") + "待对账");
                made.add(Store.s(statement, "statementNo"));
            });
        }
        return made;
    }

    private static List<JsonObject> mine(Call c, String side) {
        return c.store.where("statements", s -> side.equals(Store.s(s, "side")) && Store.l(s, "userId") == c.userId());
    }

    private static BigDecimal amount(List<JsonObject> statements) {
        return statements.stream().map(s -> Store.decOrZero(s, "totalAmountStr")).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private static JsonObject statement(Call c, int role, String side) {
        c.role(role);
        String no = c.str("statementNo");
        JsonObject s = mine(c, side).stream().filter(x -> Store.s(x, "statementNo").equals(no)).findFirst().orElse(null);
        check(s != null, "对账单不存在");
        return s;
    }

    /** Reconciling and invoicing move the statement's waybill or order on (4 → 5 reconciled, 5 → 6 invoiced). */
    private static void advance(Store store, JsonObject statement, int from, int to) {
        if (Store.s(statement, "side").equals("Waybill")) {
            JsonObject w = WaybillApi.waybill(store, Store.s(statement, "waybillNo"));
            if (Store.i(w, "status") == from) WaybillApi.setStatus(w, WaybillApi.STATUS, to);
        } else {
            JsonObject o = OrderApi.byNumber(store, Store.s(statement, "orderNo"));
            if (Store.i(o, "status") == from) OrderApi.setStatus(o, to);
        }
    }
}
