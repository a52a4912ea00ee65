/*
 * Runs each test as a logged-in carrier on CarManagerActivity and checks how list responses reach
 * the screen. setUp registers and logs in through the UI, then takes another token for the same
 * phone, password and type with driver.token. That token changes server data without the screen
 * knowing. openCarList seeds cars before the activity starts, while rows and refresh expose the
 * adapter data and the SmartRefreshLayout that the assertions read.
 */
package com.fendevik.tms.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.fendevik.tms.entity.CarListData;
import com.fendevik.tms.utils.KvUtils;
import com.fendevik.tms.view.activity.carriers.mine.CarManagerActivity;
import com.fendevik.tms.view.activity.login.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The response rules of DefaultCallback on a real screen: the carrier's car list against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DefaultCallbackTest {
    private AppDriver driver;
    private CarManagerActivity screen;
    /**
     * Token for server-side changes made outside the screen, such as creating cars or deleting one
     * the list still shows.
     */
    private String otherDevice;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        driver.register("13900000008", "abc123", 2);
        driver.launch();
        driver.login("13900000008", "abc123", 2);
        otherDevice = driver.token("13900000008", "abc123", 2);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private void openCarList(int cars) throws Exception {
        for (int i = 0; i < cars; i++) {
            // Each plate ends in the loop index, so up to ten cars get distinct plates. They are
            // created before the activity starts, so its first load already sees them.
            driver.post(otherDevice, "carInfo/create", "carNo", "沪A1000" + i, "carType", 1, "carAttr", 1, "carLoad", "30");
        }
        screen = (CarManagerActivity) driver.start(new Intent(driver.app, CarManagerActivity.class));
    }

    private List<CarListData.DataBean.ListBean> rows() {
        return screen.getAdapter().getData();
    }

    private SmartRefreshLayout refresh() {
        return screen.findViewById(R.id.srl_content);
    }

    @Test
    public void okRunsSuccessOnceAndRefusalRunsShowErrorWithTheMessage() throws Exception {
        openCarList(11);
        // With 11 cars only 10 rows show after the first load; the load-more below brings the
        // eleventh.
        assertEquals(10, rows().size());
        int toasts = ShadowToast.shownToastCount();
        refresh().autoLoadMore();
        driver.settle();
        assertEquals(11, rows().size());
        // An unchanged toast count shows that a successful load raises no message.
        assertEquals(toasts, ShadowToast.shownToastCount());

        long gone = rows().get(0).getId();
        // Deletes the first row's car through the other token, so the screen still shows that row
        // and its own delete is refused.
        driver.post(otherDevice, "carInfo/delete", "id", gone);
        driver.tap(R.id.iv_delete);
        driver.tap("确定");
        assertEquals("车辆不存在", driver.toast());
        // After the refusal the rows match the server: 11 created minus 1 deleted leaves 10, and
        // the deleted id is absent.
        assertEquals(10, rows().size());
        assertFalse(rows().stream().anyMatch(row -> row.getId() == gone));
    }

    @Test
    public void expiredLoginAndNetworkFailureRunTheFailurePath() throws Exception {
        openCarList(1);
        // Logging out with the screen's own token ends the session the screen holds, so its next
        // request is refused as expired.
        driver.post(KvUtils.getToken(driver.app), "userInfo/loginOut");
        refresh().autoRefresh();
        assertTrue(driver.settle() instanceof LoginActivity);
        assertEquals("登录失效", driver.toast());
        assertEquals("", KvUtils.getToken(driver.app));
        // The failure path leaves the old rows in place and returns the refresh layout to idle.
        assertEquals(1, rows().size());
        assertEquals(RefreshState.None, refresh().getState());

        assertTrue(driver.back() instanceof CarManagerActivity);
        // With the server stopped, the next refresh fails on the network instead of getting a
        // refusal.
        driver.server.stop();
        refresh().autoRefresh();
        driver.settle();
        assertEquals("服务暂时不给力", driver.toast());
        assertEquals(1, rows().size());
        assertEquals(RefreshState.None, refresh().getState());
    }
}
