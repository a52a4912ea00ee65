/*
 * Robolectric tests that drive the app through AppDriver and its test server to cover company
 * certification. The first test takes a carrier and then a shipper through submitting the form,
 * waiting for review, being rejected and resubmitting, and being approved. The second test feeds
 * hand-built getUserInfo replies straight to the "mine" fragment and to BindResultActivity. It
 * then checks the bind status stored in KvUtils and what the screens show for it. The photo and
 * submit helpers fill CompanyBindActivity; each test gets a fresh driver in setUp, and tearDown
 * stops it.
 */
package com.fendevik.tms.view.activity.carriers.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.fendevik.tms.entity.UserInfoData;
import com.fendevik.tms.utils.KvUtils;
import com.fendevik.tms.utils.LoginHelper;
import com.fendevik.tms.view.activity.carriers.CarriersHomeActivity;
import com.fendevik.tms.view.activity.login.RegisterActivity;
import com.fendevik.tms.view.activity.shipper.ShipperHomeActivity;
import com.fendevik.tms.view.activity.shipper.publish.GoodsStep1Activity;
import com.fendevik.tms.view.adapter.CommonPagerAdapter;
import com.fendevik.tms.view.fragment.carriers.CMyFragment;
import com.fendevik.tms.view.ui.picuploadview.PicUploadFlexView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Shippers and carriers certify their company; the bind status the screens derive from getUserInfo. */
@RunWith(RobolectricTestRunner.class)
public class CompanyBindActivityTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // The camera permission is granted before any screen starts, so the photo slots can run
        // without a runtime permission request.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
        KvUtils.putString(driver.app, "com.fendevik.tms.pushToken", "device-1"); // homes and CompanyBind send userPush/create
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Taps the add button of the PicUploadFlexView with the given id and settles so the chooser is
     * showing. It then picks the album entry and answers the pick with a fresh four-byte temp file
     * that has a .jpg suffix.
     */
    private void photo(int slot) throws Exception {
        ((PicUploadFlexView) driver.current().findViewById(slot)).addButton.performClick();
        driver.settle();
        driver.choose("我的相册");
        File file = File.createTempFile("licence", ".jpg");
        Files.write(file.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        driver.answerWithFile(file);
    }

    /**
     * Must be called while CompanyBindActivity is current. The road-permit photo is added only
     * when roadPermit is true, because the carrier form shows that slot and the shipper form does
     * not. Returns the activity current after the tap and asserts the success toast.
     */
    private Activity submit(String company, boolean roadPermit) throws Exception {
        assertTrue(driver.current() instanceof CompanyBindActivity);
        driver.type(R.id.et_company_name, company);
        driver.type(R.id.et_contact_name, "张三");
        photo(R.id.license_pic_path);
        if (roadPermit) {
            photo(R.id.road_pic_path);
        }
        Activity screen = driver.tap("提交");
        assertEquals("提交成功，请耐心等待审核", driver.toast());
        return screen;
    }

    private boolean shows(String text) {
        return driver.texts().contains(text);
    }

    @Test
    public void carrierAndShipperCertifyTheirCompany() throws Exception {
        // Role 2 is the carrier; an account that is registered but not certified lands on
        // BindResultActivity after login.
        driver.register("13900000002", "abc123", 2);
        driver.launch();
        assertTrue(driver.login("13900000002", "abc123", 2) instanceof BindResultActivity);
        driver.tap("去认证");
        // The form shows the account's number in brackets, and for a carrier it also shows the
        // road-permit slot.
        assertTrue(shows("[13900000002]") && shows("道路运输许可证"));
        submit("顺达物流", true);
        // While the application is pending, a relaunch shows the waiting text and hides the button
        // that leads into the app.
        driver.launch();
        assertTrue(shows("您的认证申请正在审核中，请您耐心等待") && !shows("去体验"));
        driver.server.certifyCompany("13900000002", 2);
        driver.launch();
        assertTrue(driver.tap("去体验") instanceof CarriersHomeActivity);
        driver.tap("我的");
        assertTrue(shows("已认证"));

        driver.register("13900000001", "abc123", 1);
        // Login data is cleared so the next launch shows the login screen instead of resuming the
        // carrier's session.
        LoginHelper.clearLoginData(driver.app);
        driver.launch();
        driver.login("13900000001", "abc123", 1);
        driver.tap("去认证");
        assertTrue(!shows("道路运输许可证"));
        submit("华东钢铁", false);
        // After a rejection, the relaunch shows the failure text and a retry button that reopens
        // the same form.
        driver.server.rejectCompany("13900000001", 1, "执照模糊");
        driver.launch();
        assertTrue(shows("您的认证申请未通过，请重新提交认证申请"));
        driver.tap("重新认证");
        submit("华东钢铁", false);
        driver.server.certifyCompany("13900000001", 1);
        driver.launch();
        assertTrue(driver.tap("去体验") instanceof ShipperHomeActivity);
        assertTrue(driver.tap("发布货源") instanceof GoodsStep1Activity);
    }

    /**
     * Builds a getUserInfo reply in which only the three company fields are set.
     */
    private UserInfoData info(Long companyId, int companyStatus, String text) {
        UserInfoData info = new UserInfoData();
        info.data = new UserInfoData.DataBean();
        info.data.companyId = companyId;
        info.data.companyStatus = companyStatus;
        info.data.companyStatuStr = text;
        return info;
    }

    @Test
    public void bindStatusComesFromCompanyIdAndStatus() throws Exception {
        driver.certified("13900000003", "abc123", 2);
        driver.launch();
        Activity home = driver.login("13900000003", "abc123", 2);
        // Page 4 of the home pager's adapter is the "mine" fragment.
        CMyFragment mine = (CMyFragment) ((CommonPagerAdapter) ((ViewPager) home.findViewById(R.id.frameContainer)).getAdapter()).getItem(4);
        // Each row holds companyId, companyStatus, the expected stored bindStatus and the label.
        // For example, companyId -1 gives -1 whatever the status; -2 or null gives 0; 57 gives the
        // status itself, 3 or 1.
        Object[][] cases = {{-1L, 2, -1, "未注册"}, {-2L, 2, 0, "未认证"}, {null, 2, 0, "未认证"}, {57L, 3, 3, "认证未通过"},
                {57L, 1, 1, "审核中"}};
        for (Object[] c : cases) {
            // The label passed in as companyStatuStr is the one expected on screen, so the
            // fragment shows that text as given.
            mine.onSuccess(info((Long) c[0], (int) c[1], (String) c[3]), "userInfo/getUserInfo");
            assertEquals(c[2], KvUtils.getInt(driver.app, "com.fendevik.tms.bindStatus"));
            assertEquals(c[3], ((TextView) home.findViewById(R.id.tv_bind_status)).getText().toString());
            // The arrow is hidden only for bind status 1, the one under review.
            assertEquals((int) c[2] == 1 ? View.GONE : View.VISIBLE, home.findViewById(R.id.iv_company_arrow).getVisibility());
        }
        // With bind status -1, tapping the company row opens registration instead of the bind
        // form.
        mine.onSuccess(info(-1L, 0, null), "userInfo/getUserInfo");
        assertTrue(driver.tap(R.id.rl_bind_company) instanceof RegisterActivity);

        // BindResultActivity is started on its own; a null companyId stores 0 and offers the
        // button to start certification.
        BindResultActivity result = (BindResultActivity) driver.start(new android.content.Intent(driver.app, BindResultActivity.class));
        result.onSuccess(info(null, 2, null), "userInfo/getUserInfo");
        assertEquals(0, KvUtils.getInt(driver.app, "com.fendevik.tms.bindStatus"));
        assertTrue(shows("去认证"));
    }
}
