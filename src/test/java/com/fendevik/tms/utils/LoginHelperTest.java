/*
 * Checks LoginHelper against the KvUtils store. saveLoginInfo writes fields of a LoginData built
 * in memory, and logout removes them. navigateByBindStatus reads the stored loginType to choose
 * the activity it starts. The keys appear here as literal strings, so they must match the ones the
 * helper writes.
 */
package com.fendevik.tms.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.fendevik.tms.entity.LoginData;
import com.fendevik.tms.entity.UserInfoData;
import com.fendevik.tms.view.activity.carriers.CarriersHomeActivity;
import com.fendevik.tms.view.activity.carriers.mine.BindResultActivity;
import com.fendevik.tms.view.activity.driver.DriverHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login keeps the session, logout drops it, and the stored role decides the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void savesSessionAndLogoutClearsIt() {
        LoginData login = new LoginData();
        login.data = new LoginData.DataBean();
        login.data.token = "t0k3n";
        login.data.user = new UserInfoData.DataBean();
        login.data.user.userId = 7L;
        login.data.user.companyId = 42L;
        login.data.user.companyName = "甲公司";
        // The phone is stored before login so that the test can show logout keeps it while
        // clearing the session.
        KvUtils.putString(context, "com.fendevik.tms.userPhone", "13812345678");
        LoginHelper.saveLoginInfo(context, login);
        assertEquals("t0k3n", KvUtils.getToken(context));
        assertEquals(Long.valueOf(7), KvUtils.getLong(context, "com.fendevik.tms.userId"));
        assertEquals(Long.valueOf(42), KvUtils.getLong(context, "com.fendevik.tms.companyId"));

        LoginHelper.logout(context);
        // A cleared token reads back as an empty string, while cleared ids read back as null.
        assertEquals("", KvUtils.getToken(context));
        assertNull(KvUtils.getLong(context, "com.fendevik.tms.userId"));
        assertNull(KvUtils.getLong(context, "com.fendevik.tms.companyId"));
        assertEquals("13812345678", KvUtils.getString(context, "com.fendevik.tms.userPhone"));
    }

    @Test
    public void homeDependsOnRoleAndCertification() {
        // Role 2 reaches the carrier home only with status 2. Role 2 with status 1 and role 1 with
        // status 0 both go to BindResultActivity. Role 3 with status 0 goes to the driver home.
        assertEquals(CarriersHomeActivity.class.getName(), homeFor(2, 2));
        assertEquals(BindResultActivity.class.getName(), homeFor(2, 1));
        assertEquals(BindResultActivity.class.getName(), homeFor(1, 0));
        assertEquals(DriverHomeActivity.class.getName(), homeFor(3, 0));
    }

    private String homeFor(int loginType, int bindStatus) {
        // A bare Activity is enough here: it serves as the context that stores the role and
        // records the intent started from it.
        Activity splash = Robolectric.buildActivity(Activity.class).get();
        KvUtils.putInt(splash, "com.fendevik.tms.loginType", loginType);
        LoginHelper.navigateByBindStatus(splash, bindStatus);
        // Reads the intent Robolectric recorded instead of launching it, so only the target class
        // name is compared.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
