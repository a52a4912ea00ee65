/*
 * Covers the schedule list and detail that follow a dispatch, on Robolectric. Schedules are
 * brought to each status over HTTP: Waybills' dispatch, load and sign, the test server's settle,
 * and the cancel endpoint. The app is then logged in as carrier, driver or shipper to check the
 * detail actions and what each tab lists. rows strips the texts every row repeats, so a tab
 * compares as number, quantities and action only.
 */
package com.fendevik.tms.view.activity.carriers.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.fendevik.tms.utils.LoginHelper;
import com.fendevik.tms.view.fragment.carriers.CWayBillFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Following the schedules of a dispatched waybill, and who sees which of them with which action. */
@RunWith(RobolectricTestRunner.class)
public class WayBillJobTest {
    private AppDriver driver;
    private Waybills waybills;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        waybills = new Waybills(driver);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void carrierChangesTheCarCallsCancelsAndConfirms() throws Exception {
        // Index 0 is the car row, left waiting for pickup. Index 1 is the boat row, taken through
        // load, sign and settle so it waits for confirmation.
        List<JsonObject> s = waybills.dispatch(driver, 1, 2);
        waybills.load(driver, s.get(1));
        waybills.sign(driver, s.get(1));
        driver.server.settleSchedule(no(s.get(1)));
        driver.launch();
        Activity home = driver.login(Waybills.CARRIER, Waybills.PASSWORD, 2);
        driver.tap("运单");
        assertTrue(driver.tap(no(s.get(0))) instanceof WayBillDetailActivity);
        assertTrue(driver.texts().containsAll(List.of("待提货", "撤销", "车船号：", "鄂A12345", "王师傅", "更换", "提货")));
        // Before a pickup the detail offers no track view.
        assertFalse(driver.texts().contains("查看轨迹"));

        assertTrue(driver.tap("更换") instanceof WayBillChangeCarActivity);
        driver.tap(R.id.ll_select_type);
        driver.pick("船号");
        driver.tap(R.id.ll_select_car);
        driver.tap("鄂汉阳货0618");
        driver.tap(R.id.rl_driver_name);
        driver.tap("李船长");
        // Switching the row to the boat type requires a boat and its captain; confirming returns
        // to the detail, which now shows them.
        assertTrue(driver.tap("确定") instanceof WayBillDetailActivity);
        assertEquals("修改成功", driver.toast());
        assertTrue(driver.texts().containsAll(List.of("鄂汉阳货0618", "李船长", "13800002004")));

        // CALL_PHONE is granted first, and the started dial intent is checked by its action and
        // number.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CALL_PHONE);
        driver.tap("联系业务员");
        assertEquals(List.of("平台业务员", "400-000-0000", "取消", "呼叫"), driver.texts());
        driver.dialog().findViewById(R.id.confirm_btn).performClick();
        Intent dial = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " 400-000-0000", dial.getAction() + " " + dial.getData().getSchemeSpecificPart());
        driver.settle();
        shadowOf(driver.app).checkActivities(true); // a device without a dialer
        // Calling again with no activity resolving the intent makes the app show a toast instead
        // of starting anything; resolution checking is switched off again afterwards.
        driver.tap("联系业务员");
        driver.dialog().findViewById(R.id.confirm_btn).performClick();
        assertEquals("抱歉，未找到打电话的应用", driver.toast());
        shadowOf(driver.app).checkActivities(false);

        // Cancelling requires a reason. The cancelled schedule leaves tab 0 and shows under tab 5.
        driver.tap("撤销");
        driver.tap("确定");
        assertEquals("请输入撤销原因", driver.toast());
        driver.type(R.id.message, "车辆故障");
        driver.tap("确定");
        assertEquals("撤销成功", driver.toast());
        assertTrue(driver.texts().containsAll(List.of("已撤销", "撤销原因：车辆故障")));
        driver.back();
        assertTrue(Waybills.tab(home, CWayBillFragment.class, 0).contains("暂无数据"));
        assertTrue(Waybills.tab(home, CWayBillFragment.class, 5).contains(no(s.get(0))));

        driver.tap("待确认");
        driver.tap(no(s.get(1)));
        driver.tap("提货/签收");
        // 2950.00 = 100 × 29.5, the quoted price times the weight signed by Waybills.sign.
        assertTrue(driver.texts().containsAll(List.of("待确认", "29.5吨", "2950.00元", "已装车", "丙建工", "赵六", "确认")));
        driver.tap("查看轨迹");
        assertEquals("该功能正在开发中,敬请期待", driver.toast());
        driver.tap("确认");
        driver.tap("确定");
        assertEquals("确认成功", driver.toast());
        assertTrue(driver.texts().contains("已确认"));
        driver.back();
        // Confirming moves the schedule to tab 4.
        assertTrue(Waybills.tab(home, CWayBillFragment.class, 4).containsAll(List.of(no(s.get(1)), "29.5吨  10件")));
    }

    /** Each tab lists its status with its action; drivers see only what they drive, the shipper sees all without actions. */
    @Test
    public void eachSeesTheirSchedulesUnderTheirStatusWithItsAction() throws Exception {
        driver.token(Waybills.DRIVER, Waybills.PASSWORD, 3);
        // Entries 1, 1, 2, 2, 1 give car, car, boat, boat, car. Index 0 stays awaiting pickup, 1
        // is loaded, 2 is signed, 3 is signed and settled, and 4 is cancelled.
        List<JsonObject> s = waybills.dispatch(driver, 1, 1, 2, 2, 1);
        waybills.load(driver, s.get(1));
        for (int i = 2; i < 4; i++) {
            waybills.load(driver, s.get(i));
            waybills.sign(driver, s.get(i));
        }
        driver.server.settleSchedule(no(s.get(3)));
        driver.post(waybills.carrier, "waybillSchedule/cancel", "id", s.get(4).get("id"), "note", "改派");

        driver.launch();
        Activity home = driver.login(Waybills.CARRIER, Waybills.PASSWORD, 2);
        // Each of tabs 0 to 3 and 5 holds one schedule. Tab 1 shows the loaded 30 t and 10 pieces
        // with the sign action, tab 2 shows the signed 29.5 t with no action, and tab 3 shows the
        // confirm action.
        assertEquals(List.of(no(s.get(0)), "提货"), rows(home, 0));
        assertEquals(List.of(no(s.get(1)), "30吨  10件", "签收"), rows(home, 1));
        assertEquals(List.of(no(s.get(2)), "29.5吨  10件"), rows(home, 2));
        assertEquals(List.of(no(s.get(3)), "29.5吨  10件", "确认"), rows(home, 3));
        assertEquals(List.of(no(s.get(4))), rows(home, 5));

        // Clearing the stored login before relaunching lets the next login run as another role.
        LoginHelper.clearLoginData(driver.app);
        driver.launch();
        home = driver.login(Waybills.DRIVER, Waybills.PASSWORD, 3);
        assertEquals(List.of(no(s.get(0)), "提货"), rows(home, 0));
        assertEquals(List.of(no(s.get(1)), "30吨  10件", "签收"), rows(home, 1));
        // Tabs 2 and 3 are empty for the driver because those schedules are boat rows naming
        // DRIVER2; the driver's car rows are 0, 1 and 4.
        assertEquals(List.of(), rows(home, 2));
        assertEquals(List.of(), rows(home, 3));
        assertEquals(List.of(no(s.get(4))), rows(home, 5));

        LoginHelper.clearLoginData(driver.app);
        driver.launch();
        home = driver.login(Waybills.SHIPPER, Waybills.PASSWORD, 1);
        // The shipper's rows show the owner number instead of the schedule number, and carry no
        // action text.
        assertEquals(List.of(s.get(0).get("ownerNo").getAsString()), rows(home, 0));
        assertEquals(List.of(s.get(3).get("ownerNo").getAsString(), "29.5吨  10件"), rows(home, 3));
        driver.tap("运单");
        driver.tap("待确认");
        driver.tap(s.get(3).get("ownerNo").getAsString());
        assertTrue(driver.texts().containsAll(List.of("待确认", s.get(3).get("ownerNo").getAsString(), "2950.00元", "丙建工", "赵六")));
        assertFalse(driver.texts().contains("联系业务员") || driver.texts().contains("确认"));
    }

    private static String no(JsonObject schedule) {
        return schedule.get("scheduleNo").getAsString();
    }

    /** A tab's rows as the number, the quantities if shown and the action, without the fixed texts. */
    private static List<String> rows(Activity home, int tab) {
        List<String> texts = Waybills.tab(home, CWayBillFragment.class, tab);
        // tab returns a fresh ArrayList, so removing from it in place is allowed.
        texts.removeIf(t -> List.of("运单号", "公路", "湖北省武汉市江夏区", "湖南省长沙市岳麓区", "暂无数据").contains(t) || t.startsWith("创建时间"));
        return texts;
    }
}
