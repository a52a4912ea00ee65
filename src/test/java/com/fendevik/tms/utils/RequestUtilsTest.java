/*
 * Checks that RequestUtils.addCommonParams copies the session stored under the userToken, userId,
 * companyId and companyName keys into a BaseRequestData. It also checks that, when nothing is
 * stored, the token is filled as empty and the ids are left null.
 */
package com.fendevik.tms.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.fendevik.tms.reentity.BaseRequestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every request body carries the stored session: token, user and company. */
@RunWith(RobolectricTestRunner.class)
public class RequestUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fillsCommonParamsFromStorage() {
        KvUtils.putString(context, "com.fendevik.tms.userToken", "t0k3n");
        KvUtils.putLong(context, "com.fendevik.tms.userId", 7L);
        KvUtils.putLong(context, "com.fendevik.tms.companyId", 42L);
        KvUtils.putString(context, "com.fendevik.tms.companyName", "甲公司");
        BaseRequestData request = new BaseRequestData();
        RequestUtils.addCommonParams(context, request);
        assertEquals("t0k3n", request.getToken());
        assertEquals(Long.valueOf(7), request.getUserId());
        assertEquals(Long.valueOf(42), request.getCompanyId());
        assertEquals("甲公司", request.getCompanyName());
        // The app version is filled in too, although no key above sets it.
        assertEquals("1.0", request.getAppVersion());
    }

    @Test
    public void beforeLoginSendsNoTokenOrIds() {
        BaseRequestData request = new BaseRequestData();
        RequestUtils.addCommonParams(context, request);
        // A missing token becomes an empty string, while missing ids stay null rather than 0.
        assertEquals("", request.getToken());
        assertNull(request.getUserId());
        assertNull(request.getCompanyId());
    }
}
