/*
 * Drives the app through AppDriver under Robolectric and checks three screens by reading them back
 * as strings: the statistics screen's totals and per-day rows over a chosen date range, the
 * freight guide price list narrowed by filter pickers and transport-type tabs, and the transport
 * query by order number. Tests that need schedules create confirmed ones through the driver, then
 * log in with loginAs. text reads one TextView, rows flattens each list row's visible texts, and
 * pick turns the NumberPicker wheels of the open dialog and confirms it. A fresh driver is made
 * before each test and stopped after it.
 */
package com.fendevik.tms.view.activity.shipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.fendevik.tms.utils.DateUtils;
import com.fendevik.tms.utils.LoginHelper;
import com.fendevik.tms.view.activity.carriers.hall.CarriesDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Statistics over a date range, freight guide prices and the transport query by order number. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsAndToolsJobsTest {
    private static final String SHIPPER = "13600000001";
    private static final String CARRIER = "13600000002";
    /**
     * The one password for every account, given both to certified and to login.
     */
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

    /**
     * Readies the account, clears the stored login data and relaunches before logging in, so it
     * can be called again mid-test to switch accounts, as the statistics test does from carrier to
     * shipper; loginUserType is 2 for the carrier and 1 for the shipper here.
     */
    private void loginAs(String phone, int loginUserType) throws Exception {
        driver.certified(phone, PWD, loginUserType);
        LoginHelper.clearLoginData(driver.app);
        driver.launch();
        driver.login(phone, PWD, loginUserType);
    }

    private String text(int id) {
        return ((TextView) driver.shown(id)).getText().toString();
    }

    /** The texts of the list's rows (a row's texts joined by spaces). */
    private List<String> rows() {
        ViewGroup list = (ViewGroup) driver.shown(R.id.rv_content);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A fresh list per row keeps each row's texts apart; a row with a single visible text,
            // such as the empty view, yields that text alone.
            rows.add(String.join(" ", texts(list.getChildAt(i), new ArrayList<>())));
        }
        return rows;
    }

    private static List<String> texts(View view, List<String> out) {
        // Hidden TextViews are skipped so a row holds only what is on screen, and children are
        // walked depth first in child order, so the joined text follows the layout.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** Turns the shown picker's wheels to these positions and confirms. */
    private void pick(int... positions) {
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are gathered depth first from the dialog's decor view, so positions[0] turns the
        // first picker found; wheels beyond the given positions keep their value.
        wheels(driver.dialog().getWindow().getDecorView(), wheels);
        for (int i = 0; i < positions.length; i++) {
            wheels.get(i).setValue(positions[i]);
        }
        driver.tap("OK");
    }

    private static void wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            wheels(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void statisticsCountEachSidesSchedulesPerDayOfTheRange() throws Exception {
        // Both schedules share the carrier but not the shipper, so the carrier's totals are 2 and
        // each shipper's are 1.
        driver.confirmedSchedule(SHIPPER, CARRIER, PWD);
        driver.confirmedSchedule("13600000003", CARRIER, PWD);
        String today = DateUtils.getNowDateString();
        Calendar now = Calendar.getInstance();
        loginAs(CARRIER, 2);
        assertTrue(driver.tap(R.id.ll_statistical_data) instanceof CarriesDataActivity);
        assertEquals(List.of("2", "2", "已调度"), List.of(text(R.id.tv_way_count), text(R.id.tv_sign_count), text(R.id.tv_lable_1)));
        // The default range gives 8 rows, oldest first: today is the last row and the first row
        // has no schedules.
        assertEquals(8, rows().size());
        assertEquals(today + " 2 2", rows().get(7));
        assertTrue(rows().get(0).endsWith(" 0 0"));

        // Whole days at both ends: from today 00:00:00 the range still holds what happened today.
        driver.tap(R.id.tv_start_time);
        // Wheel positions count from 2018, January and day 1, so year minus 2018, the zero-based
        // Calendar month and day of month minus one select today as the start.
        pick(now.get(Calendar.YEAR) - 2018, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH) - 1);
        assertEquals(List.of(today + " 2 2"), rows());
        driver.tap("近一月");
        // The one-month tab gives 31 day rows and puts the end date back to today.
        assertEquals(31, rows().size());
        assertEquals(today, text(R.id.tv_end_time));

        // An end before the start: nothing is counted and the list shows its empty view.
        driver.tap(R.id.tv_end_time);
        pick(0, 0, 0);
        assertEquals("2018-01-01", text(R.id.tv_end_time));
        assertEquals(List.of("0", "0", "暂无数据"), List.of(text(R.id.tv_way_count), text(R.id.tv_sign_count), rows().get(0)));

        loginAs(SHIPPER, 1);
        // The shipper's totals count only its own schedule, so 1 and 1 here against the carrier's
        // 2 and 2.
        assertTrue(driver.tap("数据统计") instanceof ShipDataActivity);
        assertEquals(List.of("1", "1", "进行中"), List.of(text(R.id.tv_way_count), text(R.id.tv_sign_count), text(R.id.tv_lable_1)));
        assertEquals(today + " 1 1", rows().get(7));
    }

    @Test
    public void guidePricesFilterByStartEndGoodsAndPortPerTransportType() throws Exception {
        loginAs(SHIPPER, 1);
        assertTrue(driver.tap("运价查询") instanceof CarriagePriceActivity);
        // Blank filters (only their hints shown) mean any: the first tab lists all five guide prices of type 1.
        assertEquals(5, rows().size());
        assertTrue(rows().get(0).contains("运输指导价(含税)：95.00元/吨"));
        driver.tap(R.id.tv_start_add);
        pick(2);
        assertEquals("武汉", text(R.id.tv_start_add));
        // Each pick narrows the list further: 5 rows, then 2 by start, then 1 by goods.
        assertEquals(2, rows().size());
        driver.tap(R.id.tv_goods_categories);
        pick(2);
        assertEquals("中厚板", text(R.id.tv_goods_categories));
        assertEquals(1, rows().size());
        assertTrue(rows().get(0).contains("长沙"));

        driver.tap("汽运");
        assertEquals(4, rows().size());
        driver.tap(R.id.tv_type);
        pick(1);
        assertEquals(2, rows().size());
        assertTrue(rows().get(0).contains("集港方式：船舶直取"));
        driver.tap(R.id.tv_end_add);
        pick(1);
        assertEquals(1, rows().size());
        assertTrue(rows().get(0).contains("终到库：武汉阳逻港"));

        // With the filter lists unanswered, a filter tap opens nothing.
        driver.back();
        driver.server.stop();
        driver.tap("运价查询");
        assertTrue(driver.tap(R.id.tv_start_add) instanceof CarriagePriceActivity);
        assertEquals(null, driver.dialog());
    }

    @Test
    public void transportQueryFindsTheSchedulesOfAnOrderNumber() throws Exception {
        String orderNo = driver.confirmedSchedule(SHIPPER, CARRIER, PWD);
        loginAs(SHIPPER, 1);
        assertTrue(driver.tap("轨迹查询") instanceof TransportPathQueryActivity);
        assertEquals(List.of("暂无数据"), rows());
        EditText search = (EditText) driver.shown(R.id.et_search_content);
        assertEquals("输入订单号查询", search.getHint().toString());

        search.setText(orderNo);
        // Sends the search key's action to the field directly; settle runs before the rows are
        // read so the query's result is on screen.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle();
        assertEquals(1, rows().size());
        // The row reads as a waybill number of HY and digits, the transport mode, the start and
        // end addresses, then a creation time in any form.
        assertTrue(rows().get(0).matches("运单号 HY\\d+ 公路 上海市浦东新区 江苏省南京市江宁区 创建时间：.*"));
        driver.tap("公路");
        assertEquals("该功能正在开发中,敬请期待", driver.toast());

        // An order number with no schedule brings the list back to its empty view.
        search.setText("DD000000000000");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle();
        assertEquals(List.of("暂无数据"), rows());
    }
}
