/** Stand-in for the app's server: the shipper's orders (draft, publish, confirm the dealt quote, cancel, delete). */
package tmsserver;

import static tmsserver.Call.check;
import static tmsserver.Store.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

final class OrderApi {
    static final String[] STATUS = {"未发布", "待报价", "待确认", "执行中", "已签收", "已对账", "已开票", "", "", "已撤销", "系统撤销"};
    static final String[] TRANSPORT = {"", "公路", "水运", "铁路", "水陆联运"};
    private static final String[] PRICE_TERMS = {"", "按单价", "一口价"};
    private static final String[] FEE_TYPE = {"", "运吊一票", "运吊二票"};
    private static final String[] WEIGHT_TYPE = {"理计", "磅计", "抄码"};
    static final long BIDDING_MS = 2 * 3600_000;

    static void register(Map<String, Call.Api> r) {
        r.put("order/create", c -> {
            c.role(1);
            CompanyApi.requireCertified(c);
            JsonObject company = c.store.get("companies", Store.l(c.user, "companyId"));
            JsonObject order = fill(c, obj("userId", c.userId(), "companyName", Store.s(company, "companyName"),
                    "orderNo", c.store.number("DD"), "quotationType", 2, "quotationTypeDesc", "竞价"));
            c.store.insert("orders", order);
            setStatus(order, 0);
            if (c.integer("status") == 1) publish(c.store, order);
            return null;
        });
        r.put("order/modify", c -> {
            JsonObject order = draft(c, c.lng("id"));
            CompanyApi.requireCertified(c);
            fill(c, order);
            if (c.integer("status") == 1) publish(c.store, order);
            return null;
        });
        r.put("order/deleteItem", c -> {
            c.role(1);
            Long itemId = c.lng("itemId");
            JsonObject order = c.store.first("orders", o -> Store.l(o, "userId") == c.userId()
                    && Store.list(o, "orderItemList").stream().anyMatch(i -> Store.l(i, "id").equals(itemId)));
            check(order != null, "货物不存在");
            draft(c, order.get("id").getAsLong());
            order.getAsJsonArray("orderItemList").remove(Store.list(order, "orderItemList").stream()
                    .filter(i -> Store.l(i, "id").equals(itemId)).findFirst().get());
            totals(order);
            return null;
        });
        r.put("order/page", c -> {
            c.role(1);
            return c.page(c.store.where("orders", o -> Store.l(o, "userId") == c.userId()
                    && c.statusMatches(Store.i(o, "status"))).stream().map(o -> row(c.store, o)).toList());
        });
        r.put("order/getOrderDetail", c -> {
            JsonObject order = byNumber(c.store, c.str("orderNo"));
            check(Store.l(order, "userId") == c.userId(), "订单不存在");
            JsonObject detail = row(c.store, order);
            JsonObject dealt = c.store.first("quotes", q -> order.get("orderNo").equals(q.get("orderNo"))
                    && (Store.i(q, "status") == 2 || Store.i(q, "status") == 3));
            detail.add("priceDTOList", dealt == null ? new JsonArray() : dealt.get("prices"));
            detail.add("scheduleDTOList", Store.arr(c.store.where("schedules", s -> order.get("orderNo").equals(s.get("orderNo")))));
            return detail;
        });
        r.put("order/updateStatusWithRelease", c -> {
            JsonObject order = draft(c, c.lng("id"));
            CompanyApi.requireCertified(c);
            publish(c.store, order);
            return null;
        });
        r.put("order/updateStatusWithConfirm", OrderApi::confirm);
        r.put("order/updateStatusWithCancel", c -> {
            c.role(1);
            JsonObject order = c.own("orders", c.lng("id"), "订单");
            check(Store.i(order, "status") == 1 || Store.i(order, "status") == 2, "当前状态不能撤销");
            setStatus(order, 9);
            for (JsonObject q : quotes(c.store, order)) {
                if (Store.i(q, "status") <= 2) {
                    HallApi.setStatus(q, 4);
                    c.store.message(Store.l(q, "userId"), 6, Store.s(q, "biddingNo"), 2, "货主已撤销订单" + Store.s(order, "orderNo"));
                }
            }
            return null;
        });
        r.put("order/delete", c -> {
            c.store.remove("orders", draft(c, c.lng("id")).get("id").getAsLong());
            return null;
        });
    }

    static JsonObject byNumber(Store store, String orderNo) {
        JsonObject order = store.first("orders", o -> Store.s(o, "orderNo").equals(orderNo));
        check(order != null, "订单不存在");
        return order;
    }

    static void setStatus(JsonObject order, int status) {
        order.addProperty("status", status);
        order.addProperty("statusDesc", STATUS[status]);
        order.addProperty("updateTime", System.currentTimeMillis());
    }

    static List<JsonObject> quotes(Store store, JsonObject order) {
        return store.where("quotes", q -> order.get("orderNo").equals(q.get("orderNo")));
    }

    private static JsonObject draft(Call c, Long id) {
        c.role(1);
        JsonObject order = c.own("orders", id, "订单");
        check(Store.i(order, "status") == 0, "只有未发布的订单可以修改、发布或删除");
        return order;
    }

    /** The order as lists show it, with its quotes (biddingQuoteList; status 2 is the one to confirm). */
    private static JsonObject row(Store store, JsonObject order) {
        JsonObject row = order.deepCopy();
        row.add("biddingQuoteList", Store.arr(quotes(store, order)));
        return row;
    }

    /** Takes the order's fields from an order/create or order/modify body (ReAddOrderData). */
    private static JsonObject fill(Call c, JsonObject order) {
        int transportType = c.integer("transportType");
        int priceTerms = c.integer("priceTerms");
        check(transportType >= 1 && transportType <= 4, "请选择运输方式");
        check(priceTerms == 1 || priceTerms == 2, "请选择报价方式");
        List<JsonObject> places = Store.list(c.body, "orderMessageList");
        JsonObject load = places.stream().filter(m -> Store.i(m, "type") == 1).findFirst().orElse(null);
        JsonObject unload = places.stream().filter(m -> Store.i(m, "type") == 2).findFirst().orElse(null);
        check(load != null && !Store.blank(Store.s(load, "city")), "请填写装货信息");
        check(unload != null && !Store.blank(Store.s(unload, "city")), "请填写卸货信息");
        List<JsonObject> items = Store.list(c.body, "orderItemList");
        check(!items.isEmpty(), "请添加货物");
        List<JsonObject> oldItems = Store.list(order, "orderItemList");
        for (JsonObject item : items) {
            check(!Store.blank(Store.s(item, "categoryName")), "请选择品名");
            BigDecimal weight = Store.dec(Store.s(item, "originalWeightStr"));
            check(weight != null && weight.signum() > 0 && Store.i(item, "originalNum") > 0, "请填写正确的件数和重量");
            Long id = Store.l(item, "id");
            item.addProperty("id", id != null && oldItems.stream().anyMatch(o -> id.equals(Store.l(o, "id"))) ? id : c.store.nextId());
            item.addProperty("orderNo", Store.s(order, "orderNo"));
            item.addProperty("weightTypeDesc", WEIGHT_TYPE[Math.floorMod(Store.i(item, "weightType"), 3)]);
            item.addProperty("num", Store.i(item, "originalNum"));
            Store.putWeight(item, "originalWeight", weight);
            Store.putWeight(item, "weight", weight);
        }
        for (JsonObject place : places) {
            if (Store.l(place, "id") == null) place.addProperty("id", c.store.nextId());
            place.addProperty("orderNo", Store.s(order, "orderNo"));
        }
        int feeType = c.integer("feeType");
        Store.copyBody(obj("transportType", transportType, "transportTypeDesc", TRANSPORT[transportType],
                "priceTerms", priceTerms, "priceTermsDesc", PRICE_TERMS[priceTerms], "feeType", feeType,
                "feeTypeDesc", feeType == 1 || feeType == 2 ? FEE_TYPE[feeType] : null, "note", c.str("note"),
                "orderOutNo", c.str("orderOutNo"), "orderMessageList", Store.arr(places), "orderItemList", Store.arr(items),
                "beginAddress", place(load), "receiveAddress", place(unload), "sendTime", load.get("planTime"),
                "receiveTime", unload.get("planTime"), "updateTime", System.currentTimeMillis()), order);
        totals(order);
        return order;
    }

    /** "province city area", the route text lists and the hall's city filter use. */
    static String place(JsonObject m) {
        StringBuilder b = new StringBuilder();
        for (String k : List.of("province", "city", "area")) {
            String v = Store.s(m, k);
            if (!Store.blank(v) && b.indexOf(v) < 0) b.append(v);
        }
        return b.toString();
    }

    private static void totals(JsonObject order) {
        int num = 0;
        BigDecimal weight = BigDecimal.ZERO;
        for (JsonObject item : Store.list(order, "orderItemList")) {
            num += Store.i(item, "originalNum");
            weight = weight.add(Store.decOrZero(item, "originalWeightStr"));
        }
        order.addProperty("num", num);
        Store.putWeight(order, "weight", weight);
    }

    /** Publishes: a bidding opens for its validity time and carriers who want new-order pushes hear of it. */
    private static void publish(Store store, JsonObject order) {
        long now = System.currentTimeMillis();
        setStatus(order, 1);
        if (!order.has("biddingNo")) order.addProperty("biddingNo", store.number("JJ"));
        order.addProperty("publishTime", now);
        order.addProperty("validityTime", now + BIDDING_MS);
        for (JsonObject carrier : store.where("users", u -> Store.i(u, "loginUserType") == 2 && Store.i(u, "orderPushStatus") == 1)) {
            store.message(carrier.get("id").getAsLong(), 6, Store.s(order, "biddingNo"), 1,
                    "新货源：" + Store.s(order, "beginAddress") + " → " + Store.s(order, "receiveAddress") + "，" + Store.s(order, "weightStr") + "吨");
        }
    }

    /** The shipper accepts the dealt quote (status 2): it wins, the others lose, the carrier gets a waybill. */
    private static JsonObject confirm(Call c) {
        c.role(1);
        JsonObject order = c.own("orders", c.lng("id"), "订单");
        check(Store.i(order, "status") == 2, "当前状态不能确认");
        JsonObject quote = c.lng("pId") != null ? c.store.get("quotes", c.lng("pId"))
                : quotes(c.store, order).stream().filter(q -> Store.i(q, "status") == 2).findFirst().orElse(null);
        check(quote != null && Store.i(quote, "status") == 2 && order.get("orderNo").equals(quote.get("orderNo")), "报价不存在");
        for (JsonObject q : quotes(c.store, order)) {
            if (q != quote && Store.i(q, "status") <= 2) {
                HallApi.setStatus(q, 4);
                c.store.message(Store.l(q, "userId"), 6, Store.s(q, "biddingNo"), 2, "您对订单" + Store.s(order, "orderNo") + "的报价未中标");
            }
        }
        HallApi.setStatus(quote, 3);
        setStatus(order, 3);
        JsonObject waybill = WaybillApi.create(c.store, order, quote);
        order.addProperty("waybillNo", Store.s(waybill, "waybillNo"));
        order.addProperty("wayBillCompany", Store.s(quote, "companyName"));
        return null;
    }
}
