/**
 * Stand-in for the app's server: reference data searched from reference.json (goods categories, mills, freight
 * guide prices) and the daily statistics counted from the schedules it holds.
 */
package tmsserver;

import static tmsserver.Call.check;
import static tmsserver.Store.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class ReferenceApi {
    private static final List<String> FILTERS = List.of("startPoint", "endPoint", "goodType", "portWay");

    static void register(Map<String, Call.Api> r) {
        r.put("base/category", c -> {
            String name = c.str("name");
            JsonArray found = new JsonArray();
            for (JsonElement e : c.store.reference.getAsJsonArray("categories")) {
                if (Store.blank(name) || Store.s(e.getAsJsonObject(), "name").contains(name.trim())) found.add(e);
            }
            return found;
        });
        r.put("base/factory", c -> {
            String name = c.str("name");
            JsonArray found = new JsonArray();
            for (JsonElement e : c.store.reference.getAsJsonArray("factories")) {
                if (Store.blank(name) || e.getAsString().contains(name.trim())) found.add(e);
            }
            return found;
        });
        r.put("freightManagement/list", c -> {
            List<JsonObject> prices = freight(c);
            JsonObject lists = new JsonObject();
            for (String k : FILTERS) {
                JsonArray values = new JsonArray();
                prices.stream().map(p -> Store.s(p, k)).filter(v -> !Store.blank(v)).distinct().forEach(values::add);
                if (values.size() > 0) lists.add(k + "List", values);
            }
            return lists;
        });
        r.put("freightManagement/page", c -> {
            // A filter text that is none of the known values (blank, "全部", a hint) means any.
            List<JsonObject> prices = freight(c);
            return c.page(prices.stream().filter(p -> FILTERS.stream()
                    .allMatch(k -> !known(prices, k, c.str(k)) || c.str(k).trim().equals(Store.s(p, k)))).collect(Collectors.toList()));
        });
        r.put("waybill/carrierPage", c -> {
            c.role(2);
            return statistics(c, new String[]{"sumHasDispatch", "sumHasSigned", "items", "date", "hasDispatch", "hasSigned"});
        });
        r.put("order/ownerPage", c -> {
            c.role(1);
            return statistics(c, new String[]{"sumProcessCount", "sumHasSignedCount", "tableList", "time", "processCount", "hasSignedCount"});
        });
    }

    private static boolean known(List<JsonObject> prices, String key, String value) {
        return !Store.blank(value) && prices.stream().anyMatch(p -> value.trim().equals(Store.s(p, key)));
    }

    private static List<JsonObject> freight(Call c) {
        List<JsonObject> prices = new ArrayList<>();
        for (JsonElement e : c.store.reference.getAsJsonArray("freightPrices")) {
            if (c.lng("transportType") == null || Store.i(e.getAsJsonObject(), "transportType") == c.integer("transportType")) {
                prices.add(e.getAsJsonObject());
            }
        }
        return prices;
    }

    /** Per day from startTime to endTime: the user's schedules dispatched (created) and signed that day, and the sums. */
    private static JsonObject statistics(Call c, String[] names) {
        Long start = c.lng("startTime");
        Long end = c.lng("endTime");
        // A range ending before it starts has no days: zero counts and no rows.
        check(start != null && end != null, "请选择时间范围");
        String owner = c.role() == 1 ? "shipperId" : "userId";
        List<JsonObject> schedules = c.store.where("schedules", s -> Store.l(s, owner) == c.userId());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(start);
        at.set(Calendar.HOUR_OF_DAY, 0);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        List<JsonObject> rows = new ArrayList<>();
        int dispatched = 0;
        int signed = 0;
        for (int n = 0; at.getTimeInMillis() <= end && n < 400; n++) {
            long from = at.getTimeInMillis();
            at.add(Calendar.DAY_OF_MONTH, 1);
            long to = at.getTimeInMillis();
            int d = (int) schedules.stream().filter(s -> in(s, "createTime", from, to)).count();
            int g = (int) schedules.stream().filter(s -> in(s, "signedAt", from, to)).count();
            rows.add(obj(names[3], day.format(new Date(from)), names[4], d, names[5], g));
            dispatched += d;
            signed += g;
        }
        return obj(names[0], dispatched, names[1], signed, names[2], Store.arr(rows));
    }

    private static boolean in(JsonObject s, String key, long from, long to) {
        Long t = Store.l(s, key);
        return t != null && t >= from && t < to;
    }
}
