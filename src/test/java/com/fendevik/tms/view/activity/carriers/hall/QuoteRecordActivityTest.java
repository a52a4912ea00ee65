/*
 * Follows a carrier's quotes across the quote record tabs as biddings close and the shipper
 * confirms. It creates and settles them through the API with GoodsHallActivityTest's helpers and
 * carrier phone. A second test flips the new-order push switch and checks that the icon's state
 * survives leaving the screen and a failed request. rows counts the rows with a given begin
 * address on whichever tab is showing.
 */
package com.fendevik.tms.view.activity.carriers.hall;

import static com.fendevik.tms.view.activity.carriers.hall.GoodsHallActivityTest.CARRIER;
import static com.fendevik.tms.view.activity.carriers.hall.GoodsHallActivityTest.close;
import static com.fendevik.tms.view.activity.carriers.hall.GoodsHallActivityTest.confirm;
import static com.fendevik.tms.view.activity.carriers.hall.GoodsHallActivityTest.orders;
import static com.fendevik.tms.view.activity.carriers.hall.GoodsHallActivityTest.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.fendevik.tms.view.activity.carriers.CarriersHomeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Map;

/** My quotes by outcome as the shipper's confirm changes them, and the new-order push switch. */
@RunWith(RobolectricTestRunner.class)
public class QuoteRecordActivityTest {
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

    private void login() {
        driver.launch();
        assertTrue(driver.login(CARRIER, "abc123", 2) instanceof CarriersHomeActivity);
    }

    /** A quote as the hall's quote popup sends it. */
    private void quote(String carrier, JsonObject order, String price) throws IOException {
        // Sends a single price with priceType 0 for the order's bidding, on behalf of the given
        // carrier token.
        driver.post(carrier, "bidding/create", "biddingNo", order.get("biddingNo"), "orderNo", order.get("orderNo"),
                "prices", List.of(Map.of("priceType", 0, "priceStr", price)));
    }

    /** How many rows of the tab on screen start at the place. */
    private int rows(String place) {
        // Reads the list on screen at each call, so the count follows the tab currently shown; a
        // row without a begin address view counts as none.
        ViewGroup list = (ViewGroup) driver.shown(R.id.rv_content);
        int rows = 0;
        for (int row = 0; row < list.getChildCount(); row++) {
            TextView begin = list.getChildAt(row).findViewById(R.id.tv_send_address);
            rows += begin != null && place.equals(begin.getText().toString()) ? 1 : 0;
        }
        return rows;
    }

    @Test
    public void quotesMoveBetweenTabsAsTheShipperConfirms() throws Exception {
        String carrier = driver.certified(CARRIER, "abc123", 2);
        // Thirteen biddings: ten from Hebei, then Guangzhou, Beijing and Nanjing, which orders
        // returns newest first.
        for (int i = 0; i < 10; i++) {
            publish(driver, shipper, "河北省/石家庄市", "上海市/上海市", 1);
        }
        for (String place : List.of("广东省/广州市", "北京市/北京市", "江苏省/南京市")) {
            publish(driver, shipper, place, "上海市/上海市", 1);
        }
        List<JsonObject> orders = orders(driver, shipper);
        for (JsonObject order : orders) {
            quote(carrier, order, "50");
        }
        // orders.get(1) is the Beijing bidding. A second carrier underbids it at 40, so this
        // carrier loses Beijing once it closes.
        quote(driver.certified("13900000003", "abc123", 2), orders.get(1), "40");
        // Only Guangzhou is closed here, which makes this carrier's 50 the dealt quote there.
        close(driver, shipper, "广东省广州市");

        login();
        assertTrue(driver.tap("抢单记录") instanceof QuoteRecordActivity);
        // The first page holds the ten Hebei rows and no Beijing row. After another pull, Beijing
        // and Nanjing appear once each, while the closed Guangzhou bidding shows only on the dealt
        // tab.
        assertEquals(List.of(10, 0), List.of(rows("河北省石家庄市"), rows("北京市")));
        driver.pull(false);
        assertEquals(List.of(10, 1, 1, 0), List.of(rows("河北省石家庄市"), rows("北京市"), rows("江苏省南京市"), rows("广东省广州市")));
        driver.tap("已成交");
        assertEquals(1, rows("广东省广州市"));
        driver.back();

        close(driver, shipper, "北京市");
        confirm(driver, shipper, "广东省广州市");
        confirm(driver, shipper, "北京市");
        driver.tap("抢单记录");
        driver.tap("已成交");
        // After the shipper confirms, Guangzhou moves from the dealt tab to the bid-won tab, and
        // Beijing, closed with the cheaper rival quote, goes to the bid-lost tab.
        assertEquals(0, rows("广东省广州市"));
        driver.tap("竞价成功");
        assertEquals(List.of(1, 0), List.of(rows("广东省广州市"), rows("北京市")));
        driver.tap("竞价失败");
        assertEquals(List.of(0, 1), List.of(rows("广东省广州市"), rows("北京市")));
        assertTrue(driver.tap("北京市") instanceof QuotePriceDetailActivity);
        // The lost quote keeps its own terms: 50.00 per ton and 50 × 12.5 = 625.00 in total.
        assertTrue(driver.texts().containsAll(List.of("50.00元/吨", "625.00元")));
    }

    @Test
    public void pushSettingReadsAndSwitchesNewOrderPush() throws Exception {
        driver.certified(CARRIER, "abc123", 2);
        login();
        driver.tap("抢单设置");
        // The switch starts open for a newly certified carrier, and each change survives leaving
        // and reopening the screen.
        assertEquals(R.mipmap.switch_open, switchIcon());
        driver.tap(R.id.iv_order);
        assertEquals(R.mipmap.switch_close, switchIcon());
        driver.back();
        driver.tap("抢单设置");
        assertEquals(R.mipmap.switch_close, switchIcon());
        driver.tap(R.id.iv_order);
        assertEquals(R.mipmap.switch_open, switchIcon());
        // The tap while the server is down must leave the icon open; otherwise the next tap, after
        // the restart on the same port, would not end closed.
        int port = URI.create(driver.server.baseUrl()).getPort();
        driver.server.stop();
        driver.tap(R.id.iv_order);
        driver.server.start(port);
        driver.tap(R.id.iv_order);
        assertEquals(R.mipmap.switch_close, switchIcon());
    }

    private int switchIcon() {
        // Compares the resource id the drawable was created from, read through Robolectric's
        // shadow.
        return shadowOf(((ImageView) driver.current().findViewById(R.id.iv_order)).getDrawable()).getCreatedFromResId();
    }
}
