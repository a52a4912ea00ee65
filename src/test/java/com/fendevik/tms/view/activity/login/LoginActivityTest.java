/*
 * Checks LoginActivity for each role. In the first test, certified shipper and carrier accounts
 * are made over HTTP and a driver is registered. Password and SMS-code logins must then reach the
 * role's home, and the token and login type stored through KvUtils are checked. Logout between
 * logins is what lets the next launch land on LoginActivity again. The second test walks the
 * validation order (role, phone, password, code) and the wrong-password and wrong-code failures. A
 * fresh AppDriver comes from setUp and is stopped in tearDown.
 */
package com.fendevik.tms.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.fendevik.tms.utils.KvUtils;
import com.fendevik.tms.utils.LoginHelper;
import com.fendevik.tms.view.activity.carriers.CarriersHomeActivity;
import com.fendevik.tms.view.activity.driver.DriverHomeActivity;
import com.fendevik.tms.view.activity.shipper.ShipperHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in with a password or an SMS code, for each role, from SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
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
     * Role numbers index the id array: 1 taps ll_shipper, 2 ll_carrier and 3 ll_driver, while slot
     * 0 holds 0, so only roles 1 to 3 pick a view.
     */
    private void pickRole(int role) {
        driver.tap(R.id.rl_select_role);
        driver.tap(new int[] {0, R.id.ll_shipper, R.id.ll_carrier, R.id.ll_driver}[role]);
    }

    /**
     * Switches to code login, requests a code, dismisses the dialog with OK, then types the code
     * that driver.server holds for this phone; returns whatever activity the login tap leaves
     * open.
     */
    private Activity smsLogin(String phone, int role) {
        pickRole(role);
        driver.type(R.id.etPhoneNum, phone);
        driver.tap("验证码登录");
        driver.tap("获取验证码");
        driver.tap("OK");
        driver.type(R.id.etMsgCode, driver.server.smsCode(phone));
        return driver.tap(R.id.tvLogin);
    }

    /** An account whose company the back office has certified, set up beforehand over HTTP. */
    private void certified(String phone, int role) throws Exception {
        // The company is created with the account's own token before certifyCompany, so there is a
        // company record for the server to mark as certified.
        driver.post(driver.token(phone, "abc123", role), "companyInfo/create", "companyName", "甲公司" + role,
                "contacts", "张三", "contactMobile", phone, "businessLocation", "upload/licence.jpg",
                "roadLocation", "upload/road.jpg");
        driver.server.certifyCompany(phone, role);
    }

    @Test
    public void passwordOrSmsCodeLandsOnTheRolesHome() throws Exception {
        certified("13900000001", 1);
        certified("13900000002", 2);
        driver.register("13900000003", "abc123", 3);

        assertTrue(driver.launch() instanceof LoginActivity);
        assertTrue(driver.login("13900000001", "abc123", 1) instanceof ShipperHomeActivity);
        // Calling userInfo/getUserInfo with the token the app stored proves that the token belongs
        // to the account that just logged in.
        assertEquals("13900000001", driver.post(KvUtils.getToken(driver.app), "userInfo/getUserInfo")
                .getAsJsonObject("data").get("mobile").getAsString());

        LoginHelper.logout(driver.app);
        assertTrue(driver.launch() instanceof LoginActivity);
        assertTrue(smsLogin("13900000002", 2) instanceof CarriersHomeActivity);
        // The role chosen for the SMS login, 2 here, must be stored under the loginType key.
        assertEquals(2, KvUtils.getInt(driver.app, "com.fendevik.tms.loginType"));

        LoginHelper.logout(driver.app);
        assertTrue(driver.launch() instanceof LoginActivity);
        assertTrue(smsLogin("13900000003", 3) instanceof DriverHomeActivity);
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsTheCodesMessage() throws Exception {
        driver.register("13900000004", "abc123", 3);
        driver.launch();
        // With nothing filled in, the first refusal is for the missing role.
        driver.tap(R.id.tvLogin);
        assertEquals("请选择角色", driver.toast());
        pickRole(3);
        // The phone field is cleared explicitly so that the empty-phone message, which comes next
        // in the order, is the one shown.
        driver.type(R.id.etPhoneNum, "");
        driver.tap(R.id.tvLogin);
        assertEquals("手机号不能为空", driver.toast());
        driver.type(R.id.etPhoneNum, "13900000004");
        driver.tap(R.id.tvLogin);
        assertEquals("密码不能为空", driver.toast());
        driver.type(R.id.etPsw, "abc124");
        // A wrong password keeps the user on LoginActivity and stores no token.
        assertTrue(driver.tap(R.id.tvLogin) instanceof LoginActivity);
        assertEquals("密码错误", driver.toast());
        assertEquals("", KvUtils.getToken(driver.app));

        driver.tap("验证码登录");
        driver.tap(R.id.tvLogin);
        assertEquals("验证码不能为空", driver.toast());
        // A code typed without one having been requested is refused with the request-a-code
        // message; after a request, the same 12345 is compared and refused as wrong.
        driver.type(R.id.etMsgCode, "12345");
        driver.tap(R.id.tvLogin);
        assertEquals("请获取验证码", driver.toast());
        driver.tap("获取验证码");
        driver.tap("OK");
        assertTrue(driver.tap(R.id.tvLogin) instanceof LoginActivity);
        assertEquals("验证码错误", driver.toast());
    }
}
