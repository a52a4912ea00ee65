/*
 * Follows statements through reconciliation and invoicing by driving the app with AppDriver
 * against its test server. Each test builds confirmed schedules, has the server make statements,
 * then logs in as carrier or shipper. It walks the bill screens by tapping visible texts and
 * asserts on the texts shown and on server replies read through driver.post. The shipper and
 * carrier share one password. setUp builds a new driver for every test and tearDown stops it, so
 * no server state carries over between tests.
 */
package com.fendevik.tms.view.activity.carriers.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.fendevik.tms.utils.LoginHelper;
import com.fendevik.tms.view.activity.carriers.CarriersHomeActivity;
import com.fendevik.tms.view.activity.shipper.ShipperHomeActivity;
import com.fendevik.tms.view.ui.picuploadview.PicUploadFlexView2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Statements of confirmed schedules are reconciled, then invoiced, by carrier and shipper. */
@RunWith(RobolectricTestRunner.class)
public class BillJobsTest {
    private static final String SHIPPER = "13700000001";
    private static final String CARRIER = "13700000002";
    private static final String PWD = "abc123";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The first text shown that starts with the prefix. */
    private String shown(String prefix) {
        // Returns null when no shown text starts with the prefix; the tests use that to assert a
        // statement has left a list.
        return driver.texts().stream().filter(t -> t.startsWith(prefix)).findFirst().orElse(null);
    }

    private void loginAs(String phone, int loginUserType) {
        // Clears the stored login first, so that launch and login switch users instead of reusing
        // the previous session.
        LoginHelper.clearLoginData(driver.app);
        driver.launch();
        driver.login(phone, PWD, loginUserType);
    }

    @Test
    public void carrierReconcilesFromTheHomeCardAndFromTheStatementDetail() throws Exception {
        // Two confirmed schedules give the carrier two statements. Each is 20吨 at 100.00元/吨, so
        // 2000.00元 apiece and 4000.00元 in total on the bill tab.
        driver.confirmedSchedule(SHIPPER, CARRIER, PWD);
        driver.confirmedSchedule(SHIPPER, CARRIER, PWD);
        driver.server.makeStatements();
        driver.launch();
        assertTrue(driver.login(CARRIER, PWD, 2) instanceof CarriersHomeActivity);
        // Keeps the number on the home card so the test can check that, after confirming, the card
        // shows a different statement.
        String first = shown("对账单号:");
        assertTrue(driver.texts().containsAll(List.of("20吨", "2000.00元")));

        driver.tap("账单");
        assertTrue(driver.texts().containsAll(List.of("4000.00元", "2单", "0单")));
        driver.tap("首页");
        driver.tap("确认");
        assertEquals("确认对账吗", driver.texts().get(0));
        driver.tap("确定");
        assertEquals("对账成功", driver.toast());
        // After one statement is confirmed, the home card moves to the other one, so the two
        // numbers must differ.
        String second = shown("对账单号:");
        assertFalse(first.equals(second));

        driver.tap("账单");
        driver.tap("待对账");
        // The pending tab must list exactly the statement still shown on the home card.
        assertEquals(second, shown("对账单号:"));
        assertTrue(driver.tap("查看详情") instanceof BillPriceDetailActivity);
        assertEquals(second, "对账单号:" + ((TextView) driver.current().findViewById(R.id.tv_bill_no)).getText());
        assertTrue(shown("YD").length() > 2);
        assertTrue(shown("DS").length() > 2);
        assertTrue(driver.texts().containsAll(List.of("待对账", "上海市浦东新区1号码头", "运费", "100.00元/吨", "2000.00元", "20吨", "确认对账")));
        // CALL_PHONE is granted before the contact tap, after which the salesperson's number must
        // be on screen.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CALL_PHONE);
        driver.tap("联系业务员");
        assertTrue(driver.texts().contains("400-000-0000"));
        driver.back();
        // Confirming from the detail page lands on the reconciliation list, which has no pending
        // statement left.
        assertTrue(driver.tap("确认对账") instanceof ReconciliationActivity);
        assertNull(shown("对账单号:"));

        driver.back();
        // Back on the bill tab, the pending side reads 0.00元 and 0单, while the reconciled side
        // carries both statements: 4000.00元 and 2单.
        assertTrue(driver.texts().containsAll(List.of("0.00元", "0单", "4000.00元", "2单")));
        driver.tap("已对账");
        assertEquals("已对账列表", ((ReconciliationActivity) driver.current()).titleView.getText().toString());
        // Both rows carry the reconciled label, and neither offers a confirm action any more.
        assertEquals(2, driver.texts().stream().filter("已对账"::equals).count());
        assertFalse(driver.texts().contains("确认"));
    }

    @Test
    public void shipperInvoicesAReconciledStatement() throws Exception {
        String orderNo = driver.confirmedSchedule(SHIPPER, CARRIER, PWD);
        driver.server.makeStatements();
        // The shipper's first statement from page status 1 is verified through the API, so the UI
        // part of the test starts at the invoicing step.
        String token = driver.token(SHIPPER, PWD, 1);
        String statementNo = driver.post(token, "financeStatementOrder/page", "status", 1).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("statementNo").getAsString();
        driver.post(token, "financeStatementOrder/verify", "statementNo", statementNo);
        driver.launch();
        assertTrue(driver.login(SHIPPER, PWD, 1) instanceof ShipperHomeActivity);

        driver.tap("账单");
        driver.tap("待开票");
        assertTrue(driver.texts().containsAll(List.of("待开票列表", "对账单号:" + statementNo, "待开票", "2000.00元")));
        assertTrue(driver.tap("确认") instanceof UpInvoiceActivity);
        driver.tap(R.id.iv_add);
        // Item 1 is the popup's second row; the file given to answerWithFile is returned as the
        // chosen picture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        driver.settle();
        // An 8x8 PNG is written to a temp file and handed back as the picked photo; its size is
        // checked again on the invoiced detail.
        File photo = File.createTempFile("invoice", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        driver.answerWithFile(photo);
        assertTrue(driver.tap("提交") instanceof BillingActivity);
        assertEquals("提交成功", driver.toast());
        assertNull(shown("对账单号:"));

        driver.back();
        // The invoiced side now counts one statement worth 2000.00.
        assertTrue(driver.texts().containsAll(List.of("1单", "2000.00")));
        driver.tap("已开票");
        assertTrue(driver.texts().containsAll(List.of("已开票列表", "对账单号:" + statementNo, "已开票")));
        driver.tap("查看详情");
        assertTrue(driver.texts().containsAll(List.of("已开票", "开票金额:", orderNo)));
        assertEquals(1, ((PicUploadFlexView2) driver.current().findViewById(R.id.puf_pic_path)).getData().size());
        assertEquals("8x8", driver.bitmapSize(driver.current().findViewById(R.id.puf_pic_path).findViewById(R.id.iv_thumbnail)));
        // The server agrees with the screens: the order's statusDesc reads the invoiced label.
        assertEquals("已开票", driver.post(token, "order/getOrderDetail", "orderNo", orderNo)
                .getAsJsonObject("data").get("statusDesc").getAsString());
    }

    /** The shipper's screens read financeStatementOrder (order and owner numbers), the carrier's financeStatementWaybill. */
    @Test
    public void eachLoginTypeReadsItsOwnStatementFamily() throws Exception {
        // One confirmed schedule yields two statements, one in each family, as makeStatements
        // returns them.
        String orderNo = driver.confirmedSchedule(SHIPPER, CARRIER, PWD);
        assertEquals(2, driver.server.makeStatements().size());
        loginAs(SHIPPER, 1);
        driver.tap("账单");
        driver.tap("待对账");
        driver.tap("查看详情");
        assertTrue(driver.texts().contains(orderNo));
        // The shipper's detail lists the order number and only HY-prefixed numbers; the YD and DS
        // numbers appear only on the carrier's detail.
        assertTrue(shown("HY") != null && shown("YD") == null && shown("DS") == null);
        // This confirms only the shipper's statement, so the carrier below still sees its own
        // pending one: 2000.00元 and 1单.
        driver.tap("确认对账");

        loginAs(CARRIER, 2);
        driver.tap("账单");
        assertTrue(driver.texts().containsAll(List.of("2000.00元", "1单")));
        driver.tap("待对账");
        driver.tap("查看详情");
        assertFalse(driver.texts().contains(orderNo));
        assertTrue(shown("YD") != null && shown("DS") != null && shown("HY") == null);
    }
}
