/*
 * Walks a newly registered driver through the certification screens under the "mine" tab, on
 * Robolectric. setUp registers and logs in with role 3, writes a 40x30 JPEG and grants the camera
 * permission. photo feeds that file to any picker, statuses reads the five document rows, and
 * asksForPicture tells whether a screen started an activity for a result. The tests save documents
 * through the UI, seed them over HTTP, stop the server, or call the face-check library directly,
 * checking the toasts and which screen each action leaves open.
 */
package com.fendevik.tms.view.activity.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The driver's certification documents, from the "mine" tab, up to the face check the vendor refuses. */
@RunWith(RobolectricTestRunner.class)
public class DriverCertificationTest {
    private AppDriver driver;
    private File photo;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
        driver.register("13900000003", "abc123", 3);
        driver.launch();
        driver.login("13900000003", "abc123", 3);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Taps a photo slot, picks the source dialog entry by its label, then answers the started
     * picker with the setUp JPEG.
     */
    private void photo(int slot, String source) throws Exception {
        driver.tap(slot);
        driver.choose(source);
        driver.answerWithFile(photo);
    }

    private boolean asksForPicture() {
        ShadowActivity.IntentForResult request;
        // Drains every activity started for a result and reports whether any had a non-negative
        // request code. Android treats a negative code like a plain start, so those starts are not
        // counted.
        while ((request = shadowOf(driver.current()).getNextStartedActivityForResult()) != null) {
            if (request.requestCode >= 0) {
                return true;
            }
        }
        return false;
    }

    private void statuses(String... expected) {
        List<String> texts = driver.texts();
        String[] rows = {"身份信息", "驾驶证", "行驶证", "从业资格证", "保险"};
        for (int i = 0; i < rows.length; i++) {
            // Each status is the text just after its row label in screen order; the row label is
            // the assertion message.
            assertEquals(rows[i], expected[i], texts.get(texts.indexOf(rows[i]) + 1));
        }
    }

    @Test
    public void savesEachDocumentButTheFaceCheckKeepsIdentityAndTheAuditOut() throws Exception {
        driver.tap("我的");
        assertTrue(driver.texts().contains("未认证"));
        assertTrue(driver.tap("身份认证") instanceof DriverUnauthorizedActivity);
        // A new driver: identity needs completing, and each of the four documents needs uploading.
        statuses("去完善", "去上传", "去上传", "去上传", "去上传");

        driver.tap("驾驶证");
        driver.tap("保存");
        assertEquals("请上传驾驶证正面", driver.toast());
        photo(R.id.iv_photo_front, "我的相册");
        // The front comes from the album entry and the back from the camera entry; both receive
        // the same test file.
        photo(R.id.iv_photo_reverse, "拍照");
        // A successful save returns to the document list with a toast.
        assertTrue(driver.tap("保存") instanceof DriverUnauthorizedActivity);
        assertEquals("保存成功", driver.toast());

        driver.tap("行驶证");
        driver.type(R.id.et_num, "沪A12345");
        driver.tap(R.id.rl_car_type);
        driver.tap("OK");
        driver.type(R.id.et_weight, "12.5");
        photo(R.id.iv_photo_front, "我的相册");
        photo(R.id.iv_photo_reverse, "我的相册");
        photo(R.id.iv_photo_car, "拍照");
        driver.tap("保存");

        driver.tap("从业资格证");
        photo(R.id.iv_photo_front, "我的相册");
        photo(R.id.iv_photo_reverse, "我的相册");
        driver.tap("保存");

        driver.tap("保险");
        photo(R.id.iv_photo_front, "我的相册");
        photo(R.id.iv_photo_reverse, "我的相册");
        driver.tap("保存");
        // All four documents are saved, but identity is still incomplete.
        statuses("去完善", "已上传", "已上传", "已上传", "已上传");

        // What was stored comes back on the document's screen.
        driver.tap("行驶证");
        assertTrue(driver.texts().containsAll(List.of("[沪A12345]", "平板车", "[12.5]")));
        // The stored car photo reads back at the 40x30 size written in setUp, and its delete
        // control is shown.
        assertEquals("40x30", driver.bitmapSize((ImageView) driver.shown(R.id.iv_photo_car)));
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.iv_del_car).getVisibility());
        driver.back();

        driver.tap("身份信息");
        driver.type(R.id.et_name, "张三");
        // An 18-digit ID number is accepted here; a 14-digit one is refused in the next test.
        driver.type(R.id.et_idnum, "110101199003077777");
        assertTrue(driver.tap("下一步") instanceof DriverIdentityPhotoActivity);
        photo(R.id.iv_photo_front, "拍照");
        photo(R.id.iv_photo_reverse, "拍照");
        // The face check is refused, so only a toast appears and no picture request is started.
        // Saving the identity photos then still asks for the liveness check.
        driver.tap(R.id.iv_face_bg);
        assertEquals("活体检测未开通", driver.toast());
        assertFalse(asksForPicture());
        driver.tap("保存");
        assertEquals("请进行活体检测", driver.toast());

        driver.back();
        // Two backs are needed: one leaves the photo step and one leaves the identity form.
        assertTrue(driver.back() instanceof DriverUnauthorizedActivity);
        statuses("去完善", "已上传", "已上传", "已上传", "已上传");
        // Submitting the certification is refused while identity is incomplete.
        driver.tap("提交");
        assertEquals("请完善身份信息", driver.toast());
        driver.back();
        assertTrue(driver.texts().contains("未认证"));
    }

    @Test
    public void documentScreensRefuseMissingFieldsInTheirOrder() throws Exception {
        driver.tap("我的");
        driver.tap("身份认证");
        driver.tap("行驶证");
        driver.tap("保存");
        // The vehicle licence screen refuses in this order: number, vehicle type, load, and then
        // the car head photo once both sides are in.
        assertEquals("请填写驾驶证号", driver.toast());
        driver.type(R.id.et_num, "沪A12345");
        driver.tap("保存");
        assertEquals("请选择车辆类型", driver.toast());
        driver.tap(R.id.rl_car_type);
        driver.tap("OK");
        driver.tap("保存");
        assertEquals("请填写车辆载重", driver.toast());
        driver.type(R.id.et_weight, "10");
        photo(R.id.iv_photo_front, "我的相册");
        photo(R.id.iv_photo_reverse, "我的相册");
        driver.tap("保存");
        assertEquals("请上传车头照片", driver.toast());
        driver.back();

        driver.tap("保险");
        photo(R.id.iv_photo_front, "我的相册");
        driver.tap("保存");
        assertEquals("请上传商业险照片", driver.toast());
        // After tapping iv_check the save view is disabled.
        driver.tap(R.id.iv_check);
        assertFalse(driver.current().findViewById(R.id.tv_save).isEnabled());
        driver.back();

        driver.tap("身份信息");
        driver.tap("下一步");
        assertEquals("姓名不能为空", driver.toast());
        driver.type(R.id.et_name, "张三");
        driver.type(R.id.et_idnum, "11010119900307");
        driver.tap("下一步");
        assertEquals("请填写正确的身份证号", driver.toast());
        driver.back();
        // None of the refused screens stored anything, so every row still shows its starting
        // status.
        statuses("去完善", "去上传", "去上传", "去上传", "去上传");
    }

    @Test
    public void refusedSaveAndSubmitStayOnTheirScreens() throws Exception {
        String token = driver.token("13900000003", "abc123", 3);
        Map<String, String> file = Map.of("location", "a.jpg");
        // actionType 1, 2 and 3 seed identity, driving licence and vehicle licence in turn.
        driver.post(token, "driver/updateInfo", "actionType", 1, "name", "张三", "identity", "110101199003077777",
                "idCardFront", file, "idCardBack", file, "idCardRealPerson", file);
        driver.post(token, "driver/updateInfo", "actionType", 2, "driverLicenseFront", file, "driverLicenseBack", file);
        driver.post(token, "driver/updateInfo", "actionType", 3, "carNo", "沪A12345", "carType", 1,
                "drivingLicenseFront", file, "drivingLicenseBack", file, "carHead", file);
        driver.tap("我的");
        driver.tap("身份认证");
        // The audit is submitted after the screen has opened. The screen still offers editing, but
        // the save is refused and the user stays on the document screen.
        driver.post(token, "driver/submitAudit");
        driver.tap("驾驶证");
        assertTrue(driver.tap("保存") instanceof DrivingPhotoActivity);
        assertEquals("认证审核中，不能修改", driver.toast());
        driver.back();
        driver.tap("提交");
        // Confirming the submit dialog keeps the user on the document list, with a waiting toast.
        assertTrue(driver.tap(R.id.confirm_btn) instanceof DriverUnauthorizedActivity);
        assertEquals("认证审核中，请耐心等待", driver.toast());
    }

    @Test
    public void submitAndRowsWorkWhenTheScreensRequestsFailed() throws Exception {
        driver.tap("我的");
        // The server stops before the screen opens, so its requests fail. Submit still refuses
        // because identity is incomplete, and the rows still open their screens.
        driver.server.stop();
        driver.tap("身份认证");
        driver.tap("提交");
        assertEquals("请完善身份信息", driver.toast());
        assertTrue(driver.tap("驾驶证") instanceof DrivingPhotoActivity);
    }

    @Test
    public void faceCheckMembershipIsRefusedSoNoLivenessStarts() throws Exception {
        // The library answers on another thread. The latch waits up to 60 seconds for either
        // callback, and the one-element array carries the answer out of the anonymous class.
        CountDownLatch answered = new CountDownLatch(1);
        String[] answer = new String[1];
        CDPDataApi.getInstance().init(driver.app, "YOUR_CDP_APP_KEY", new CallBackListener() {
            @Override
            public void onSuccess(String info) {
                answer[0] = "success " + info;
                answered.countDown();
            }

            @Override
            public void onFailure(String error) {
                answer[0] = "failure " + error;
                answered.countDown();
            }
        });
        assertTrue(answered.await(60, TimeUnit.SECONDS));
        // The answer text doubles as the failure message, so a success shows what came back.
        assertTrue(answer[0], answer[0].startsWith("failure"));
        // Liveness is started directly on the current activity; after the refused init it only
        // shows a toast and requests no picture.
        CDPDataApi.getInstance().startLiveness(driver.current(), driver.current());
        assertEquals("活体检测未开通", driver.toast());
        assertFalse(asksForPicture());
    }
}
