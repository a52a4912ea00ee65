/*
 * Exercises the pickup (out-bill) and sign forms on Robolectric, against a server seeded by
 * Waybills. Each test dispatches schedules through the fixture, and where needed loads them over
 * HTTP to reach the wanted status. It then logs in and walks the form, checking the refusal toasts
 * in the order the form validates them, and finally reads the server's stored state. addPhoto,
 * feeRow and in are the shared form helpers. The JPEG written in setUp is the file every photo
 * picker receives, and tearDown deletes it.
 */
package com.fendevik.tms.view.activity.carriers.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.fendevik.tms.view.activity.commend.PhotoActivity;
import com.fendevik.tms.view.fragment.carriers.CWayBillFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Picking up the goods with the out-bill, and signing for them; the checks of both forms. */
@RunWith(RobolectricTestRunner.class)
public class PickupSignJobTest {
    private AppDriver driver;
    private Waybills waybills;
    /**
     * An 8x8 JPEG; the sign test later reads that size back from the stored sign thumbnail.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        waybills = new Waybills(driver);
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
        photo = File.createTempFile("bill", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @After
    public void tearDown() {
        driver.stop();
        photo.delete();
    }

    @Test
    public void driverPicksUpOneLineWithTheOutBill() throws Exception {
        // Makes sure the driver account exists, with role 3, before the schedule that names its
        // mobile is created.
        driver.token(Waybills.DRIVER, Waybills.PASSWORD, 3);
        // Dispatches a single car row (entry 1), so the driver has exactly one schedule to pick
        // up.
        String no = waybills.dispatch(driver, 1).get(0).get("scheduleNo").getAsString();
        driver.launch();
        Activity home = driver.login(Waybills.DRIVER, Waybills.PASSWORD, 3);
        assertTrue(driver.tap("提货") instanceof SelectGoodsActivity);
        driver.tap("确定");
        assertEquals("请选择提货物资", driver.toast());
        // Ticks only the first goods line. The pickup form then shows that line's planned 10
        // pieces and 30 tons, and leaves out the second line.
        driver.tap(R.id.cb_check);
        assertTrue(driver.tap("确定") instanceof UpOutputBillActivity);
        assertTrue(driver.texts().containsAll(List.of("螺纹钢", "[10]", "[30]")));
        assertTrue(!driver.texts().contains("线材"));
        // The form checks the out-bill photo first and the pickup time second; each refusal keeps
        // the user on the form.
        driver.tap("提交");
        assertEquals("请上传出库单", driver.toast());
        addPhoto();
        // Tapping a thumbnail opens the photo viewer; going back returns to the same form with the
        // photo kept.
        assertTrue(driver.tap(R.id.iv_thumbnail) instanceof PhotoActivity);
        driver.back();
        driver.tap("提交");
        assertEquals("请选择提货时间", driver.toast());
        driver.tap(R.id.tv_sign_time);
        driver.tap("OK");
        // Overrides the prefilled quantities with 8 pieces and 24.5 tons. These are what the list
        // row and detail show next, and 24.5 t at the quoted 100 gives the 2450.00 total.
        driver.type(R.id.et_count, "8");
        driver.type(R.id.et_weight, "24.5");
        driver.type(R.id.et_remark, "司机已装车");
        // A successful submit returns to the home page, so the returned activity equals the one
        // from login.
        assertEquals(home, driver.tap("提交"));
        assertEquals("提交成功", driver.toast());
        // The schedule leaves tab 0 (awaiting pickup) and shows in tab 1 (in transit) with the
        // sign action.
        assertEquals(List.of("暂无数据"), Waybills.tab(home, CWayBillFragment.class, 0));
        assertTrue(Waybills.tab(home, CWayBillFragment.class, 1).containsAll(List.of(no, "24.5吨  8件", "签收")));
        driver.tap("运输中");
        driver.tap(no);
        assertTrue(driver.texts().containsAll(List.of("运输中", "8件", "24.5吨", "2450.00元", "签收")));
        // The three server facts are joined into one string so a single assertion reports all of
        // them. They are: attachment type 1 for the out-bill, a location rewritten under the test
        // server's upload path, and the remark stored as the load note.
        JsonObject detail = driver.post(waybills.carrier, "waybillSchedule/detail/scheduleNo", "scheduleNo", no).getAsJsonObject("data");
        JsonObject attachment = detail.getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertEquals("1 true 司机已装车", attachment.get("attachmentType") + " " + attachment.get("location").getAsString().startsWith(driver.server.baseUrl() + "tms/files/upload/")
                + " " + detail.getAsJsonObject("load").get("note").getAsString());
    }

    @Test
    public void carrierSignsWithFeesThenConfirms() throws Exception {
        // Dispatch and load over HTTP put the schedule in transit with the fixture's load of 10
        // pieces and 30 t, so the carrier starts at the sign form.
        JsonObject s = waybills.dispatch(driver, 1).get(0);
        waybills.load(driver, s);
        String no = s.get("scheduleNo").getAsString();
        driver.launch();
        Activity home = driver.login(Waybills.CARRIER, Waybills.PASSWORD, 2);
        driver.tap("运单");
        driver.tap("运输中");
        assertTrue(driver.tap("签收") instanceof UpSignBillActivity);
        // The sign form prefills the loaded quantities, the freight unit price 100.00 and its
        // total 3000.00 = 100 × 30.
        assertTrue(driver.texts().containsAll(List.of("螺纹钢", "[10]", "[30]", "100.00", "3000.00")));
        // Submitting an unfilled form is refused before anything is sent; fields are then filled
        // one at a time to step through the refusals.
        driver.tap("提交");
        assertEquals("\u8bf7\u4e0a\u4f20\u7b7e\u6536\u5355", driver.toast());
        addPhoto();
        driver.tap("提交");
        assertEquals("\u8bf7\u9009\u62e9\u7b7e\u6536\u65f6\u95f4", driver.toast());
        driver.tap(R.id.tv_sign_time);
        driver.tap("OK");
        driver.type(R.id.et_sign_people, "赵六");
        driver.type(R.id.et_sign_company, "丙建工");
        driver.type(R.id.et_weight, "29.5");
        // The price dialog refuses a lone "." as no price. A unit price of 98 against the 29.5 t
        // signed weight gives 98 × 29.5 = 2891.00.
        driver.tap(R.id.tv_change_item_price);
        driver.type(R.id.message, ".");
        driver.tap("确定");
        assertEquals("请输入修改价格", driver.toast());
        driver.type(R.id.message, "98");
        driver.tap("确定");
        assertTrue(driver.texts().containsAll(List.of("98", "2891.00")));
        // A 150 fee of the first type brings the signed total to 2891 + 150 = 3041.00, which the
        // detail shows later.
        feeRow("150");
        // The address search refuses an empty keyword and shows an empty state for an unmatched
        // one. A matching keyword lists the address, and tapping it returns to the sign form.
        driver.tap(R.id.rl_sel_location);
        driver.tap("搜索");
        assertEquals("请输入签收地址", driver.toast());
        driver.type(R.id.et_keyword, "无此地");
        driver.tap("搜索");
        assertTrue(driver.texts().contains("暂无收货地址"));
        driver.type(R.id.et_keyword, "麓谷");
        driver.tap("搜索");
        assertTrue(driver.texts().contains("湖南省-长沙市-岳麓区-麓谷大道88号"));
        assertTrue(driver.tap("麓谷钢材市场") instanceof UpSignBillActivity);
        assertEquals(home, driver.tap("提交"));
        assertEquals("\u63d0\u4ea4\u6210\u529f", driver.toast());
        assertTrue(Waybills.tab(home, CWayBillFragment.class, 2).containsAll(List.of(no, "29.5吨  10件")));
        driver.tap("已签收");
        driver.tap(no);
        driver.tap("提货/签收");
        assertTrue(driver.texts().containsAll(List.of("已签收", "3041.00元", "丙建工", "赵六", "湖南省长沙市岳麓区麓谷钢材市场")));
        // The stored sign photo is the 8x8 JPEG from setUp.
        assertEquals("8x8", driver.bitmapSize(driver.shown(R.id.pic_sign).findViewById(R.id.iv_thumbnail)));
        driver.tap("运单费用");
        assertTrue(driver.texts().containsAll(List.of("运费", "98.00元", "2891.00元", "吊装费", "150.00元")));

        // The server settles the schedule out of band, moving it to awaiting confirmation. The
        // confirm action only appears once the detail is reopened.
        driver.server.settleSchedule(no);
        driver.back();
        driver.tap(no);
        driver.tap("确认");
        driver.tap("确定");
        assertEquals("确认成功", driver.toast());
        assertTrue(driver.texts().contains("已确认"));
    }

    /** The out-bill takes six photos at most; weights and counts are checked before anything is sent. */
    @Test
    public void pickupTakesSixPhotosAtMostAndChecksQuantities() throws Exception {
        String no = waybills.dispatch(driver, 1).get(0).get("scheduleNo").getAsString();
        driver.launch();
        driver.login(Waybills.CARRIER, Waybills.PASSWORD, 2);
        driver.tap("运单");
        // The carrier can start a pickup too; selecting all lines sends both goods lines to the
        // out-bill form.
        driver.tap("提货");
        driver.tap("全选");
        driver.tap("确定");
        View add = driver.current().findViewById(R.id.iv_add);
        // After six photos the add tile is hidden; removing one through iv_operate brings it back.
        for (int i = 0; i < 6; i++) addPhoto();
        assertEquals(View.GONE, add.getVisibility());
        driver.tap(R.id.iv_operate);
        assertEquals(View.VISIBLE, add.getVisibility());
        driver.tap(R.id.tv_sign_time);
        driver.tap("OK");
        // Row 1 is the second goods line. Its five-decimal weight is refused first; after that
        // weight is left in place, its emptied count is refused.
        in(R.id.ll_goods_info, 1, R.id.et_weight, "12.12345");
        driver.tap("提交");
        assertEquals("重量最多四位小数", driver.toast());
        in(R.id.ll_goods_info, 1, R.id.et_count, "");
        driver.tap("提交");
        assertEquals("请输入数量", driver.toast());
        // Status 1 on the server shows that neither refused submit reached it.
        assertEquals(1, status(no));
    }

    /** Signing: not before the pickup, weights to four places, fees typed, priced to two places, one of each type. */
    @Test
    public void signChecksTimeQuantitiesAndFees() throws Exception {
        JsonObject s = waybills.dispatch(driver, 1).get(0);
        // The load puts the pickup an hour before now, which is what the sign time is checked
        // against.
        waybills.load(driver, s);
        driver.launch();
        driver.login(Waybills.CARRIER, Waybills.PASSWORD, 2);
        driver.tap("运单");
        driver.tap("运输中");
        driver.tap("签收");
        addPhoto();
        driver.tap(R.id.tv_sign_time);
        // Lowers, by one, the first NumberPicker that find reaches in the date dialog. This is
        // expected to move the sign time before the pickup an hour ago; the next opening of the
        // dialog raises it back.
        NumberPicker year = Waybills.find(driver.dialog().getWindow().getDecorView(), NumberPicker.class);
        year.setValue(year.getValue() - 1);
        driver.tap("OK");
        driver.tap("提交");
        assertEquals("\u7b7e\u6536\u65f6\u95f4\u4e0d\u80fd\u5c0f\u4e8e\u63d0\u8d27\u65f6\u95f4", driver.toast());
        driver.tap(R.id.tv_sign_time);
        year = Waybills.find(driver.dialog().getWindow().getDecorView(), NumberPicker.class);
        year.setValue(year.getValue() + 1);
        driver.tap("OK");
        // A lone "." is typed and then replaced, so the refusal that follows is about the
        // five-decimal weight.
        driver.type(R.id.et_weight, ".");
        driver.type(R.id.et_weight, "29.12345");
        driver.tap("提交");
        assertEquals("\u91cd\u91cf\u6700\u591a\u56db\u4f4d\u5c0f\u6570", driver.toast());
        driver.type(R.id.et_weight, "29.5");
        // tv_right appends an empty fee row. It is refused first for having no type, then for
        // having a type but no price, then for a three-decimal unit price.
        driver.tap(R.id.tv_right);
        driver.tap("提交");
        assertEquals("\u8bf7\u9009\u62e9\u8d39\u7528\u7c7b\u578b", driver.toast());
        driver.tap(R.id.rlPriceType);
        driver.tap("OK");
        driver.tap("提交");
        assertEquals("\u8bf7\u8f93\u5165\u5355\u4ef7\u6216\u603b\u4ef7", driver.toast());
        in(R.id.llDynamic, 0, R.id.etItemPrice, "5.123");
        driver.tap("提交");
        assertEquals("\u5355\u4ef7\u6700\u591a\u4e24\u4f4d\u5c0f\u6570", driver.toast());
        in(R.id.llDynamic, 0, R.id.etItemPrice, "5.12");
        // A second row of the same first type is added, so the form refuses the duplicate type.
        feeRow("150");
        driver.tap("提交");
        assertEquals("\u4e0d\u80fd\u65b0\u589e\u76f8\u540c\u7c7b\u578b\u7684\u8d39\u7528", driver.toast());
        // Status 2 on the server shows that the schedule is still in transit after all the
        // refusals.
        assertEquals(2, status(s.get("scheduleNo").getAsString()));
    }

    private void addPhoto() throws Exception {
        // Chooses the second entry of the photo source dialog and answers the started picker with
        // the setUp JPEG.
        driver.tap(R.id.iv_add);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        driver.answerWithFile(photo);
    }

    /** Adds a fee row of the first type (吊装费) with its total. */
    private void feeRow(String total) {
        // Each tap appends one fee row, and the newest is the last child. Its type picker is
        // confirmed with OK, and its total field is filled by index because every row repeats the
        // same ids.
        driver.tap(R.id.tv_right);
        ViewGroup fees = driver.current().findViewById(R.id.llDynamic);
        fees.getChildAt(fees.getChildCount() - 1).findViewById(R.id.rlPriceType).performClick();
        driver.settle();
        driver.tap("OK");
        in(R.id.llDynamic, fees.getChildCount() - 1, R.id.etPrice, total);
    }

    /** Types into a field of the n-th row of a list of rows. */
    private void in(int rows, int n, int field, String text) {
        ((TextView) ((ViewGroup) driver.current().findViewById(rows)).getChildAt(n).findViewById(field)).setText(text);
    }

    private int status(String scheduleNo) throws Exception {
        // The numeric status is read as the carrier; the tests use it to show that a refused form
        // changed nothing on the server.
        return driver.post(waybills.carrier, "waybillSchedule/detail/scheduleNo", "scheduleNo", scheduleNo)
                .getAsJsonObject("data").get("status").getAsInt();
    }
}
