/** Stand-in for the app's server: the carrier's cars, boats, drivers and frequent routes; the shipper's addresses. */
package tmsserver;

import static tmsserver.Call.check;
import static tmsserver.Store.obj;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

final class FleetApi {
    private static final String[] CAR_TYPE = {"", "平板车", "栏板车", "高栏车"};
    private static final String[] BOAT_TYPE = {"", "江船", "海船"};
    private static final String[] ATTR = {"", "自有", "外协"};
    private static final String[] DRIVER_TYPE = {"", "公司司机", "外协司机"};

    static void register(Map<String, Call.Api> r) {
        crud(r, "carInfo/", "cars", "delete", 2, "车辆", (c, x) -> {
            unique(c, "cars", x, "carNo", "请输入车牌号", "车牌号已存在");
            x.addProperty("carTypeDesc", name(CAR_TYPE, Store.i(x, "carType"), "请选择车辆类型"));
            x.addProperty("carAttrDesc", name(ATTR, Store.i(x, "carAttr"), "请选择车辆属性"));
            check(Store.dec(Store.s(x, "carLoad")) != null, "请输入载重");
        }, (c, x) -> x);
        crud(r, "boatInfo/", "boats", "delete", 2, "船舶", (c, x) -> {
            unique(c, "boats", x, "boatNo", "请输入船号", "船号已存在");
            x.addProperty("carNo", Store.s(x, "boatNo"));
            x.addProperty("boatTypeStr", name(BOAT_TYPE, Store.i(x, "boatType"), "请选择船舶类型"));
            x.addProperty("boatAttrStr", name(ATTR, Store.i(x, "boatAttr"), "请选择船舶属性"));
            check(Store.dec(Store.s(x, "boatLoad")) != null, "请输入载重");
        }, (c, x) -> x);
        crud(r, "driverInfo/", "drivers", "delete", 2, "司机", (c, x) -> {
            check(!Store.blank(Store.s(x, "name")), "请输入司机姓名");
            check(Store.s(x, "mobile") != null && Store.s(x, "mobile").matches("1\\d{10}"), "请输入正确的手机号");
            unique(c, "drivers", x, "mobile", "请输入手机号", "该司机已添加");
            x.addProperty("driverTypeDesc", name(DRIVER_TYPE, Store.i(x, "driverType"), "请选择司机类型"));
        }, (c, x) -> {
            // driverId is the driver's own account, once one is registered with that phone.
            JsonObject account = AccountApi.user(c.store, Store.s(x, "mobile"), 3);
            JsonObject view = x.deepCopy();
            view.addProperty("driverId", account == null ? 0 : account.get("id").getAsLong());
            return view;
        });
        crud(r, "oftenRunRoute/", "routes", "cancel", 2, "路线", (c, x) -> {
            check(!Store.blank(Store.s(x, "beginAddress")), "请选择起始地");
            check(!Store.blank(Store.s(x, "receiveAddress")), "请选择目的地");
            x.addProperty("updateTime", System.currentTimeMillis());
        }, (c, x) -> x);
        crud(r, "userAddress/", "addresses", "delete", 1, "地址", (c, x) -> {
            check(!Store.blank(Store.s(x, "contractor")), "请输入联系人");
            check(!Store.blank(Store.s(x, "mobile")), "请输入联系电话");
            check(!Store.blank(Store.s(x, "area")) && !Store.blank(Store.s(x, "detailAddress")), "请填写地址");
        }, (c, x) -> x);
    }

    /** page, query, create, modify and delete of the user's own records of a table. */
    private static void crud(Map<String, Call.Api> r, String prefix, String table, String delete, int role, String what,
                             BiConsumer<Call, JsonObject> fill, BiFunction<Call, JsonObject, JsonObject> view) {
        r.put(prefix + "page", c -> {
            c.role(role);
            return c.page(c.store.where(table, x -> Store.l(x, "userId") == c.userId()).stream().map(x -> view.apply(c, x)).toList());
        });
        r.put(prefix + "query", c -> {
            c.role(role);
            return view.apply(c, c.own(table, c.lng("id"), what));
        });
        r.put(prefix + "create", c -> {
            c.role(role);
            JsonObject record = Store.copyBody(c.body, obj("userId", c.userId()));
            fill.accept(c, record);
            c.store.insert(table, record);
            return null;
        });
        r.put(prefix + "modify", c -> {
            c.role(role);
            JsonObject old = c.own(table, c.lng("id"), what);
            JsonObject record = Store.copyBody(c.body, obj("userId", c.userId(), "id", old.get("id"), "createTime", old.get("createTime")));
            fill.accept(c, record);
            new ArrayList<>(old.keySet()).forEach(old::remove);
            record.entrySet().forEach(e -> old.add(e.getKey(), e.getValue()));
            return null;
        });
        r.put(prefix + delete, c -> {
            c.role(role);
            c.store.remove(table, c.own(table, c.lng("id"), what).get("id").getAsLong());
            return null;
        });
    }

    private static void unique(Call c, String table, JsonObject record, String key, String missing, String taken) {
        String value = Store.s(record, key);
        check(!Store.blank(value), missing);
        check(c.store.first(table, x -> Store.l(x, "userId") == c.userId() && value.trim().equals(Store.s(x, key))
                && !x.get("id").equals(record.get("id"))) == null, taken);
        record.addProperty(key, value.trim());
    }

    private static String name(String[] names, int i, String missing) {
        check(i >= 1 && i < names.length, missing);
        return names[i];
    }
}
