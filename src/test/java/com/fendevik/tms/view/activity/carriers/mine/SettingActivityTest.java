/*
 * Robolectric tests of the "mine" tab, online feedback, settings, password change and logout, for
 * a certified shipper and then an uncertified role-3 account. logOutFrom goes from a home screen
 * through settings to the login screen and checks that the given home is finishing or destroyed.
 * The shipper's flow also checks that a server reply to feedback shows after the list is reopened.
 * It further checks that a password change through settings sends the user back to login with the
 * new password in effect.
 */
package com.fendevik.tms.view.activity.carriers.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.fendevik.tms.view.activity.commend.PublicWebActivity;
import com.fendevik.tms.view.activity.login.LoginActivity;
import com.fendevik.tms.view.activity.shipper.ShipperHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** "Mine" of a shipper and a driver, online feedback, settings, password change and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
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
     * Leaves from a home screen: settings, then logout, which must land on LoginActivity and
     * finish the given home activity.
     */
    private void logOutFrom(Activity home) {
        driver.tap("我的");
        assertTrue(driver.tap("设置") instanceof SettingActivity);
        assertTrue(driver.tap("退出登录") instanceof LoginActivity);
        assertTrue(home.isFinishing() || home.isDestroyed());
    }

    @Test
    public void accountFeedbackSettingsAndLogout() throws Exception {
        driver.certified("13900000021", "abc123", 1);
        driver.launch();
        Activity home = driver.login("13900000021", "abc123", 1);
        driver.tap("我的");
        assertTrue(driver.texts().containsAll(List.of("13900000021", "已认证")));

        assertTrue(driver.tap("在线留言") instanceof OnlineMessageListActivity);
        assertTrue(driver.texts().contains("您暂时还没有发布留言"));
        driver.tap("我要留言");
        driver.tap("提交");
        // An empty message is refused with a toast; the typed one is listed as soon as it is
        // submitted.
        assertEquals("请输入留言", driver.toast());
        driver.type(R.id.et_message, "发票什么时候开？");
        assertTrue(driver.tap("提交") instanceof OnlineMessageListActivity);
        assertEquals("请等待平台审核", driver.toast());
        assertTrue(driver.texts().contains("发票什么时候开？"));
        // The reply shows only after the list is reopened, which reloads it from the server.
        driver.server.replyFeedback("13900000021", "月底统一开具");
        driver.back();
        driver.tap("在线留言");
        assertTrue(driver.texts().contains("月底统一开具"));
        driver.back();

        driver.tap("设置");
        assertTrue(driver.texts().containsAll(List.of("13900000021", "V1.0")));
        // Keys other than back are left to the system (volume and the like).
        assertFalse(driver.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // Checking for updates stays on settings and opens no dialog.
        assertTrue(driver.tap("检查更新") instanceof SettingActivity);
        assertNull(driver.dialog());
        assertTrue(driver.tap("关于我们") instanceof AboutUsActivity);
        assertTrue(driver.texts().contains("400-000-0000"));
        driver.back();
        assertTrue(driver.tap("隐私政策") instanceof PublicWebActivity);
        driver.back();
        assertTrue(driver.tap("修改密码") instanceof ResetPswActivity);
        // The change screen shows the logged-in number in brackets, so no phone is typed before
        // asking for the code.
        assertTrue(driver.texts().contains("[13900000021]"));
        driver.tap(R.id.tv_get_msg_code);
        driver.tap("OK");
        driver.type(R.id.et_psw, "xyz789");
        driver.type(R.id.et_msg_code, driver.server.smsCode("13900000021"));
        assertTrue(driver.tap(R.id.tv_complete) instanceof LoginActivity);
        assertEquals("设置成功", driver.toast());
        Activity again = driver.login("13900000021", "xyz789", 1);
        assertTrue(again instanceof ShipperHomeActivity);
        logOutFrom(again);
        // The first home was finished by the password change, before this second logout.
        assertTrue(home.isFinishing() || home.isDestroyed());

        // Role 3 is registered but not certified. After the logout the login screen is current, so
        // login is called without a launch.
        driver.register("13900000023", "abc123", 3);
        home = driver.login("13900000023", "abc123", 3);
        driver.tap("我的");
        // The uncertified account's "mine" tab shows a default nickname, its number, the
        // uncertified label and the feedback entry.
        assertTrue(driver.texts().containsAll(List.of("物流小伙", "13900000023", "未认证", "在线留言")));
        logOutFrom(home);
    }
}
