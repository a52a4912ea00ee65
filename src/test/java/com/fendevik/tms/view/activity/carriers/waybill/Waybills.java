/*
 * Builds, over HTTP through AppDriver, the server state the waybill tests start from, and reads
 * back what the app shows. The constructor runs the whole chain in a fixed order, each step
 * reading what the previous one created. The order is: order, bidding page, quote, closed bidding,
 * order detail, confirmation, waybill page, then the carrier's vehicles and drivers. dispatch,
 * load and sign each move a schedule forward with the same request its screen sends. tab, collect
 * and find walk a home page's view tree for assertions.
 */
package com.fendevik.tms.view.activity.carriers.waybill;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.fendevik.tms.view.adapter.CommonPagerAdapter;
import com.fendevik.tms.view.fragment.base.BaseFragment;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the waybill jobs start from, made over HTTP as the other apps send it: a certified shipper's published order
 * with two goods lines, a certified carrier's quote, the closed bidding and the shipper's confirmation (the
 * carrier's waybill), and the carrier's car, boat and drivers as the add screens send them.
 */
public final class Waybills {
    public static final String SHIPPER = "13800002001";
    public static final String CARRIER = "13800002002";
    /**
     * DRIVER and DRIVER2 are both login names and the drivers' mobiles, so the schedules that name
     * them show up for those accounts.
     */
    public static final String DRIVER = "13800002003";
    public static final String DRIVER2 = "13800002004";
    public static final String PASSWORD = "abc123";

    /**
     * Tokens returned by certified, passed as the first argument of every post.
     */
    public final String shipper;
    public final String carrier;
    public final String waybillNo;

    public Waybills(AppDriver driver) throws IOException {
        shipper = driver.certified(SHIPPER, PASSWORD, 1);
        carrier = driver.certified(CARRIER, PASSWORD, 2);
        // The loading and unloading plan times are one and two days after now, so they stay in the
        // future whenever the test runs.
        long day = 86_400_000L;
        long now = System.currentTimeMillis();
        // The goods lines (10 pieces, 30 t and 4 pieces, 12 t) add up to the 14 pieces and 42 t
        // the order list shows.
        driver.post(shipper, "order/create", "transportType", 1, "priceTerms", 1, "feeType", 1, "status", 1,
                "orderMessageList", List.of(
                        Map.of("type", 1, "province", "湖北省", "city", "武汉市", "area", "江夏区", "address", "一号仓", "planTime", now + day),
                        Map.of("type", 2, "province", "湖南省", "city", "长沙市", "area", "岳麓区", "address", "二号库", "planTime", now + 2 * day)),
                "orderItemList", List.of(
                        Map.of("categoryName", "螺纹钢", "spec", "Φ20", "weightType", 1, "originalNum", 10, "originalWeightStr", "30"),
                        Map.of("categoryName", "线材", "spec", "Φ8", "weightType", 0, "originalNum", 4, "originalWeightStr", "12")));
        // The carrier's first bidding is taken as this order's, which holds on a server that has
        // only this order.
        JsonObject bidding = AppDriver.first(driver.post(carrier, "bidding/page"));
        String orderNo = bidding.get("orderNo").getAsString();
        // One freight price of 100 with priceType 0; every total the tests check is 100 times a
        // weight.
        driver.post(carrier, "bidding/create", "biddingNo", bidding.get("biddingNo").getAsString(), "orderNo", orderNo,
                "prices", List.of(Map.of("priceType", 0, "priceStr", "100")));
        // Bidding is closed on the server before the shipper reads the order detail, whose first
        // quote is the carrier's only one.
        driver.server.closeBidding(orderNo);
        JsonObject order = driver.post(shipper, "order/getOrderDetail", "orderNo", orderNo).getAsJsonObject("data");
        JsonObject quote = order.getAsJsonArray("biddingQuoteList").get(0).getAsJsonObject();
        driver.post(shipper, "order/updateStatusWithConfirm", "id", order.get("id"), "pId", quote.get("id"),
                "biddingNo", quote.get("biddingNo").getAsString());
        // Waybill status 1 is the awarded waybill awaiting the carrier.
        waybillNo = AppDriver.first(driver.post(carrier, "waybill/page", "status", 1)).get("waybillNo").getAsString();
        driver.post(carrier, "carInfo/create", "carNo", "鄂A12345", "carType", 1, "carAttr", 1, "carLoad", 32.0);
        driver.post(carrier, "boatInfo/create", "boatNo", "鄂汉阳货0618", "boatType", 1, "boatAttr", 1, "boatLoad", 800.0);
        // driverType 1 goes with the car and 2 with the boat, as in the two schedule rows dispatch
        // builds.
        driver.post(carrier, "driverInfo/create", "name", "王师傅", "mobile", DRIVER, "driverType", 1);
        driver.post(carrier, "driverInfo/create", "name", "李船长", "mobile", DRIVER2, "driverType", 2);
    }

    /**
     * Accepts the waybill and dispatches it as SelectCarDriverActivity sends it, one schedule per entry: 1 the car
     * with 王师傅, 2 the boat with 李船长. Returns the schedules in that order.
     */
    public List<JsonObject> dispatch(AppDriver driver, int... rows) throws IOException {
        // The waybill is accepted before its schedules are created.
        driver.post(carrier, "waybill/verify", "waybillNo", waybillNo);
        List<Map<String, Object>> messages = new ArrayList<>();
        for (int row : rows) {
            // Any entry other than 1 yields a boat row.
            messages.add(row == 1 ? Map.of("carNo", "鄂A12345", "driverName", "王师傅", "driverMobile", DRIVER, "waybillScheduleType", 1)
                    : Map.of("carNo", "鄂汉阳货0618", "driverName", "李船长", "driverMobile", DRIVER2, "waybillScheduleType", 2));
        }
        driver.post(carrier, "waybillSchedule/createBatch", "waybillNo", waybillNo, "messages", messages);
        List<JsonObject> schedules = new ArrayList<>();
        // Pages up to 50 schedules and inserts each at the front, reversing the server's order.
        // The tests rely on the result following the entries, for example dispatch(1, 2) giving
        // the car at 0 and the boat at 1.
        driver.post(carrier, "waybillSchedule/page", "pageRequestVo", Map.of("pageNum", 1, "pageSize", 50))
                .getAsJsonObject("data").getAsJsonArray("list").forEach(s -> schedules.add(0, s.getAsJsonObject()));
        return schedules;
    }

    /** Picks up the first goods line (10 pieces, 30 t, an hour ago) as UpOutputBillActivity sends it. */
    public void load(AppDriver driver, JsonObject schedule) throws IOException {
        // The first goods line's ids tie the load item to its order line and waybill line.
        JsonObject goods = driver.post(carrier, "waybillScheduleItem/getGoods", "waybillNo", waybillNo)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // loadTime is an hour ago, so a sign time of now is later than the pickup and one a year
        // back is earlier.
        driver.post(carrier, "waybillSchedule/load", "id", schedule.get("id"), "scheduleNo", schedule.get("scheduleNo").getAsString(),
                "waybillNo", waybillNo, "load", Map.of("loadTime", System.currentTimeMillis() - 3_600_000L, "note", "已装车"),
                "attachments", List.of(Map.of("location", "upload/out.jpg", "attachmentType", 1)), "prices", List.of(),
                "items", List.of(Map.of("loadNum", 10, "loadWeightStr", "30", "orderItemId", goods.get("orderItemId"),
                        "waybillItemId", goods.get("waybillItemId"))));
    }

    /** Signs for what was loaded (29.5 t) as UpSignBillActivity sends it. */
    public void sign(AppDriver driver, JsonObject schedule) throws IOException {
        String scheduleNo = schedule.get("scheduleNo").getAsString();
        // The sign detail supplies the line's item id, which the sign request echoes back with the
        // other two ids.
        JsonObject line = driver.post(carrier, "waybillSchedule/detail/sign", "scheduleNo", scheduleNo)
                .getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject();
        // Signs 10 pieces at 29.5 t with freight 100, giving the 2950.00 the tests expect.
        driver.post(carrier, "waybillSchedule/sign", "id", schedule.get("id"), "scheduleNo", scheduleNo, "waybillNo", waybillNo,
                "sign", Map.of("signName", "赵六", "signCompany", "丙建工", "signTime", System.currentTimeMillis()),
                "attachments", List.of(Map.of("location", "upload/sign.jpg", "attachmentType", 2)),
                "prices", List.of(Map.of("priceType", 0, "priceStr", "100")),
                "items", List.of(Map.of("id", line.get("id"), "waybillItemId", line.get("waybillItemId"),
                        "orderItemId", line.get("orderItemId"), "signNum", 10, "signWeightStr", "29.5")));
    }

    /** The texts that one tab of a home page's list (e.g. CWayBillFragment, tab 0) shows. */
    public static List<String> tab(Activity home, Class<?> page, int tab) {
        // Finds the page by class among the home ViewPager adapter's fragments, then takes the
        // inner tab ViewPager's fragment at the given index. Both fragments must already have
        // their views.
        for (BaseFragment f : ((CommonPagerAdapter) ((ViewPager) home.findViewById(R.id.frameContainer)).getAdapter()).fragments) {
            if (page.isInstance(f)) {
                ViewPager tabs = f.getView().findViewById(R.id.viewpager);
                List<String> texts = new ArrayList<>();
                collect(((CommonPagerAdapter) tabs.getAdapter()).fragments.get(tab).getView(), texts);
                return texts;
            }
        }
        // Reached only when no fragment of the requested class is on the home page.
        throw new AssertionError("no " + page.getSimpleName() + " on " + home);
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible is skipped along with its whole subtree, and empty TextViews
        // are skipped too. The list keeps depth-first document order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    public static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that returns the first match in child order, or null when there is
        // none.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
