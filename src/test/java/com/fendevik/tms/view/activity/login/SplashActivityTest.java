/*
 * Opens SplashActivity with an explicit intent, as the launcher would, and checks three kinds of
 * start. A first start asks for privacy consent and then shows a three-page guide. A later start
 * shows a countdown or allows a skip to LoginActivity. A start with a stored login goes to the
 * role's home, or for the uncertified carrier to BindResultActivity. KvUtils preference writes put
 * the app into each state before start().
 */
package com.fendevik.tms.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.fendevik.tms.utils.KvUtils;
import com.fendevik.tms.utils.LoginHelper;
import com.fendevik.tms.view.activity.carriers.CarriersHomeActivity;
import com.fendevik.tms.view.activity.carriers.mine.BindResultActivity;
import com.fendevik.tms.view.activity.driver.DriverHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The three kinds of start, from SplashActivity as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private void start() {
        driver.start(new Intent(driver.app, SplashActivity.class));
    }

    @Test
    public void firstStartAsksForConsentThenGuidesToLogin() {
        start();
        driver.tap("不同意");
        // Declining leaves no current activity.
        assertNull(driver.current());
        // The default true means this passes only if false was actually stored.
        assertFalse(KvUtils.getBoolean(driver.app, "com.fendevik.tms.isagreepri", true));

        start();
        driver.tap("同意");
        // Here the default is false, so only a stored true passes.
        assertTrue(KvUtils.getBoolean(driver.app, "com.fendevik.tms.isagreepri", false));
        assertEquals(3, ((android.view.ViewGroup) driver.current().findViewById(R.id.welcomeRg)).getChildCount());
        // welcomeRg has one child per guide page, and tvGo is hidden on the first page; two swipes
        // reach the third page, where the start button can be tapped.
        assertEquals(View.GONE, driver.current().findViewById(R.id.tvGo).getVisibility());
        driver.swipe(true);
        driver.swipe(true);
        assertTrue(driver.tap("立即体验") instanceof LoginActivity);
    }

    @Test
    public void laterStartCountsDownToLoginOrSkips() {
        // Consent given and sysGuide false skip both the dialog and the guide, so the clFlash
        // countdown screen shows.
        KvUtils.putBoolean(driver.app, "com.fendevik.tms.isagreepri", true);
        KvUtils.putBoolean(driver.app, "com.fendevik.tms.sysGuide", false);
        start();
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.clFlash).getVisibility());
        // The splash is still open after one second and has moved to login after three more.
        assertTrue(driver.waitFor(Duration.ofSeconds(1)) instanceof SplashActivity);
        assertTrue(driver.waitFor(Duration.ofSeconds(3)) instanceof LoginActivity);

        // Leaving LoginActivity with back makes the next start() a fresh splash for the skip
        // check.
        driver.back();
        start();
        assertTrue(driver.tap(R.id.llSkip) instanceof LoginActivity);
    }

    @Test
    public void storedLoginGoesToTheRolesHomeOrToCertification() throws Exception {
        driver.register("13800000001", "abc123", 3);
        driver.register("13800000002", "abc123", 2);
        assertTrue(driver.launch() instanceof LoginActivity);
        assertTrue(driver.login("13800000001", "abc123", 3) instanceof DriverHomeActivity);
        // A stored login sends the relaunch straight to the driver's home.
        assertTrue(driver.launch() instanceof DriverHomeActivity);

        // Only the stored login is cleared; the registered accounts remain for the carrier login.
        LoginHelper.clearLoginData(driver.app);
        assertTrue(driver.launch() instanceof LoginActivity);
        // The carrier has no certified company, so login ends on BindResultActivity.
        assertTrue(driver.login("13800000002", "abc123", 2) instanceof BindResultActivity);
        // Writing bindStatus 2 locally, with no server change, is enough to send the next launch
        // to CarriersHomeActivity.
        KvUtils.putInt(driver.app, "com.fendevik.tms.bindStatus", 2);
        assertTrue(driver.launch() instanceof CarriersHomeActivity);
    }
}
