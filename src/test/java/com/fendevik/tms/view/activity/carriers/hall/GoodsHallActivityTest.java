/*
 * Tests the carrier goods hall end to end. The shipper publishes biddings through the API, and a
 * certified carrier logs in, filters the hall and quotes. The shipper then closes and confirms
 * through the API. The static helpers replay the requests the shipper's screens send, and
 * QuoteRecordActivityTest reuses them, so changing their payloads affects both classes. order
 * picks the first listed order with a given begin address, and setUp certifies the shipper and
 * keeps its token for the helpers.
 */
package com.fendevik.tms.view.activity.carriers.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.fendevik.tms.utils.KvUtils;
import com.fendevik.tms.utils.LoginHelper;
import com.fendevik.tms.view.activity.carriers.CarriersHomeActivity;
import com.fendevik.tms.view.activity.carriers.mine.BindResultActivity;
import com.fendevik.tms.view.activity.carriers.mine.CompanyBindActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A certified carrier finds biddings in the goods hall and quotes; the shipper sees the quote and confirms it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsHallActivityTest {
    /**
     * Package-visible so QuoteRecordActivityTest quotes as the same carrier.
     */
    static final String CARRIER = "13900000002";
    private AppDriver driver;
    private String shipper;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        shipper = driver.certified("13900000001", "abc123", 1);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** An order published as GoodsStep4Activity sends it (ReAddOrderData, status 1); places are "province/city". */
    static void publish(AppDriver driver, String shipper, String from, String to, int priceTerms) throws IOException {
        List<Map<String, Object>> places = new ArrayList<>();
        for (String place : List.of(from, to)) {
            // Places are typed by list size, so from is type 1 and to is type 2. Their plan times
            // are one and two days ahead (86,400,000 ms per day).
            places.add(Map.of("type", places.size() + 1, "province", place.split("/")[0], "city", place.split("/")[1],
                    "area", "", "address", "1号", "planTime", System.currentTimeMillis() + 86_400_000L * (places.size() + 1)));
        }
        // The cargo is fixed at 3 pieces weighing 12.5 tons. priceTerms 1 makes the hall ask for a
        // unit price per ton, and 2 asks for a total price.
        driver.post(shipper, "order/create", "transportType", 1, "priceTerms", priceTerms, "feeType", 1, "status", 1,
                "orderMessageList", places, "orderItemList", List.of(Map.of("categoryName", "螺纹钢", "spec", "20mm",
                        "weightType", 0, "originalNum", 3, "originalWeightStr", "12.5")));
    }

    /** The shipper's orders, newest first, as its order list gets them (order/page). */
    static List<JsonObject> orders(AppDriver driver, String shipper) throws IOException {
        List<JsonObject> orders = new ArrayList<>();
        // One page of 50 rows is enough for the at most 13 orders any test publishes.
        driver.post(shipper, "order/page", "pageRequestVo", Map.of("pageNum", 1, "pageSize", 50))
                .getAsJsonObject("data").getAsJsonArray("list").forEach(row -> orders.add(row.getAsJsonObject()));
        return orders;
    }

    /** The order from the place as SOrderDetailActivity gets it (order/getOrderDetail). */
    static JsonObject order(AppDriver driver, String shipper, String begin) throws IOException {
        for (JsonObject order : orders(driver, shipper)) {
            // Begin addresses come back joined without the slash: 广东省/广州市 becomes 广东省广州市, and
            // 北京市/北京市 becomes just 北京市. If nothing matches, the AssertionError carries the
            // address.
            if (order.get("beginAddress").getAsString().equals(begin)) {
                return driver.post(shipper, "order/getOrderDetail", "orderNo", order.get("orderNo")).getAsJsonObject("data");
            }
        }
        throw new AssertionError(begin);
    }

    /** The bidding ends, as its validity time would end it. */
    static void close(AppDriver driver, String shipper, String begin) throws IOException {
        // Ends the bidding at once through the test server instead of waiting out its validity
        // time.
        driver.server.closeBidding(order(driver, shipper, begin).get("orderNo").getAsString());
    }

    /** The shipper confirms the dealt quote (status 2) as SOrderDetailActivity sends it. */
    static void confirm(AppDriver driver, String shipper, String begin) throws IOException {
        JsonObject order = order(driver, shipper, begin);
        for (JsonElement quote : order.getAsJsonArray("biddingQuoteList")) {
            // Only quotes with status 2, the dealt ones, are confirmed; if there are none, no
            // request is sent.
            if (quote.getAsJsonObject().get("status").getAsInt() == 2) {
                driver.post(shipper, "order/updateStatusWithConfirm", "id", order.get("id"),
                        "pId", quote.getAsJsonObject().get("id"), "biddingNo", quote.getAsJsonObject().get("biddingNo"));
            }
        }
    }

    private void hall() throws IOException {
        // Certifies the carrier before launching, so the hall's certification gate lets it quote.
        driver.certified(CARRIER, "abc123", 2);
        driver.launch();
        assertTrue(driver.login(CARRIER, "abc123", 2) instanceof CarriersHomeActivity);
        assertTrue(driver.tap("货源大厅") instanceof GoodsHallActivity);
    }

    /** Each row's "begin→receive". */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        ViewGroup list = driver.current().findViewById(R.id.rv_content);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Joins the two address views with an arrow, e.g. 广东省广州市→江苏省南京市.
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_send_address)).getText() + "→"
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_receiver_address)).getText());
        }
        return rows;
    }

    @Test
    public void carrierQuotesFromListAndDetailAndShipperConfirms() throws Exception {
        publish(driver, shipper, "广东省/广州市", "江苏省/南京市", 1);
        publish(driver, shipper, "北京市/北京市", "上海市/上海市", 2);
        // Eleven biddings in all; the hall's first load shows 10 of them.
        for (int i = 0; i < 9; i++) {
            publish(driver, shipper, "河北省/石家庄市", "上海市/上海市", 1);
        }
        hall();
        assertEquals(10, rows().size());
        assertTrue(driver.texts().stream().anyMatch(text -> text.matches("1时5\\d分\\d+秒")));
        // The server restarts on the same port so the app's base URL still works. The pull while
        // it is down must leave the list usable, and the next pull appends the eleventh and oldest
        // bidding at index 10.
        int port = URI.create(driver.server.baseUrl()).getPort();
        driver.server.stop();
        driver.pull(false);
        driver.server.start(port);
        driver.pull(false);
        assertEquals("广东省广州市→江苏省南京市", rows().get(10));

        driver.tap(R.id.llOrigin);
        // Picking the origin city narrows the list to the single Guangzhou bidding.
        driver.pick("广东省", "广州市");
        assertEquals(List.of("广东省广州市→江苏省南京市"), rows());
        driver.tap("报价");
        assertTrue(driver.texts().containsAll(List.of("[请输入单价]", "元/吨")));
        // A unit price of 55.5 per ton times 12.5 tons gives 693.75, the total the server stores
        // for this quote below.
        driver.type(R.id.et_price, "55.5");
        driver.tap("确定");
        assertTrue(driver.texts().contains("已报价"));

        driver.back();
        driver.tap("货源大厅");
        assertTrue(driver.tap("北京市") instanceof QuotePriceDetailActivity);
        driver.tap("报价");
        // The Beijing bidding was published with priceTerms 2, so the popup asks for a total in
        // yuan.
        assertTrue(driver.texts().containsAll(List.of("[请输入总价]", "元")));
        driver.type(R.id.et_price, "3000");
        assertTrue(driver.tap("确定") instanceof GoodsHallActivity);
        assertEquals("报价成功", driver.toast());
        driver.tap("北京市");
        // A 3000 total over 12.5 tons is shown back as 240.00 per ton.
        assertTrue(driver.texts().containsAll(List.of("240.00元/吨", "3000.00元", "已报价")));
        // An unknown bidding number gives a toast, and the quote button then opens no popup.
        driver.start(new Intent(driver.app, QuotePriceDetailActivity.class).putExtra("biddingNo", "JJ0"));
        assertEquals("竞价单不存在", driver.toast());
        driver.tap("报价");
        assertNull(driver.popup());

        JsonElement quote = order(driver, shipper, "广东省广州市").getAsJsonArray("biddingQuoteList").get(0);
        assertEquals("693.75", quote.getAsJsonObject().get("totalPriceStr").getAsString());
        // Once closed, the carrier's quote is the dealt one, and confirming it moves the order to
        // status 3.
        close(driver, shipper, "广东省广州市");
        confirm(driver, shipper, "广东省广州市");
        assertEquals(3, order(driver, shipper, "广东省广州市").get("status").getAsInt());
    }

    @Test
    public void emptyOrZeroPriceAndUncertifiedCarrierAreStopped() throws Exception {
        publish(driver, shipper, "广东省/广州市", "江苏省/南京市", 1);
        // This carrier gets a token but is never certified, so its login lands on the bind result
        // screen that offers certification.
        driver.token("13900000003", "abc123", 2);
        driver.launch();
        assertTrue(driver.login("13900000003", "abc123", 2) instanceof BindResultActivity);
        assertTrue(driver.texts().contains("去认证"));
        // Clears that session so hall() can log in the certified carrier.
        LoginHelper.clearLoginData(driver.app);

        hall();
        driver.tap("报价");
        // An empty price is rejected before a zero one, each with its own toast, and the popup
        // stays open for the next entry.
        driver.tap("确定");
        assertEquals("请输入报价", driver.toast());
        driver.type(R.id.et_price, "0");
        driver.tap("确定");
        assertEquals("运费必须大于0", driver.toast());

        // The hall's own gate reads the stored bind status, as it reads before certification.
        KvUtils.putInt(driver.app, "com.fendevik.tms.bindStatus", 0);
        driver.tap("报价");
        assertTrue(driver.texts().contains("需认证后才可报价"));
        assertTrue(driver.tap("去认证") instanceof CompanyBindActivity);
    }

    @Test
    public void cityAndRouteFiltersNarrowTheHallAndCountdownsRunOut() throws Exception {
        publish(driver, shipper, "广东省/广州市", "江苏省/南京市", 1);
        publish(driver, shipper, "北京市/北京市", "上海市/上海市", 1);
        publish(driver, shipper, "广东省/广州市", "上海市/上海市", 1);
        // The frequent route uses the dash form province-city, unlike the slash form that publish
        // takes.
        driver.post(driver.certified(CARRIER, "abc123", 2), "oftenRunRoute/create",
                "beginAddress", "北京市-北京市", "receiveAddress", "上海市-上海市");
        hall();
        assertEquals(3, rows().size());
        driver.tap(R.id.llOrigin);
        driver.pick("广东省", "广州市");
        // Newest first: the Guangzhou to Shanghai bidding was published after the Guangzhou to
        // Nanjing one.
        assertEquals(List.of("广东省广州市→上海市", "广东省广州市→江苏省南京市"), rows());
        driver.tap(R.id.llDestination);
        driver.pick("上海市", "上海市");
        // The destination filter applies on top of the origin filter.
        assertEquals(List.of("广东省广州市→上海市"), rows());

        driver.back();
        // Biddings published from now on last one minute, so the next one runs out during the wait
        // below.
        driver.server.biddingTime(Duration.ofMinutes(1));
        publish(driver, shipper, "河北省/石家庄市", "江苏省/南京市", 2);
        driver.tap("货源大厅");
        driver.tap("排序");
        driver.tap("常跑路线");
        // Sorting by frequent route keeps only biddings that match the carrier's Beijing to
        // Shanghai route.
        assertEquals(List.of("北京市→上海市"), rows());
        // Tapping the route option again and choosing default restores the full list, newest
        // first, with the one-minute bidding on top.
        driver.tap("常跑路线");
        driver.tap("默认");
        assertEquals("河北省石家庄市→江苏省南京市", rows().get(0));
        driver.waitFor(Duration.ofSeconds(60));
        // After 60 seconds the countdown and the button show ended labels, and tapping the ended
        // button opens no popup.
        assertTrue(driver.texts().containsAll(List.of("已结束", "报价结束")));
        driver.tap("报价结束");
        assertNull(driver.popup());
    }
}
