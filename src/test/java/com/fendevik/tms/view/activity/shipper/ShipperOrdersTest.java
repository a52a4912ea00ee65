package com.fendevik.tms.view.activity.shipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** J7: the shipper's orders by status, and what the detail does with one. */
@RunWith(RobolectricTestRunner.class)
public class ShipperOrdersTest {
    private static final String SHIPPER = "13900000001";
    private static final String CARRIER = "13900000002";
    private AppDriver driver;
    private String shipper;
    private String carrier;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        shipper = certified(SHIPPER, 1);
        carrier = certified(CARRIER, 2);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** An account whose company, submitted as CompanyBind sends it, the back office certified. */
    private String certified(String phone, int role) throws Exception {
        String token = driver.token(phone, "abc123", role);
        driver.post(token, "companyInfo/create", "companyName", phone + "公司", "contacts", "张三", "contactMobile", phone,
                "businessName", "营业执照", "businessLocation", "upload/licence.jpg", "roadName", "道路许可证",
                "roadLocation", "upload/road.jpg");
        driver.server.certifyCompany(phone, role);
        return token;
    }

    /** An order as GoodsStep4 sends it (status 0 saves, 1 publishes); returns it as the list shows it. */
    private JsonObject order(int status) throws Exception {
        long now = System.currentTimeMillis();
        driver.post(shipper, "order/create", "transportType", 1, "priceTerms", 1, "feeType", 1, "status", status,
                "orderMessageList", List.of(
                        Map.of("type", 1, "company", "甲", "contacts", "李四", "mobile", "13911112222", "province", "上海市",
                                "city", "上海市", "area", "浦东新区", "address", "1号码头", "planTime", now + 3_600_000),
                        Map.of("type", 2, "company", "乙", "contacts", "王五", "mobile", "13933334444", "province", "江苏省",
                                "city", "南京市", "area", "鼓楼区", "address", "2号库", "planTime", now + 86_400_000)),
                "orderItemList", List.of(Map.of("categoryCode", "LWG", "categoryName", "螺纹钢", "spec", "HRB400",
                        "weightType", 0, "originalNum", 10, "originalWeightStr", "20")));
        return driver.post(shipper, "order/page", "pageRequestVo", Map.of("pageNum", 1, "pageSize", 1))
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /** A published order that a carrier quoted 100 元/t on (as QuotePriceDetail sends it), its bidding closed. */
    private JsonObject quoted() throws Exception {
        JsonObject order = order(1);
        driver.post(carrier, "bidding/create", "biddingNo", order.get("biddingNo"), "orderNo", order.get("orderNo"),
                "prices", List.of(Map.of("priceType", 0, "priceStr", "100")));
        driver.server.closeBidding(order.get("orderNo").getAsString());
        return order;
    }

    private static String no(JsonObject order) {
        return order.get("orderNo").getAsString();
    }

    private long rows() {
        return driver.texts().stream().filter(t -> t.startsWith("DD")).count();
    }

    private void confirmDialog() {
        driver.tap(R.id.confirm_btn);
    }

    @Test
    public void draftIsPublishedCancelledOrDeletedAndTheWinningQuoteConfirmed() throws Exception {
        JsonObject draft = order(0);
        JsonObject unwanted = order(0);
        JsonObject dealt = quoted();
        driver.launch();
        driver.login(SHIPPER, "abc123", 1);
        driver.tap("订单");

        assertTrue(driver.tap(no(draft)) instanceof SOrderDetailActivity);
        assertTrue(driver.texts().containsAll(List.of("未发布", "上海市浦东新区", "江苏省南京市鼓楼区", "螺纹钢", "HRB400", "修改", "删除")));
        driver.tap("发布");
        confirmDialog();
        assertEquals("发布成功", driver.toast());
        assertTrue(driver.texts().contains("待报价"));
        driver.tap("撤销");
        confirmDialog();
        assertEquals("撤销成功", driver.toast());
        assertTrue(driver.texts().contains("已撤销"));
        assertFalse(driver.texts().contains("撤销"));
        driver.back();

        driver.tap(no(unwanted));
        driver.tap("删除");
        confirmDialog();
        assertEquals("删除成功", driver.toast());
        assertTrue(driver.current() instanceof ShipperHomeActivity);
        assertFalse(driver.texts().contains(no(unwanted)));

        driver.tap("待确认");
        driver.tap(no(dealt));
        assertTrue(driver.texts().containsAll(List.of("待确认", "运费", "100.00元", "2000.00元")));
        driver.tap("确认");
        confirmDialog();
        assertEquals("确认成功", driver.toast());
        assertTrue(driver.texts().contains("执行中"));
        JsonObject waybill = driver.post(carrier, "waybill/page", "status", 1).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(no(dealt), waybill.get("orderNo").getAsString());
    }

    @Test
    public void tabsPageTheirStatusesAndOfferTheirButtons() throws Exception {
        for (int i = 0; i < 11; i++) {
            order(0);
        }
        JsonObject quoting = order(1);
        JsonObject dealt = quoted();
        JsonObject cancelled = order(1);
        driver.post(shipper, "order/updateStatusWithCancel", "id", cancelled.get("id"));
        JsonObject lapsed = order(1);
        driver.server.closeBidding(no(lapsed));
        JsonObject running = quoted();
        driver.post(shipper, "order/updateStatusWithConfirm", "id", running.get("id"));
        driver.launch();
        driver.login(SHIPPER, "abc123", 1);
        driver.tap("订单");

        assertEquals(10, rows());
        driver.pull(false);
        assertEquals(11, rows());
        JsonObject newer = order(0);
        driver.pull(true);
        assertEquals(10, rows());
        assertTrue(driver.texts().contains(no(newer)));
        driver.tap("发布");
        confirmDialog();
        assertEquals("发布成功", driver.toast());
        assertEquals(10, rows());

        driver.tap("待报价");
        assertEquals(1, rows());
        driver.pull(true);
        assertEquals(2, rows());
        assertTrue(driver.texts().containsAll(List.of(no(quoting), no(newer))));
        assertFalse(driver.texts().contains("确认"));
        driver.tap(no(quoting));
        assertTrue(driver.texts().contains("撤销"));
        assertFalse(driver.texts().contains("修改") || driver.texts().contains("发布") || driver.texts().contains("确认"));
        driver.back();

        driver.tap("待确认");
        assertEquals(List.of(no(dealt)), driver.texts().stream().filter(t -> t.startsWith("DD")).toList());
        assertTrue(driver.texts().contains("确认"));
        driver.tap("执行中");
        assertEquals(1, rows());
        driver.tap(no(running));
        assertFalse(driver.texts().contains("撤销") || driver.texts().contains("确认"));
        driver.back();
        driver.tap("已撤销");
        assertTrue(driver.texts().containsAll(List.of(no(cancelled), no(lapsed))));
        assertEquals(2, rows());
    }
}
