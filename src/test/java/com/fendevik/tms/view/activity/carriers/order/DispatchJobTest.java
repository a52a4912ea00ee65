/*
 * Drives the carrier app end to end on Robolectric, starting from a waybill the Waybills fixture
 * has already built over HTTP. The test logs in as the carrier, confirms the awarded waybill, and
 * dispatches it through the car-and-driver screen to one car row and one boat row. The result is
 * checked twice: on screen through the order page's tabs, and on the server through the schedule
 * page query. setUp must build the driver before the fixture, because the fixture posts through
 * it, and tearDown stops the driver so each test starts fresh.
 */
package com.fendevik.tms.view.activity.carriers.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.fendevik.tms.view.activity.carriers.CarriersHomeActivity;
import com.fendevik.tms.view.activity.carriers.mine.CarManagerActivity;
import com.fendevik.tms.view.activity.carriers.mine.DriverMaterialActivity;
import com.fendevik.tms.view.activity.carriers.mine.ShipManagerActivity;
import com.fendevik.tms.view.activity.carriers.waybill.Waybills;
import com.fendevik.tms.view.fragment.carriers.COrderFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The carrier accepts an awarded waybill and dispatches it to a car and a boat with their drivers. */
@RunWith(RobolectricTestRunner.class)
public class DispatchJobTest {
    private AppDriver driver;
    private Waybills waybills;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // The constructor already creates the order, bid and confirmation through the driver, so
        // it has to come after the driver is built.
        waybills = new Waybills(driver);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void acceptAndDispatchToACarAndABoat() throws Exception {
        driver.launch();
        // Role 2 is the carrier role, the same one Waybills certifies CARRIER with; the cast
        // requires that this login lands on the carrier home page.
        CarriersHomeActivity home = (CarriersHomeActivity) driver.login(Waybills.CARRIER, Waybills.PASSWORD, 2);
        driver.tap("订单");
        // Tab 0 of the order page holds waybills awaiting the carrier's confirmation. The row sums
        // both goods lines from Waybills: 10 + 4 = 14 pieces and 30 + 12 = 42 tons.
        assertTrue(Waybills.tab(home, COrderFragment.class, 0).containsAll(List.of(waybills.waybillNo, "竞", "42吨   14件", "确认")));
        assertTrue(driver.tap(waybills.waybillNo) instanceof COrderDetailActivity);
        // The total 4200.00 is the quoted price of 100 times 42 tons. Only the first goods line
        // shows until the list is expanded, which the next two assertions check.
        assertTrue(driver.texts().containsAll(List.of("待确认", "合计：", "4200.00元", "螺纹钢", "展开", "确认")));
        assertFalse(driver.texts().contains("线材"));
        driver.tap("展开");
        assertTrue(driver.texts().containsAll(List.of("线材", "4件", "12吨", "收起")));
        driver.tap("确认");
        driver.tap("确定");
        assertTrue(driver.texts().containsAll(List.of("待调度", "调度")));

        // The add and back buttons are compared by screen x position: the add button must start to
        // the right of the back button's right edge, so the two header buttons cannot overlap.
        assertTrue(driver.tap("调度") instanceof SelectCarDriverActivity);
        int[] add = new int[2];
        int[] back = new int[2];
        driver.shown(R.id.tv_right).getLocationOnScreen(add);
        driver.shown(R.id.tv_left).getLocationOnScreen(back);
        assertTrue(add[0] > back[0] + driver.shown(R.id.tv_left).getWidth());
        // An empty first row is refused one field at a time, plate first and then driver, and each
        // refusal leaves the form open.
        driver.tap("确定");
        assertEquals("请选择车牌", driver.toast());
        assertTrue(row(0, R.id.ll_select_car) instanceof CarManagerActivity);
        driver.tap("鄂A12345");
        driver.tap("确定");
        assertEquals("请选择司机", driver.toast());
        assertTrue(row(0, R.id.rl_driver_name) instanceof DriverMaterialActivity);
        driver.tap("王师傅");
        // Adds a second row at index 1. It is switched to the boat type before its boat and
        // captain are picked, because the picker that opens depends on the row's type.
        driver.tap("增加");
        row(1, R.id.ll_select_type);
        driver.pick("船号");
        assertTrue(row(1, R.id.ll_select_car) instanceof ShipManagerActivity);
        driver.tap("鄂汉阳货0618");
        row(1, R.id.rl_driver_name);
        driver.tap("李船长");
        // The bracketed numbers are the mobiles Waybills registered for the two drivers, DRIVER
        // and DRIVER2.
        assertTrue(driver.texts().containsAll(List.of("鄂A12345", "王师傅", "[13800002003]", "船号", "鄂汉阳货0618", "李船长", "[13800002004]")));
        assertTrue(driver.tap("确定") instanceof COrderDetailActivity);
        assertEquals("调度成功", driver.toast());
        assertTrue(driver.texts().containsAll(List.of("已调度", "重新调度")));

        driver.back();
        // After dispatch the pending tab is empty, and the waybill moves to tab 2 with the
        // redispatch action.
        assertTrue(Waybills.tab(home, COrderFragment.class, 0).contains("暂无数据"));
        assertTrue(Waybills.tab(home, COrderFragment.class, 2).containsAll(List.of(waybills.waybillNo, "重新调度")));
        List<String> schedules = new ArrayList<>();
        // Reads the carrier's status-1 schedules straight from the server. The page lists the boat
        // row first, although it was added second.
        for (var s : driver.post(waybills.carrier, "waybillSchedule/page", "status", 1).getAsJsonObject("data").getAsJsonArray("list")) {
            JsonObject o = s.getAsJsonObject();
            // waybillScheduleType is appended as a raw JsonElement so the number prints bare; the
            // string fields use getAsString so they print without JSON quotes.
            schedules.add(o.get("waybillScheduleType") + " " + o.get("carNo").getAsString() + " " + o.get("driverName").getAsString()
                    + " " + o.get("driverMobile").getAsString());
        }
        assertEquals(List.of("2 鄂汉阳货0618 李船长 13800002004", "1 鄂A12345 王师傅 13800002003"), schedules);
    }

    /** Taps a view of the n-th car-and-driver row. */
    private android.app.Activity row(int index, int id) {
        // Each child of ll_content is one car-and-driver row. Clicking the row's own view and then
        // settling returns whatever activity is on top afterwards, for example the car picker
        // after ll_select_car.
        ViewGroup rows = driver.current().findViewById(R.id.ll_content);
        rows.getChildAt(index).findViewById(id).performClick();
        return driver.settle();
    }
}
