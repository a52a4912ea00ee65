/** Stand-in for the app's server: the carriers' goods hall (open biddings), their quotes, and closing a bidding. */
package tmsserver;

import static tmsserver.Call.check;
import static tmsserver.Store.obj;

import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class HallApi {
    static final String[] QUOTE_STATUS = {"", "待成交", "已成交", "已中标", "未中标"};
    static final String[] PRICE_TYPE = {"运费", "吊装费", "加班费", "翻包费", "打包费", "拆包费", "包装费", "仓储费", "押车费"};

    static void register(Map<String, Call.Api> r) {
        r.put("bidding/page", c -> {
            String begin = c.str("beginAddress");
            String receive = c.str("receiveAddress");
            List<JsonObject> routes = c.store.where("routes", x -> Store.l(x, "userId") == c.userId());
            boolean byRoute = c.body.has("route") && c.body.get("route").getAsBoolean();
            return c.page(c.store.where("orders", o -> Store.i(o, "status") == 1
                    && (Store.blank(begin) || Store.s(o, "beginAddress").contains(begin))
                    && (Store.blank(receive) || Store.s(o, "receiveAddress").contains(receive))
                    && (!byRoute || routes.stream().anyMatch(x -> on(o, "beginAddress", x) && on(o, "receiveAddress", x))))
                    .stream().map(o -> row(c, o)).toList());
        });
        r.put("bidding/detail", c -> {
            JsonObject order = byBidding(c);
            JsonObject detail = row(c, order);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject i : Store.list(order, "orderItemList")) {
                items.add(obj("categoryName", Store.s(i, "categoryName"), "spec", Store.s(i, "spec"),
                        "num", i.get("num"), "weightStr", Store.s(i, "weightStr")));
            }
            detail.add("items", Store.arr(items));
            detail.add("queries", Store.arr(mine(c, order)));
            return detail;
        });
        r.put("bidding/create", HallApi::quote);
        r.put("bidding/myPage", c -> c.page(c.store.where("quotes", q -> Store.l(q, "userId") == c.userId()
                && c.statusMatches(Store.i(q, "status"))).stream().map(q -> {
                    JsonObject row = q.deepCopy();
                    JsonObject order = OrderApi.byNumber(c.store, Store.s(q, "orderNo"));
                    for (String k : List.of("beginAddress", "receiveAddress", "weightStr", "num", "transportTypeDesc", "priceTerms")) {
                        row.add(k, order.get(k));
                    }
                    return row;
                }).toList()));
    }

    static void setStatus(JsonObject quote, int status) {
        quote.addProperty("status", status);
        quote.addProperty("statusDesc", QUOTE_STATUS[status]);
        quote.addProperty("updateTime", System.currentTimeMillis());
    }

    /** A price line: the missing one of unit price and total is worked out from the weight. */
    static JsonObject price(int type, String unitText, String totalText, BigDecimal weight) {
        check(type >= 0 && type < PRICE_TYPE.length, "费用类型不正确");
        BigDecimal unit = Store.dec(unitText);
        BigDecimal total = Store.dec(totalText);
        if (total == null && unit != null) total = unit.multiply(weight);
        if (unit == null && total != null) unit = weight.signum() > 0 ? total.divide(weight, 2, RoundingMode.HALF_UP) : total;
        check(total != null && total.signum() >= 0 && unit.signum() >= 0, "请输入" + PRICE_TYPE[type] + "单价或总价");
        JsonObject p = obj("priceType", type, "priceTypeDesc", PRICE_TYPE[type]);
        Store.putMoney(p, "price", unit);
        Store.putMoney(p, "totalPrice", total);
        return p;
    }

    static BigDecimal sum(List<JsonObject> prices) {
        return prices.stream().map(p -> Store.decOrZero(p, "totalPriceStr")).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /** Closes the bidding: the lowest quote is dealt (order → 2 awaiting the shipper); without quotes the order lapses (10). */
    static void close(Store store, JsonObject order) {
        if (Store.i(order, "status") != 1) throw new IllegalStateException("order " + Store.s(order, "orderNo") + " is not awaiting quotes");
        long shipper = Store.l(order, "userId");
        String orderNo = Store.s(order, "orderNo");
        JsonObject best = OrderApi.quotes(store, order).stream().filter(q -> Store.i(q, "status") == 1)
                .min(Comparator.comparing(q -> Store.decOrZero(q, "totalPriceStr"))).orElse(null);
        if (best == null) {
            OrderApi.setStatus(order, 10);
            store.message(shipper, 4, orderNo, 2, "订单" + orderNo + "竞价结束无人报价，已自动撤销");
            return;
        }
        setStatus(best, 2);
        OrderApi.setStatus(order, 2);
        store.message(shipper, 4, orderNo, 1, "订单" + orderNo + "竞价已结束，报价" + Store.s(best, "totalPriceStr") + "元，请确认");
        store.message(Store.l(best, "userId"), 6, Store.s(best, "biddingNo"), 2, "您对订单" + orderNo + "的报价已成交，等待货主确认");
    }

    /** Biddings past their validity time close by themselves. */
    static void expire(Store store) {
        long now = System.currentTimeMillis();
        store.where("orders", o -> Store.i(o, "status") == 1 && Store.l(o, "validityTime") <= now).forEach(o -> close(store, o));
    }

    private static boolean on(JsonObject order, String key, JsonObject route) {
        for (String part : Store.s(route, key).split("-")) if (!Store.s(order, key).contains(part.trim())) return false;
        return true;
    }

    private static JsonObject byBidding(Call c) {
        JsonObject order = c.store.first("orders", o -> c.need("biddingNo", "竞价单不存在").equals(Store.s(o, "biddingNo")));
        check(order != null, "竞价单不存在");
        return order;
    }

    private static List<JsonObject> mine(Call c, JsonObject order) {
        return OrderApi.quotes(c.store, order).stream().filter(q -> Store.l(q, "userId") == c.userId()).toList();
    }

    /** A bidding as the hall shows it; showQuote: it is open and this carrier has not quoted yet. */
    private static JsonObject row(Call c, JsonObject order) {
        boolean show = Store.i(order, "status") == 1 && c.role() == 2 && mine(c, order).isEmpty();
        JsonObject row = obj("showQuote", show, "isShowQuote", show, "updateTime", order.get("publishTime"));
        for (String k : List.of("biddingNo", "orderNo", "beginAddress", "receiveAddress", "transportType", "transportTypeDesc",
                "weightStr", "weight", "num", "validityTime", "priceTerms", "priceTermsDesc", "status", "statusDesc")) {
            row.add(k, order.get(k));
        }
        return row;
    }

    private static JsonObject quote(Call c) {
        c.role(2);
        CompanyApi.requireCertified(c);
        JsonObject order = byBidding(c);
        check(Store.i(order, "status") == 1, "竞价已结束");
        check(mine(c, order).isEmpty(), "您已报过价");
        BigDecimal weight = Store.decOrZero(order, "weightStr");
        JsonObject freight = Store.list(c.body, "prices").stream().filter(p -> Store.i(p, "priceType") == 0).findFirst().orElse(null);
        check(freight != null, "请输入运费");
        List<JsonObject> prices = new ArrayList<>();
        prices.add(Store.i(order, "priceTerms") == 1
                ? price(0, Store.s(freight, "priceStr"), null, weight) : price(0, null, Store.s(freight, "totalPriceStr"), weight));
        check(Store.decOrZero(prices.get(0), "totalPriceStr").signum() > 0, "运费必须大于0");
        for (JsonObject p : Store.list(c.body, "prices")) {
            if (Store.i(p, "priceType") != 0) prices.add(price(Store.i(p, "priceType"), Store.s(p, "priceStr"), Store.s(p, "totalPriceStr"), weight));
        }
        JsonObject company = c.store.get("companies", Store.l(c.user, "companyId"));
        JsonObject quote = obj("userId", c.userId(), "companyId", company.get("id"), "companyName", Store.s(company, "companyName"),
                "biddingNo", Store.s(order, "biddingNo"), "orderNo", Store.s(order, "orderNo"), "prices", Store.arr(prices));
        Store.putMoney(quote, "totalPrice", sum(prices));
        setStatus(quote, 1);
        c.store.insert("quotes", quote);
        c.store.message(Store.l(order, "userId"), 4, Store.s(order, "orderNo"), 2,
                "订单" + Store.s(order, "orderNo") + "收到新的报价：" + Store.s(quote, "totalPriceStr") + "元");
        return null;
    }
}
