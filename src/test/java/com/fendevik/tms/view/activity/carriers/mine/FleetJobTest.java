/*
 * Robolectric tests of the carrier's and shipper's "mine" lists: cars, boats, drivers, frequent
 * routes and frequent addresses. Each test logs in a certified account through the screens with
 * mine and often seeds data straight through driver.post. Results are then checked two ways: on
 * screen, by reading the TextViews of a RecyclerView row in layout order, and on the server,
 * through list. One test opens the managers in select mode from SelectCarDriverActivity and checks
 * that the chosen item comes back. Other tests check form validation messages, and that a route
 * edit changes which orders the hall's route filter returns.
 */
package com.fendevik.tms.view.activity.carriers.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;
import com.fendevik.tms.view.activity.carriers.order.SelectCarDriverActivity;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The carrier's cars, boats and drivers, and frequent routes and addresses, through "mine". */
@RunWith(RobolectricTestRunner.class)
public class FleetJobTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** A certified account logged in on the screens, on its "mine" tab; its token. */
    private String mine(String phone, int role) throws Exception {
        String token = driver.certified(phone, "abc123", role);
        driver.launch();
        driver.login(phone, "abc123", role);
        driver.tap("我的");
        return token;
    }

    /**
     * Appends a first-page request with a page size of 20 to the given field pairs, posts them,
     * and returns data.list. A count above 20 would therefore be capped, while the 11 and 12 used
     * here fit.
     */
    private JsonArray list(String token, String path, Object... fields) throws Exception {
        List<Object> all = new ArrayList<>(List.of(fields));
        all.addAll(List.of("pageRequestVo", Map.of("pageNum", 1, "pageSize", 20)));
        return driver.post(token, path, all.toArray()).getAsJsonObject("data").getAsJsonArray("list");
    }

    /**
     * The RecyclerView of whichever screen is current.
     */
    private ViewGroup rows() {
        return driver.current().findViewById(R.id.rv_content);
    }

    /** The texts of the list's row n (from 0). */
    private List<String> row(int n) {
        List<String> texts = new ArrayList<>();
        collect(rows().getChildAt(n), texts);
        return texts;
    }

    /**
     * Walks the view tree depth-first and adds the text of each TextView in child order. Row
     * indexes used in the asserts therefore follow the row layout's order.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the edit or delete icon of the list's row n. */
    private void tapInRow(int n, int id) {
        // Settles after the click so the confirm dialog or edit screen it opens is current.
        rows().getChildAt(n).findViewById(id).performClick();
        driver.settle();
    }

    private String text(int id) {
        return ((TextView) driver.current().findViewById(id)).getText().toString();
    }

    @Test
    public void carrierKeepsCarsBoatsAndDrivers() throws Exception {
        String token = mine("13900000002", 2);
        // Ten cars are seeded through the API so the first screen page is full, as the count of 10
        // asserted below shows.
        for (int i = 0; i < 10; i++) {
            driver.post(token, "carInfo/create", "carNo", "沪B1000" + i, "carLength", 9.6, "carWidth", 2.4, "carType", 1, "carAttr", 1, "carLoad", 30);
        }
        driver.tap("车辆管理");
        driver.tap("添加车辆");
        driver.type(R.id.et_num, "鄂A12345");
        driver.type(R.id.et_long, "9.6");
        driver.type(R.id.et_width, "2.4");
        driver.type(R.id.et_weight, "30");
        driver.tap(R.id.rl_car_type);
        driver.pick("栏板车");
        driver.tap(R.id.rl_car_attribute);
        driver.pick("外协车辆");
        driver.tap(R.id.rl_expireTime);
        // The expiry year picked is next year, so the stored expireTime lies after now, as
        // asserted below.
        driver.pick((java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1) + "年");
        // The camera option is used on this form, so the permission is granted before its add
        // button is tapped.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
        driver.tap(R.id.iv_add);
        driver.choose("拍照");
        File photo = File.createTempFile("licence", ".jpg");
        Files.write(photo.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        driver.answerWithFile(photo);
        assertTrue(driver.tap("确定") instanceof CarManagerActivity);
        assertEquals("添加成功", driver.toast());
        // Row texts in order: index, plate, type, shortened attribute, length, width, and load
        // formatted with one decimal (30 shows as 30.0).
        assertEquals(List.of("1", "鄂A12345", "栏板车", "外协", "9.6", "2.4", "30.0"), row(0).subList(0, 7));
        assertEquals(1, list(token, "carInfo/page").get(0).getAsJsonObject().getAsJsonArray("fileList").size());
        assertTrue(list(token, "carInfo/page").get(0).getAsJsonObject().get("expireTime").getAsLong() > System.currentTimeMillis());
        // With 11 cars on the server, the screen first holds 10. Loading more brings in the 11th.
        // A further car is created on the server, then a refresh resets to one page of 10 with the
        // newest car first.
        assertEquals(10, rows().getChildCount());
        driver.pull(false);
        assertEquals(11, rows().getChildCount());
        driver.post(token, "carInfo/create", "carNo", "沪B20000", "carLength", 9.6, "carWidth", 2.4, "carType", 3, "carAttr", 1, "carLoad", 30);
        driver.pull(true);
        assertEquals(10, rows().getChildCount());
        assertEquals("沪B20000", row(0).get(1));

        // After the refresh, row 1 is the car added through the form. In edit mode its plate
        // cannot be focused, and the new load of 32 shows as 32.0.
        tapInRow(1, R.id.iv_modify);
        assertEquals("编辑车辆", text(R.id.title));
        assertFalse(driver.current().findViewById(R.id.et_num).isFocusable());
        driver.type(R.id.et_weight, "32");
        driver.tap("确定");
        assertEquals("编辑成功", driver.toast());
        assertEquals("32.0", row(1).get(6));
        // Deleting that car leaves 11 of the 12 on the server. Row 1 becomes the newest of the ten
        // seeded cars.
        tapInRow(1, R.id.iv_delete);
        driver.tap(R.id.confirm_btn);
        assertEquals(11, list(token, "carInfo/page").size());
        assertEquals("沪B10009", row(1).get(1));

        driver.back();
        driver.tap("船舶管理");
        driver.tap("添加船只");
        driver.type(R.id.et_num, "苏货1234");
        driver.type(R.id.et_weight, "500");
        driver.tap(R.id.rl_car_type);
        driver.pick("海船");
        driver.tap(R.id.rl_car_attribute);
        driver.pick("自有船只");
        // An upload that failed (server down) is retried from the error icon, which goes while it runs.
        int port = java.net.URI.create(driver.server.baseUrl()).getPort();
        driver.server.stop();
        driver.tap(R.id.iv_add);
        driver.choose("我的相册");
        driver.answerWithFile(photo);
        // The error icon is kept so its visibility can be checked again after the retry.
        View error = driver.shown(R.id.iv_error);
        assertTrue(error.isShown());
        driver.server.start(port);
        error.performClick();
        assertFalse(error.isShown());
        driver.settle();
        driver.tap("确定");
        assertEquals(1, list(token, "boatInfo/page").get(0).getAsJsonObject().getAsJsonArray("fileList").size());
        // A boat saved without length or width shows empty strings in those two columns.
        assertEquals(List.of("1", "苏货1234", "海船", "自有", "", "", "500.0"), row(0).subList(0, 7));
        tapInRow(0, R.id.iv_modify);
        // Editing adds a length of 60, which the row shows at index 4 as 60.0.
        driver.type(R.id.et_long, "60");
        driver.tap("确定");
        assertEquals("60.0", row(0).get(4));

        driver.back();
        driver.tap("司机管理");
        driver.tap("添加司机");
        driver.type(R.id.et_name, "王师傅");
        driver.type(R.id.et_phone_num, "13900000009");
        driver.type(R.id.et_card_num, "420102199001011234");
        driver.tap(R.id.ll_select_type);
        driver.pick("外协司机");
        driver.tap("确定");
        // A driver row has exactly these five texts, so the whole row is compared.
        assertEquals(List.of("1", "王师傅", "13900000009", "420102199001011234", "外协司机"), row(0));
        tapInRow(0, R.id.iv_modify);
        // In edit mode, name, phone and ID number are locked; only the driver type can change.
        for (int id : new int[] {R.id.et_name, R.id.et_phone_num, R.id.et_card_num}) {
            assertFalse(driver.current().findViewById(id).isFocusable());
        }
        driver.tap(R.id.ll_select_type);
        driver.pick("公司司机");
        driver.tap("确定");
        assertEquals("修改成功", driver.toast());
        assertEquals("公司司机", row(0).get(4));
        tapInRow(0, R.id.iv_delete);
        driver.tap(R.id.confirm_btn);
        // After the only driver is deleted, the server list is empty and the screen shows the
        // empty-list text.
        assertEquals(0, list(token, "driverInfo/page").size());
        assertTrue(driver.texts().contains("暂无数据"));
    }

    @Test
    public void selectModeHandsTheChoiceBack() throws Exception {
        String token = mine("13900000002", 2);
        driver.post(token, "carInfo/create", "carNo", "沪A12345", "carLength", 9.6, "carWidth", 2.4, "carType", 1, "carAttr", 1, "carLoad", 30);
        driver.post(token, "boatInfo/create", "boatNo", "苏货1234", "boatType", 1, "boatAttr", 1, "boatLoad", 500);
        driver.post(token, "driverInfo/create", "driverId", 0, "name", "王师傅", "mobile", "13900000009", "driverType", 1);
        // The selection screen is opened directly with a waybill number. Its pickers open the
        // manager screens, and tapping a row there returns to it with the choice filled in.
        driver.start(new Intent(driver.app, SelectCarDriverActivity.class).putExtra("waybillNo", "YD1"));
        assertTrue(driver.tap(R.id.ll_select_car) instanceof CarManagerActivity);
        assertTrue(driver.tap("沪A12345") instanceof SelectCarDriverActivity);
        assertEquals("沪A12345", text(R.id.tv_car_no));
        driver.tap(R.id.ll_select_type);
        // Switching the type to boat makes the same picker open ShipManagerActivity instead of
        // CarManagerActivity.
        driver.pick("船号");
        assertTrue(driver.tap(R.id.ll_select_car) instanceof ShipManagerActivity);
        driver.tap("苏货1234");
        assertEquals("苏货1234", text(R.id.tv_car_no));
        assertTrue(driver.tap(R.id.rl_driver_name) instanceof DriverMaterialActivity);
        driver.tap("王师傅");
        // Choosing a driver fills both the name and the phone field.
        assertEquals(List.of("王师傅", "13900000009"), List.of(text(R.id.tv_driver_name), text(R.id.et_phone_num)));
    }

    @Test
    public void formsCheckPlateAndPhoneAsWritten() throws Exception {
        String token = mine("13900000002", 2);
        driver.tap("车辆管理");
        driver.tap("添加车辆");
        driver.tap("确定");
        assertEquals("请输入车牌号", driver.toast());
        // These are rejected: a plate with no leading character before the letter, one digit
        // short, a lowercase letter, and too many digits. The eight-character plate that follows
        // passes and reaches the length check.
        for (String plate : new String[] {"A12345", "鄂A1234", "鄂a12345", "鄂A1234567"}) {
            driver.type(R.id.et_num, plate);
            driver.tap("确定");
            assertEquals(plate, "请输入正确车牌号", driver.toast());
        }
        driver.type(R.id.et_num, "鄂AD12345");
        driver.tap("确定");
        assertEquals("请输入车长", driver.toast());
        driver.type(R.id.et_long, "9.6");
        driver.type(R.id.et_width, "2.4");
        driver.tap(R.id.rl_car_type);
        driver.pick("平板车");
        driver.tap(R.id.rl_car_attribute);
        driver.pick("自有车辆");
        driver.tap("确定");
        // Type and attribute are both picked, so the only field still missing is the load.
        assertEquals("请输入载重", driver.toast());
        // Two back presses leave the car form and then the car list, returning to "mine".
        driver.back();
        driver.back();
        driver.tap("司机管理");
        driver.tap("添加司机");
        driver.type(R.id.et_name, "王师傅");
        driver.tap("确定");
        assertEquals("手机号不能为空", driver.toast());
        // These are rejected: ten digits, a number starting with 12, and twelve digits.
        for (String phone : new String[] {"1390000000", "12900000009", "139000000091"}) {
            driver.type(R.id.et_phone_num, phone);
            driver.tap("确定");
            assertEquals(phone, "请输入正确的手机号", driver.toast());
        }
        driver.type(R.id.et_phone_num, "13900000009");
        driver.type(R.id.et_card_num, "12345");
        driver.tap(R.id.ll_select_type);
        driver.pick("公司司机");
        driver.tap("确定");
        // The ID number goes as typed: the form checks none.
        assertEquals("12345", list(token, "driverInfo/page").get(0).getAsJsonObject().get("identity").getAsString());
        // The car form never got past validation, so no car reached the server.
        assertEquals(0, list(token, "carInfo/page").size());
    }

    @Test
    public void carrierKeepsRoutesThatFilterTheHall() throws Exception {
        String shipper = driver.certified("13900000001", "abc123", 1);
        // Two orders to the same destination are published, one from each start city, so a route
        // filter can tell them apart.
        for (String[] from : new String[][] {{"江苏省", "苏州市"}, {"上海市", "上海市"}}) {
            driver.post(shipper, "order/create", "transportType", 1, "priceTerms", 1, "feeType", 1, "status", 1,
                    "orderMessageList", List.of(Map.of("type", 1, "province", from[0], "city", from[1], "address", "1号码头"),
                            Map.of("type", 2, "province", "广东省", "city", "深圳市", "area", "福田区", "address", "2号库")),
                    "orderItemList", List.of(Map.of("categoryName", "螺纹钢", "spec", "HRB400", "originalNum", 10, "originalWeightStr", "20")));
        }
        String carrier = mine("13900000002", 2);
        driver.tap("常用线路");
        driver.tap("添加路线");
        driver.tap(R.id.rl_start_add);
        driver.pick("江苏省", "苏州市");
        driver.tap(R.id.rl_end_add);
        driver.pick("广东省", "深圳市");
        assertTrue(driver.tap("保存") instanceof OftenLineActivity);
        assertEquals("添加成功", driver.toast());
        assertEquals(List.of("江苏省-苏州市", "广东省-深圳市"), row(0).subList(0, 2));
        // With the route flag set, the hall lists only orders that match the carrier's saved
        // routes, which is the one from the first start city.
        JsonArray hall = list(carrier, "bidding/page", "route", true);
        assertEquals(1, hall.size());
        assertTrue(hall.get(0).getAsJsonObject().get("beginAddress").getAsString().startsWith("江苏省苏州市"));

        tapInRow(0, R.id.iv_modify);
        assertEquals("编辑路线", text(R.id.title));
        driver.tap(R.id.rl_end_add);
        driver.pick("广东省", "广州市");
        driver.tap("保存");
        assertEquals("修改成功", driver.toast());
        assertEquals("广东省-广州市", row(0).get(1));
        // The edit changes the existing route instead of adding one. Once the end city moves,
        // neither order matches, so the filtered hall is empty.
        assertEquals(1, list(carrier, "oftenRunRoute/page").size());
        assertEquals(0, list(carrier, "bidding/page", "route", true).size());
        tapInRow(0, R.id.iv_delete);
        driver.tap(R.id.confirm_btn);
        assertTrue(driver.texts().contains("暂无数据"));
    }

    @Test
    public void shipperKeepsAddressesWithACheckedPhone() throws Exception {
        // Role 1 is the shipper, whose "mine" tab has frequent addresses.
        String shipper = mine("13900000001", 1);
        driver.tap("常用地址");
        driver.tap("新增地址");
        driver.type(R.id.et_name, "李四");
        driver.tap("保存");
        // The name alone is not enough; the phone is checked next, first for being empty and then
        // for its format.
        assertEquals("请输入手机号", driver.toast());
        driver.type(R.id.et_phone_num, "1390000001");
        driver.tap("保存");
        assertEquals("请输入正确的手机号", driver.toast());
        driver.type(R.id.et_phone_num, "13900000011");
        driver.tap(R.id.rl_select_address);
        // A three-level pick of province, city and district. The row shows these joined with the
        // detail address and no separators.
        driver.pick("江苏省", "苏州市", "昆山市");
        driver.type(R.id.et_address, "开发区1号");
        assertTrue(driver.tap("保存") instanceof OftenAddressActivity);
        assertEquals(List.of("李四", "13900000011", "江苏省苏州市昆山市开发区1号"), row(0));

        tapInRow(0, R.id.iv_modify);
        assertEquals("编辑地址", text(R.id.title));
        driver.type(R.id.et_address, "开发区2号");
        driver.tap("保存");
        assertEquals("修改成功", driver.toast());
        JsonArray addresses = list(shipper, "userAddress/page");
        // The count and the edited detail address are checked in a single string, so both must
        // match at once.
        assertEquals("1 开发区2号", addresses.size() + " " + addresses.get(0).getAsJsonObject().get("detailAddress").getAsString());
        tapInRow(0, R.id.iv_delete);
        driver.tap(R.id.confirm_btn);
        assertEquals("删除成功", driver.toast());
        assertTrue(driver.texts().contains("暂无数据"));
    }
}
