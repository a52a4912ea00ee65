/*
 * Tests rating a confirmed schedule. The carrier rates through the comment screens, and API calls
 * check who may rate, that each party rates only once, and how the driver's average score changes.
 * setUp creates one confirmed schedule between the shipper and carrier phones; the driver whose
 * score is read logs in with its own phone. page, refused and score wrap the evaluation and driver
 * endpoints.
 */
package com.fendevik.tms.view.activity.carriers.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.ViewGroup;
import android.widget.TextView;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Map;

/** Rating a confirmed schedule's driver and the whole, and the ratings given; who may rate what. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        driver.confirmedSchedule("13900000001", "13900000002", "abc123");
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Taps the child at stars - 1, because stars are counted from one while children are indexed
     * from zero.
     */
    private void star(int bar, int stars) {
        ((ViewGroup) driver.current().findViewById(bar)).getChildAt(stars - 1).performClick();
    }

    private String text(int id) {
        return ((TextView) driver.current().findViewById(id)).getText().toString();
    }

    private JsonObject page(String token, int evaState) throws IOException {
        return driver.post(token, "waybillScheduleEvaluate/page", "evaState", evaState,
                "pageRequestVo", Map.of("pageNum", 1, "pageSize", 10)).getAsJsonObject("data");
    }

    /**
     * Passes only when the create call throws IOException; a successful rating fails the test.
     */
    private void refused(String token, Object scheduleId, int stars) {
        try {
            driver.post(token, "waybillScheduleEvaluate/create", "scheduleId", scheduleId, "totalScore", stars, "driverScore", stars);
            fail("rated");
        } catch (IOException expected) {
            // refused
        }
    }

    private double score(String driverToken) throws IOException {
        return driver.post(driverToken, "driver/baseInfo").getAsJsonObject("data").get("evaScore").getAsDouble();
    }

    @Test
    public void carrierRatesTheDriverAndTheWhole() throws Exception {
        // evaState 1 lists schedules still to be rated; the first one is the schedule made in
        // setUp.
        String scheduleNo = page(driver.token("13900000002", "abc123", 2), 1).getAsJsonArray("list").get(0)
                .getAsJsonObject().get("scheduleNo").getAsString();
        driver.launch();
        driver.login("13900000002", "abc123", 2);
        driver.tap("我的");
        assertTrue(driver.tap("我的评价") instanceof MyCommentListActivity);
        assertTrue(driver.texts().containsAll(java.util.List.of("待评价  1", "已评价  0", "运单号：" + scheduleNo, "司机姓名：王师傅")));
        assertTrue(driver.tap("评价") instanceof AddCommentActivity);
        // Submitting checks the overall score before the driver score, each with its own toast.
        assertEquals("请选择评分", text(R.id.tv_all_score));
        driver.tap("提交");
        assertEquals("请选择综合评分", driver.toast());
        star(R.id.all_star, 4);
        driver.tap("提交");
        assertEquals("请选择司机评分", driver.toast());
        star(R.id.driver_star, 5);
        // Four stars give 好 and five give 非常好.
        assertEquals("好 非常好", text(R.id.tv_all_score) + " " + text(R.id.tv_driver_score));
        driver.type(R.id.et_comment_content, "准时送达");
        assertTrue(driver.tap("提交") instanceof MyCommentListActivity);
        assertEquals("添加成功", driver.toast());
        assertTrue(driver.texts().containsAll(java.util.List.of("待评价  0", "已评价  1", "暂无待评价数据")));
        driver.tap("已评价  1");
        assertTrue(driver.texts().containsAll(java.util.List.of("运单号：" + scheduleNo, "综合评分：4     司机评分：5", "准时送达")));
        // The driver's average is this single driver score of 5.
        assertEquals(5.0, score(driver.token("13900000009", "abc123", 3)), 0);
    }

    @Test
    public void shipperAndCarrierRateOnceEachAndTheDriverNot() throws Exception {
        String shipper = driver.token("13900000001", "abc123", 1);
        String carrier = driver.token("13900000002", "abc123", 2);
        String driverToken = driver.token("13900000009", "abc123", 3);
        JsonObject pending = page(shipper, 1).getAsJsonArray("list").get(0).getAsJsonObject();
        Object id = pending.get("scheduleId").getAsLong();
        assertTrue(pending.get("ownerNo").getAsString().length() > 0);
        // The driver, a carrier outside the schedule and a zero-star rating are all refused. After
        // the carrier rates once with evaType 2, its second try is refused as well.
        refused(driverToken, id, 5);
        refused(driver.certified("13900000003", "abc123", 2), id, 5);
        refused(carrier, id, 0);
        driver.post(carrier, "waybillScheduleEvaluate/create", "scheduleId", id, "totalScore", 5, "driverScore", 5, "evaType", 2);
        refused(carrier, id, 4);
        // The carrier's rating leaves the shipper's pending item in place; only the shipper's own
        // rating clears it.
        assertEquals(1, page(shipper, 1).get("total").getAsInt());
        driver.post(shipper, "waybillScheduleEvaluate/create", "scheduleId", id, "totalScore", 3, "driverScore", 2, "evaType", 1);
        assertEquals(0, page(shipper, 1).get("total").getAsInt());
        // The carrier's evaState 2 page holds its one rating.
        assertEquals(1, page(carrier, 2).get("total").getAsInt());
        // Driver scores of 5 and 2 average to 3.5.
        assertEquals(3.5, score(driverToken), 0);
        driver.confirmedSchedule("13900000001", "13900000002", "abc123");
        Object next = page(carrier, 1).getAsJsonArray("list").get(0).getAsJsonObject().get("scheduleId").getAsLong();
        driver.post(carrier, "waybillScheduleEvaluate/create", "scheduleId", next, "totalScore", 5, "driverScore", 1, "evaType", 2);
        // A second schedule adds a driver score of 1: (5 + 2 + 1) / 3 ≈ 2.67, which reads back as
        // 2.7.
        assertEquals(2.7, score(driverToken), 0);
    }
}
