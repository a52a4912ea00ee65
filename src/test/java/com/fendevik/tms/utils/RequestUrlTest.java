/*
 * Checks the RequestUrl singleton against the KvUtils keys domain and domainFile. With nothing
 * stored it returns the production addresses. With values stored it uses them and derives the base
 * address from the stored API address.
 */
package com.fendevik.tms.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** API and upload addresses follow the environment DevelopActivity stores. */
@RunWith(RobolectricTestRunner.class)
public class RequestUrlTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultsToProductionServer() {
        // The base address is the API address cut back to scheme and host with a trailing slash.
        // The upload address is the API address followed by "upload".
        assertEquals("http://tmsapp.company.example/tms/app/api/", RequestUrl.getInstance().getUrl(context));
        assertEquals("http://tmsapp.company.example/", RequestUrl.getInstance().getBaseUrl(context));
        assertEquals("http://tmsapp.company.example/tms/app/api/upload", RequestUrl.getInstance().getUploadFileUrl(context));
    }

    @Test
    public void usesStoredDomain() {
        KvUtils.putString(context, "com.fendevik.tms.domain", "http://test.example/tms/app/api/");
        // The upload address comes only from its own key, so it can point to a different host from
        // the API.
        KvUtils.putString(context, "com.fendevik.tms.domainFile", "http://files.example/tms/app/api/upload");
        assertEquals("http://test.example/tms/app/api/", RequestUrl.getInstance().getUrl(context));
        assertEquals("http://test.example/", RequestUrl.getInstance().getBaseUrl(context));
        assertEquals("http://files.example/tms/app/api/upload", RequestUrl.getInstance().getUploadFileUrl(context));
    }
}
