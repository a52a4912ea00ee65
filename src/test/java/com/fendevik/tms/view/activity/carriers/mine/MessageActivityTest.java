/*
 * Robolectric tests of MessageActivity using a shipper and a carrier, both certified in setUp.
 * publish creates an order through the API, which gives the carrier a new-cargo message, and
 * returns that order from the shipper's first order page. Read state is checked two ways.
 * unreadOnScreen counts red-dot views actually shown, and unreadOnServer counts the carrier's
 * records of one type whose isRead is 1. The tests cover opening a message, marking all as read on
 * the shown tab, and two taps sent before either reply arrives.
 */
package com.fendevik.tms.view.activity.carriers.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.fendevik.tms.utils.LoginHelper;
import com.fendevik.tms.view.activity.carriers.hall.QuotePriceDetailActivity;
import com.fendevik.tms.view.activity.shipper.SOrderDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The message centre lists what happened to the user's orders, quotes and company, opens it, marks it read. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    private static final String SHIPPER = "13900000011";
    private static final String CARRIER = "13900000012";
    /**
     * One day in milliseconds after the class loads. It is used as the loading plan time, and the
     * unloading time is set a further day later.
     */
    private static final long TOMORROW = System.currentTimeMillis() + 86_400_000L;
    private AppDriver driver;
    private String shipper;
    private String carrier;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        shipper = driver.certified(SHIPPER, "abc123", 1);
        carrier = driver.certified(CARRIER, "abc123", 2);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** A published order, as the shipper's app sends it; carriers hear of it in their to-handle tab. */
    private JsonObject publish() throws Exception {
        driver.post(shipper, "order/create", "transportType", 1, "priceTerms", 2, "feeType", 1, "status", 1,
                "orderMessageList", List.of(Map.of("type", 1, "province", "上海市", "city", "上海市", "planTime", TOMORROW),
                        Map.of("type", 2, "province", "江苏省", "city", "南京市", "planTime", TOMORROW + 86_400_000L)),
                "orderItemList", List.of(Map.of("categoryName", "螺纹钢", "originalNum", 10, "originalWeightStr", "30")));
        // The first entry of the shipper's order page is taken as the order just created.
        return driver.post(shipper, "order/page").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    private void openMessages(String phone, int role) {
        // Login data is cleared first so the launch lands on the login screen for the requested
        // account, even when another account was logged in.
        LoginHelper.clearLoginData(driver.app);
        driver.launch();
        driver.login(phone, "abc123", role);
        driver.tap("我的");
        assertTrue(driver.tap("消息中心") instanceof MessageActivity);
    }

    private int unreadOnScreen(View view) {
        // isShown needs the view and all its ancestors visible, so dots inside hidden tabs or rows
        // are not counted.
        int count = view.getId() == R.id.iv_red_point && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += unreadOnScreen(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    private int unreadOnServer(int recordType) throws Exception {
        int count = 0;
        // Counts records of the given type whose isRead field equals 1.
        for (JsonElement m : driver.post(carrier, "userPush/recordPage", "recordType", recordType)
                .getAsJsonObject("data").getAsJsonArray("list")) {
            count += m.getAsJsonObject().get("isRead").getAsInt() == 1 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void carrierAndShipperOpenTheirMessages() throws Exception {
        JsonObject order = publish();
        String orderNo = order.get("orderNo").getAsString();
        String biddingNo = order.get("biddingNo").getAsString();
        openMessages(CARRIER, 2);
        // One new-cargo message is shown with its dot. Opening it shows the bidding detail, and
        // coming back clears the dot.
        assertEquals(1, unreadOnScreen(driver.current().getWindow().getDecorView()));
        assertTrue(driver.tap("新货源") instanceof QuotePriceDetailActivity);
        assertTrue(driver.texts().contains(biddingNo));
        driver.back();
        assertEquals(0, unreadOnScreen(driver.current().getWindow().getDecorView()));
        // The next tab holds the company-approval message from setUp, still marked. Marking all as
        // read clears it both on screen and for type 2 on the server.
        driver.swipe(true);
        assertTrue(driver.texts().contains("【企业认证已通过：" + CARRIER + "公司】"));
        assertEquals(1, unreadOnScreen(driver.current().getWindow().getDecorView()));
        driver.tap("全部已读");
        assertEquals(0, unreadOnScreen(driver.current().getWindow().getDecorView()));
        assertEquals(0, unreadOnServer(2));

        // The carrier bids 3000 and the server closes the bidding, which gives the shipper a
        // confirm message that opens the order detail.
        driver.post(carrier, "bidding/create", "biddingNo", biddingNo, "orderNo", orderNo,
                "prices", List.of(Map.of("priceType", 0, "totalPriceStr", "3000")));
        driver.server.closeBidding(orderNo);
        openMessages(SHIPPER, 1);
        assertTrue(driver.tap("请确认") instanceof SOrderDetailActivity);
        assertTrue(driver.texts().contains(orderNo));
    }

    @Test
    public void readFlagsFollowTheTappedRowAndTheShownTab() throws Exception {
        publish();
        publish();
        openMessages(CARRIER, 2);
        driver.tap("新货源");
        driver.back();
        // Two orders give two type-1 records, and opening one leaves one counted. Marking all as
        // read on this tab clears type 1 but leaves the type-2 record counted.
        assertEquals(1, unreadOnServer(1));
        driver.tap("全部已读");
        assertEquals(0, unreadOnServer(1));
        assertEquals(1, unreadOnServer(2));
    }

    @Test
    public void secondTapBeforeTheFirstReplyLeavesBothRowsRead() throws Exception {
        publish();
        publish();
        openMessages(CARRIER, 2);
        // Both rows are clicked before settling, so the second click goes out before the first
        // reply arrives. Two back presses then return to the message list with no dots shown.
        ViewGroup rows = (ViewGroup) driver.shown(R.id.rv_content);
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        driver.settle();
        driver.back();
        driver.back();
        assertTrue(driver.current() instanceof MessageActivity);
        assertEquals(0, unreadOnScreen(driver.current().getWindow().getDecorView()));
    }
}
