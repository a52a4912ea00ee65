/*
 * Registers a driver through RegisterActivity using the role choice, an SMS code from
 * driver.server and a password, with a first attempt refused because the agreement box is
 * unticked. In between, the user agreement opens in PublicWebActivity. The web view's client is
 * handed a main-frame failure, which must show the error layout, and then a good load and a
 * loginSuccess event, which must hide it. After the box is ticked, registration must return to
 * LoginActivity with the phone filled in, and the new password must reach DriverHomeActivity.
 */
package com.fendevik.tms.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.fendevik.tms.view.activity.commend.PublicWebActivity;
import com.fendevik.tms.view.activity.driver.DriverHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.EventBus;

import java.util.Map;

/** Register with an SMS code after reading the agreement, then log in as the new user. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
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
    public void registerWithSmsCodeAndAgreementThenLogIn() {
        driver.launch();
        driver.tap(R.id.rl_select_role);
        driver.tap(R.id.ll_driver);
        assertTrue(driver.tap(R.id.tvRegister) instanceof RegisterActivity);
        driver.type(R.id.et_phone_num, "13900000005");
        driver.tap("获取验证码");
        driver.tap("OK");
        driver.type(R.id.et_msg_code, driver.server.smsCode("13900000005"));
        driver.type(R.id.et_psw, "abc123");
        driver.tap(R.id.tv_register);
        assertEquals("请同意用户注册协议", driver.toast());

        PublicWebActivity web = (PublicWebActivity) driver.tap("用户协议");
        // The WebView is the first child of the activity's webView container; its shadow exposes
        // the loaded URL and the client.
        WebView page = (WebView) web.webView.getChildAt(0);
        assertEquals("http://portal.example/customer/#/user-agreement?u=android", shadowOf(page).getLastLoadedUrl());
        // The address is outside: the web view reports the main frame's failure, as it does for an unknown host.
        shadowOf(page).getWebViewClient().onReceivedError(page, new Failed(), new WebResourceError() {
            @Override
            public int getErrorCode() {
                // -2 is WebViewClient.ERROR_HOST_LOOKUP, the code matching the description string
                // returned below.
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        driver.settle();
        assertEquals(View.VISIBLE, web.errorLayout.getVisibility());
        assertEquals("加载网页出错", web.errorText.getText().toString());
        // A login (LoginHelper) reloads the page, which now loads.
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        // simple EventBus picks subscribers by the tag "loginSuccess"; the empty string is only
        // the payload.
        EventBus.getDefault().post("", "loginSuccess");
        driver.settle();
        assertEquals(View.GONE, web.errorLayout.getVisibility());
        // Back from the agreement must return to the register form, and the later tap on register
        // works without retyping, so the typed phone, code and password are kept.
        assertTrue(driver.back() instanceof RegisterActivity);

        driver.tap(R.id.cb_agree);
        assertTrue(driver.tap(R.id.tv_register) instanceof LoginActivity);
        // The login screen is expected to show the newly registered number.
        assertEquals("13900000005", ((android.widget.TextView) driver.current().findViewById(R.id.etPhoneNum)).getText().toString());
        driver.type(R.id.etPsw, "abc123");
        assertTrue(driver.tap(R.id.tvLogin) instanceof DriverHomeActivity);
    }

    /**
     * A WebResourceRequest for a GET of the portal page that reports itself as a main-frame,
     * non-redirect request with no gesture and no headers.
     */
    private static class Failed implements WebResourceRequest {
        public Uri getUrl() {
            return Uri.parse("http://portal.example/customer/");
        }

        public boolean isForMainFrame() {
            return true;
        }

        public boolean isRedirect() {
            return false;
        }

        public boolean hasGesture() {
            return false;
        }

        public String getMethod() {
            return "GET";
        }

        public Map<String, String> getRequestHeaders() {
            return Map.of();
        }
    }
}
