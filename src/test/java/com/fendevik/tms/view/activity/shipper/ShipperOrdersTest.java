/*
 * Takes a certified shipper through publishing orders over GoodsStep1 to GoodsStep4, editing a
 * saved draft, and acting on orders from SOrderDetailActivity and the status tabs. Orders needed
 * before login are made directly over HTTP: order() posts what step 4 sends, quoted() adds the
 * carrier's bid and closes bidding on driver.server, and newest() reads back the first list entry.
 * Goods lines are rows inside llDynamic, so typeIn and tapIn reach a field by row position. Both
 * accounts are certified in setUp, and each test logs in on its own.
 */
package com.fendevik.tms.view.activity.shipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.fendevik.tms.utils.KvUtils;
import com.fendevik.tms.view.activity.shipper.publish.GoodsStep1Activity;
import com.fendevik.tms.view.activity.shipper.publish.GoodsStep2Activity;
import com.fendevik.tms.view.activity.shipper.publish.GoodsStep3Activity;
import com.fendevik.tms.view.activity.shipper.publish.GoodsStep4Activity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Publish a goods order in four steps, edit a draft; the shipper's orders by status, their detail. */
@RunWith(RobolectricTestRunner.class)
public class ShipperOrdersTest {
    private AppDriver driver;
    /**
     * The tokens driver.certified returns, used to post as the shipper or the carrier.
     */
    private String shipper;
    private String carrier;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        shipper = driver.certified("13900000001", "abc123", 1);
        carrier = driver.certified("13900000002", "abc123", 2);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private void login() {
        driver.launch();
        assertTrue(driver.login("13900000001", "abc123", 1) instanceof ShipperHomeActivity);
    }

    /** An order as GoodsStep4 sends it (status 0 saves, 1 publishes), as the list then shows it. */
    private JsonObject order(int status) throws Exception {
        // Loading is planned for now and unloading 86,400,000 ms (one day) later, so the unload
        // time comes after the pickup time.
        long now = System.currentTimeMillis();
        driver.post(shipper, "order/create", "transportType", 1, "priceTerms", 1, "feeType", 1, "status", status,
                "orderMessageList", List.of(Map.of("type", 1, "province", "上海市", "city", "上海市", "area", "浦东新区",
                        "address", "1号码头", "planTime", now), Map.of("type", 2, "province", "江苏省", "city", "南京市",
                        "area", "鼓楼区", "address", "2号库", "planTime", now + 86_400_000)),
                "orderItemList", List.of(Map.of("categoryCode", "LWG", "categoryName", "螺纹钢", "spec", "HRB400",
                        "weightType", 0, "originalNum", 10, "originalWeightStr", "20")));
        // Reads back the created order on the assumption that order/page lists the newest order
        // first.
        return newest(shipper, "order/page");
    }

    private JsonObject newest(String token, String path) throws Exception {
        // One entry per page, taken with get(0), so an empty list throws rather than returning
        // null.
        return driver.post(token, path, "pageRequestVo", Map.of("pageNum", 1, "pageSize", 1))
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /** Published, quoted 100 元/t by the carrier as QuotePriceDetail sends it, and its bidding closed. */
    private JsonObject quoted() throws Exception {
        JsonObject order = order(1);
        driver.post(carrier, "bidding/create", "biddingNo", order.get("biddingNo"), "orderNo", order.get("orderNo"),
                "prices", List.of(Map.of("priceType", 0, "priceStr", "100")));
        // Closing bidding after a bid moves the order to the 待确认 tab, where the tests confirm it.
        driver.server.closeBidding(no(order));
        return order;
    }

    private static String no(JsonObject order) {
        return order.get("orderNo").getAsString();
    }

    private long rows() {
        // Counts visible texts that start with "DD", the prefix of the order numbers each row
        // shows.
        return driver.texts().stream().filter(t -> t.startsWith("DD")).count();
    }

    private View row(int i) {
        return ((ViewGroup) driver.current().findViewById(R.id.llDynamic)).getChildAt(i);
    }

    /**
     * The same id repeats in every goods row, so the field is looked up inside the chosen row
     * rather than in the whole activity.
     */
    private void typeIn(int row, int id, String text) {
        ((TextView) row(row).findViewById(id)).setText(text);
    }

    private void tapIn(int row, int id) {
        row(row).findViewById(id).performClick();
        // settle() follows the direct click so that any picker or toast it opens is ready for the
        // next step.
        driver.settle();
    }

    private void pick(int id, String... texts) {
        driver.tap(id);
        driver.pick(texts);
    }

    /**
     * Fills one goods line: product and factory from lists, spec, count and weight typed, and the
     * weighing type picked last.
     */
    private void goods(int i, String num, String weight) {
        tapIn(i, R.id.rl_breed);
        driver.tap("螺纹钢");
        tapIn(i, R.id.rl_factory);
        driver.tap("沙钢");
        typeIn(i, R.id.et_spec, "HRB400");
        typeIn(i, R.id.et_num, num);
        typeIn(i, R.id.et_weight, weight);
        tapIn(i, R.id.rl_calculate_type);
        driver.pick("磅计");
    }

    /**
     * A null receiver means the loading step, which has no receiver field and a shipping-time
     * picker; otherwise the unloading step and its time. years offsets the current year, e.g. 1
     * picks next year.
     */
    private void place(String receiver, String province, String city, String area, int years) {
        if (receiver != null) {
            driver.type(R.id.et_receiver, receiver);
        }
        driver.type(R.id.et_name, "李四");
        driver.type(R.id.et_phone, "13911112222");
        pick(R.id.rl_city, province, city, area);
        driver.type(R.id.et_address, "1号库");
        pick(receiver == null ? R.id.rl_shipp_time : R.id.rl_unload_time, (Calendar.getInstance().get(Calendar.YEAR) + years) + "年");
    }

    /** From the home's publish entry through steps 1 to 3 to two goods lines on step 4. */
    private void fillSteps() {
        driver.tap("发布货源");
        pick(R.id.rl_transport_type, "汽运");
        pick(R.id.rl_quote_type, "按单价");
        pick(R.id.rl_settle_type, "运吊一票");
        driver.tap("下一步");
        place(null, "上海市", "上海市", "浦东新区", 0);
        driver.tap("下一步");
        place("南京建工", "江苏省", "南京市", "鼓楼区", 1);
        driver.tap("下一步");
        goods(0, "10", "20.5");
        driver.tap("新增");
        goods(1, "4", "12");
    }

    @Test
    public void publishedOrderOpensItsBiddingInTheHall() throws Exception {
        login();
        fillSteps();
        // A third, empty goods line makes publish fail on the missing product name; deleting row 2
        // removes it.
        driver.tap("新增");
        assertTrue(driver.tap("发布") instanceof GoodsStep4Activity);
        assertEquals("请选择品名", driver.toast());
        tapIn(2, R.id.ivDel);
        assertTrue(driver.tap("发布") instanceof ShipperHomeActivity);
        assertEquals("发布成功", driver.toast());
        JsonObject hall = newest(carrier, "bidding/page");
        // The hall entry sums the two lines: weight 20.5 + 12 = 32.5 and count 10 + 4 = 14.
        assertEquals("上海市浦东新区 江苏省南京市鼓楼区 32.5 14", hall.get("beginAddress").getAsString() + " "
                + hall.get("receiveAddress").getAsString() + " " + hall.get("weightStr").getAsString() + " " + hall.get("num"));
    }

    @Test
    public void draftIsEditedThroughTheSameSteps() throws Exception {
        login();
        fillSteps();
        assertTrue(driver.tap("保存") instanceof ShipperHomeActivity);
        assertEquals("保存成功", driver.toast());
        driver.tap("订单");
        assertTrue(driver.tap(no(newest(shipper, "order/page"))) instanceof SOrderDetailActivity);
        driver.tap("修改");
        // The transport picked as 汽运 is shown as 公路 when the draft is reloaded.
        assertTrue(driver.texts().containsAll(List.of("公路", "按单价", "运吊一票")));
        driver.tap("下一步");
        driver.tap("下一步");
        assertTrue(driver.texts().contains("[南京建工]"));
        driver.tap("下一步");
        // Going back from step 4 and forward again must still show both goods lines, which the two
        // deletes that follow rely on.
        driver.back();
        driver.tap("下一步");
        tapIn(1, R.id.ivDel);
        assertEquals("删除成功", driver.toast());
        // The last remaining line cannot be deleted.
        tapIn(0, R.id.ivDel);
        assertEquals("物资不能为空", driver.toast());
        typeIn(0, R.id.et_weight, "25");
        assertTrue(driver.tap("保存") instanceof ShipperHomeActivity);
        JsonObject order = newest(shipper, "order/page");
        // Expected: status 0 (still a draft), one goods line, the edited weight 25 and both
        // address entries.
        assertEquals("0 1 25 2", order.get("status") + " " + order.getAsJsonArray("orderItemList").size() + " "
                + order.get("weightStr").getAsString() + " " + order.getAsJsonArray("orderMessageList").size());
    }

    @Test
    public void publishingNeedsACertifiedCompanyAndStepsTheirFields() throws Exception {
        login();
        // bindStatus 1 blocks publishing with the under-review toast; 2 lets the publish flow
        // open.
        KvUtils.putInt(driver.app, "com.fendevik.tms.bindStatus", 1);
        assertTrue(driver.tap("发布货源") instanceof ShipperHomeActivity);
        assertEquals("您的信息正在审核中，审核通过后才可发资源，请知悉", driver.toast());
        KvUtils.putInt(driver.app, "com.fendevik.tms.bindStatus", 2);
        driver.tap("发布货源");
        assertTrue(driver.tap("下一步") instanceof GoodsStep1Activity);
        assertEquals("请选择运输方式", driver.toast());
        pick(R.id.rl_transport_type, "水运");
        pick(R.id.rl_quote_type, "一口价");
        pick(R.id.rl_settle_type, "运吊二票");

        assertTrue(driver.tap("下一步") instanceof GoodsStep2Activity);
        // The first tap moves to step 2; the second, on an empty step 2, is refused on the contact
        // name.
        assertTrue(driver.tap("下一步") instanceof GoodsStep2Activity);
        assertEquals("联系人不能为空", driver.toast());
        place(null, "上海市", "上海市", "黄浦区", 1);
        // A seven-digit phone fails the format check, which uses the app's own string resource.
        driver.type(R.id.et_phone, "1391111");
        driver.tap("下一步");
        assertEquals(driver.app.getString(R.string.input_correct_phone), driver.toast());
        driver.type(R.id.et_phone, "13911112222");

        assertTrue(driver.tap("下一步") instanceof GoodsStep3Activity);
        // Loading was set a year ahead and unloading this year, so unloading comes first and the
        // time check refuses it.
        place("南京建工", "江苏省", "南京市", "鼓楼区", 0);
        assertTrue(driver.tap("下一步") instanceof GoodsStep3Activity);
        assertEquals("卸货时间要大于提货时间,请重新输入", driver.toast());
        // None of the steps may have saved an order on the server.
        assertEquals(0, driver.post(shipper, "order/page").getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void draftIsPublishedCancelledOrDeletedAndTheDealtQuoteConfirmed() throws Exception {
        // These are created before login so that the order list shows them.
        JsonObject draft = order(0);
        JsonObject unwanted = order(0);
        JsonObject dealt = quoted();
        login();
        driver.tap("订单");
        assertTrue(driver.tap(no(draft)) instanceof SOrderDetailActivity);
        assertTrue(driver.texts().containsAll(List.of("未发布", "上海市浦东新区", "江苏省南京市鼓楼区", "螺纹钢", "HRB400", "修改", "删除")));
        driver.tap("发布");
        driver.tap(R.id.confirm_btn);
        assertEquals("发布成功", driver.toast());
        assertTrue(driver.texts().contains("待报价"));
        // Once published, neither edit nor publish is offered.
        assertFalse(driver.texts().contains("修改") || driver.texts().contains("发布"));
        driver.tap("撤销");
        driver.tap(R.id.confirm_btn);
        assertEquals("撤销成功", driver.toast());
        assertTrue(driver.texts().contains("已撤销"));
        assertFalse(driver.texts().contains("撤销"));
        driver.back();

        driver.tap(no(unwanted));
        driver.tap("删除");
        // Deleting leaves the detail screen for the home, and the order is gone from the list.
        assertTrue(driver.tap(R.id.confirm_btn) instanceof ShipperHomeActivity);
        assertEquals("删除成功", driver.toast());
        assertFalse(driver.texts().contains(no(unwanted)));

        driver.tap("待确认");
        driver.tap(no(dealt));
        // The carrier's 100 元/t on the order's 20 t gives the 2000.00元 total.
        assertTrue(driver.texts().containsAll(List.of("待确认", "运费", "100.00元", "2000.00元")));
        driver.tap("确认");
        driver.tap(R.id.confirm_btn);
        assertEquals("确认成功", driver.toast());
        assertTrue(driver.texts().contains("执行中"));
        assertFalse(driver.texts().contains("撤销") || driver.texts().contains("确认"));
        // Confirming must produce a waybill for this order on the carrier's side.
        assertEquals(no(dealt), newest(carrier, "waybill/page").get("orderNo").getAsString());
    }

    @Test
    public void tabsPageTheirStatusesAndOfferTheirButtons() throws Exception {
        // Eleven drafts are one more than a page of ten, so paging can be checked.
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
        login();
        driver.tap("订单");

        // The first tab lists drafts: ten on the first page, and loading more brings in the
        // eleventh.
        assertEquals(10, rows());
        driver.pull(false);
        assertEquals(11, rows());
        JsonObject newer = order(0);
        driver.pull(true);
        // A refresh goes back to a single page of ten, now headed by the newer draft.
        assertEquals(10, rows());
        assertTrue(driver.texts().contains(no(newer)));
        // The first publish button in the list publishes the newer draft, which then appears under
        // 待报价 beside quoting.
        driver.tap("发布");
        driver.tap(R.id.confirm_btn);
        assertEquals("发布成功", driver.toast());

        driver.tap("待报价");
        // Refreshed so that the order just published is included.
        driver.pull(true);
        assertEquals(2, rows());
        assertTrue(driver.texts().containsAll(List.of(no(quoting), no(newer))));
        assertFalse(driver.texts().contains("确认"));

        driver.tap("待确认");
        // Only the dealt order, with its one confirm button, is pending confirmation; the
        // confirmed one is not listed.
        assertEquals(List.of(no(dealt), "确认"), driver.texts().stream().filter(t -> t.startsWith("DD") || t.equals("确认")).toList());
        driver.tap("执行中");
        assertTrue(driver.texts().contains(no(running)));
        driver.tap("已撤销");
        assertEquals(2, rows());
        // Both the order cancelled by the shipper and the one whose bidding closed without a bid
        // appear under cancelled.
        assertTrue(driver.texts().containsAll(List.of(no(cancelled), no(lapsed))));
    }
}
