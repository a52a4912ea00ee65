/*
 * A Robolectric test of resetting a forgotten password from the login screen. An unregistered
 * number is refused before any code is sent. A registered one gets a code from the test server,
 * and the new password replaces the old one for login.
 */
package com.fendevik.tms.view.activity.carriers.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.fendevik.tms.view.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reset a forgotten password from the login screen, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ResetPswActivityTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void resetForgottenPasswordThenLogInWithTheNewOne() throws Exception {
        driver.register("13900000006", "abc123", 2);
        driver.launch();
        // The carrier role is selected first, so the reset screen and the later login use role 2.
        driver.tap(R.id.rl_select_role);
        driver.tap(R.id.ll_carrier);
        ResetPswActivity reset = (ResetPswActivity) driver.tap(R.id.tvFindPsw);
        assertEquals("忘记密码", reset.titleView.getText().toString());
        driver.type(R.id.et_phone, "13900000007");
        driver.tap("获取验证码");
        // An unregistered number gets only a toast; no dialog appears.
        assertEquals("手机号未注册", driver.toast());
        assertNull(driver.dialog());

        driver.type(R.id.et_phone, "13900000006");
        driver.tap("获取验证码");
        // The dialog shown after the code is sent is dismissed before the code read from the test
        // server is typed.
        driver.tap("OK");
        driver.type(R.id.et_msg_code, driver.server.smsCode("13900000006"));
        driver.type(R.id.et_psw, "xyz789");
        assertTrue(driver.tap(R.id.tv_complete) instanceof LoginActivity);
        assertEquals("设置成功", driver.toast());

        // The old password now fails and leaves the login screen current. The new one goes to
        // BindResultActivity because this account is not certified.
        assertTrue(driver.login("13900000006", "abc123", 2) instanceof LoginActivity);
        assertEquals("密码错误", driver.toast());
        assertTrue(driver.login("13900000006", "xyz789", 2) instanceof BindResultActivity);
    }
}
