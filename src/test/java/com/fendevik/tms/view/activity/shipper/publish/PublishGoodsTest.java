package com.fendevik.tms.view.activity.shipper.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.fendevik.tms.utils.KvUtils;
import com.fendevik.tms.view.activity.shipper.SOrderDetailActivity;
import com.fendevik.tms.view.activity.shipper.ShipperHomeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Map;

/** J6: a certified shipper publishes a goods order in four steps, or saves a draft and edits it. */
@RunWith(RobolectricTestRunner.class)
public class PublishGoodsTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** A shipper whose company CompanyBind submitted (certified by the back office when asked), logged in on the screen. */
    private String shipper(String phone, boolean certify) throws Exception {
        String token = driver.token(phone, "abc123", 1);
        driver.post(token, "companyInfo/create", "companyName", "华东钢贸有限公司", "contacts", "张三", "contactMobile", phone,
                "businessName", "营业执照", "businessLocation", "upload/licence.jpg");
        if (certify) {
            driver.server.certifyCompany(phone, 1);
        }
        driver.launch();
        driver.login(phone, "abc123", 1);
        return token;
    }

    private View row(int i) {
        return ((ViewGroup) driver.current().findViewById(R.id.llDynamic)).getChildAt(i);
    }

    private void goods(int i, String breed, String factory, String num, String weight) {
        row(i).findViewById(R.id.rl_breed).performClick();
        driver.settle();
        driver.tap(breed);
        row(i).findViewById(R.id.rl_factory).performClick();
        driver.settle();
        driver.tap(factory);
        ((TextView) row(i).findViewById(R.id.et_spec)).setText("HRB400 20mm");
        ((TextView) row(i).findViewById(R.id.et_num)).setText(num);
        ((TextView) row(i).findViewById(R.id.et_weight)).setText(weight);
        row(i).findViewById(R.id.rl_calculate_type).performClick();
        driver.pick("磅计");
    }

    /** Steps 1 to 3 filled in; two goods lines on step 4. */
    private Activity fillSteps() {
        driver.tap("发布货源");
        driver.tap(R.id.rl_transport_type);
        driver.pick("汽运");
        driver.tap(R.id.rl_quote_type);
        driver.pick("按单价");
        driver.tap(R.id.rl_settle_type);
        driver.pick("运吊一票");
        driver.tap("下一步");
        driver.type(R.id.et_name, "李四");
        driver.type(R.id.et_phone, "13911112222");
        driver.tap(R.id.rl_city);
        driver.pick("上海市", "上海市", "浦东新区");
        driver.type(R.id.et_address, "1号码头");
        driver.tap(R.id.rl_shipp_time);
        driver.pick();
        driver.tap("下一步");
        driver.type(R.id.et_receiver, "南京建工");
        driver.type(R.id.et_name, "王五");
        driver.type(R.id.et_phone, "13933334444");
        driver.tap(R.id.rl_city);
        driver.pick("江苏省", "南京市", "鼓楼区");
        driver.type(R.id.et_address, "2号库");
        driver.tap(R.id.rl_unload_time);
        driver.pick((Calendar.getInstance().get(Calendar.YEAR) + 1) + "年");
        driver.tap("下一步");
        goods(0, "螺纹钢", "沙钢", "10", "20.5");
        driver.tap("新增");
        goods(1, "盘螺", "鞍钢", "4", "12");
        return driver.current();
    }

    private static JsonObject firstOrder(AppDriver driver, String token, String path) throws Exception {
        return driver.post(token, path, "pageRequestVo", Map.of("pageNum", 1, "pageSize", 10))
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    @Test
    public void publishedOrderOpensItsBiddingInTheHall() throws Exception {
        shipper("13900000001", true);
        assertTrue(fillSteps() instanceof GoodsStep4Activity);
        assertTrue(driver.tap("发布") instanceof ShipperHomeActivity);
        assertEquals("发布成功", driver.toast());

        JsonObject hall = firstOrder(driver, driver.token("13900000002", "abc123", 2), "bidding/page");
        assertEquals("上海市浦东新区", hall.get("beginAddress").getAsString());
        assertEquals("江苏省南京市鼓楼区", hall.get("receiveAddress").getAsString());
        assertEquals("32.5", hall.get("weightStr").getAsString());
        assertEquals(14, hall.get("num").getAsInt());
    }

    @Test
    public void draftIsEditedThroughTheSameSteps() throws Exception {
        String token = shipper("13900000001", true);
        fillSteps();
        assertTrue(driver.tap("保存") instanceof ShipperHomeActivity);
        assertEquals("保存成功", driver.toast());
        String orderNo = firstOrder(driver, token, "order/page").get("orderNo").getAsString();

        driver.tap("订单");
        assertTrue(driver.tap(orderNo) instanceof SOrderDetailActivity);
        driver.tap("修改");
        assertTrue(driver.texts().containsAll(java.util.List.of("汽运", "按单价", "运吊一票")));
        driver.tap("下一步");
        assertTrue(driver.texts().contains("[李四]"));
        driver.tap("下一步");
        assertTrue(driver.texts().contains("[南京建工]"));
        driver.tap("下一步");
        row(1).findViewById(R.id.ivDel).performClick();
        driver.settle();
        assertEquals("删除成功", driver.toast());
        ((TextView) row(0).findViewById(R.id.et_weight)).setText("25");
        assertTrue(driver.tap("保存") instanceof ShipperHomeActivity);

        JsonObject order = firstOrder(driver, token, "order/page");
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(1, order.getAsJsonArray("orderItemList").size());
        assertEquals("25", order.get("weightStr").getAsString());
    }

    @Test
    public void eachStepStaysUntilItsFieldsAreRight() throws Exception {
        shipper("13900000001", true);
        driver.tap("发布货源");
        assertTrue(driver.tap("下一步") instanceof GoodsStep1Activity);
        assertEquals("请选择运输方式", driver.toast());
        driver.tap(R.id.rl_transport_type);
        driver.pick("水运");
        driver.tap("下一步");
        assertEquals("请选择报价方式", driver.toast());
        driver.tap(R.id.rl_quote_type);
        driver.pick("一口价");
        driver.tap(R.id.rl_settle_type);
        driver.pick("运吊二票");

        assertTrue(driver.tap("下一步") instanceof GoodsStep2Activity);
        assertTrue(driver.tap("下一步") instanceof GoodsStep2Activity);
        assertEquals("联系人不能为空", driver.toast());
        driver.type(R.id.et_name, "李四");
        driver.type(R.id.et_phone, "1391111");
        driver.tap("下一步");
        assertEquals(driver.app.getString(R.string.input_correct_phone), driver.toast());
        driver.type(R.id.et_phone, "13911112222");
        driver.tap("下一步");
        assertEquals("装货地区不能为空", driver.toast());
        driver.tap(R.id.rl_city);
        driver.pick("上海市", "上海市", "黄浦区");
        driver.type(R.id.et_address, "1号码头");
        driver.tap(R.id.rl_shipp_time);
        driver.pick((Calendar.getInstance().get(Calendar.YEAR) + 1) + "年");

        assertTrue(driver.tap("下一步") instanceof GoodsStep3Activity);
        driver.type(R.id.et_receiver, "南京建工");
        driver.type(R.id.et_name, "王五");
        driver.type(R.id.et_phone, "13933334444");
        driver.tap(R.id.rl_city);
        driver.pick("江苏省", "南京市", "鼓楼区");
        driver.type(R.id.et_address, "2号库");
        driver.tap("下一步");
        assertEquals("卸货时间不能为空", driver.toast());
        driver.tap(R.id.rl_unload_time);
        driver.pick();
        assertTrue(driver.tap("下一步") instanceof GoodsStep3Activity);
        assertEquals("卸货时间要大于提货时间,请重新输入", driver.toast());
    }

    @Test
    public void goodsLinesAreCheckedBeforeSending() throws Exception {
        String token = shipper("13900000001", true);
        fillSteps();
        ((TextView) row(1).findViewById(R.id.et_weight)).setText("1.23456");
        assertTrue(driver.tap("发布") instanceof GoodsStep4Activity);
        assertEquals("重量最多四位小数", driver.toast());
        ((TextView) row(1).findViewById(R.id.et_num)).setText("");
        driver.tap("发布");
        assertEquals("件数不能为空", driver.toast());
        row(0).findViewById(R.id.ivDel).performClick();
        row(0).findViewById(R.id.ivDel).performClick();
        assertEquals("物资不能为空", driver.toast());
        ((TextView) row(0).findViewById(R.id.et_num)).setText("4");
        ((TextView) row(0).findViewById(R.id.et_weight)).setText("1.2345");
        driver.tap("新增");
        driver.tap("发布");
        assertEquals("请选择品名", driver.toast());
        assertEquals(0, driver.post(token, "order/page").getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void publishingOpensOnlyForACertifiedCompany() throws Exception {
        shipper("13900000001", true);
        KvUtils.putInt(driver.app, "com.fendevik.tms.bindStatus", 1);
        assertTrue(driver.tap("发布货源") instanceof ShipperHomeActivity);
        assertEquals("您的信息正在审核中，审核通过后才可发资源，请知悉", driver.toast());
        KvUtils.putInt(driver.app, "com.fendevik.tms.bindStatus", 3);
        driver.tap("发布货源");
        assertTrue(driver.texts().contains("需认证后才可发资源"));
        driver.back();
        KvUtils.putInt(driver.app, "com.fendevik.tms.bindStatus", 2);
        assertTrue(driver.tap("发布货源") instanceof GoodsStep1Activity);
    }
}
