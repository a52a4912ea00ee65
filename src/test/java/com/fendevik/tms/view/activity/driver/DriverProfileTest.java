/*
 * Logs a registered driver (role 3) in, opens the mine tab, and then works through the bank-card
 * and emergency-contact forms in turn. Each form gets an empty save and a malformed save, and each
 * must show its own validation toast. A valid save must return to DriverHomeActivity with the new
 * value listed. The back press between the two forms is what returns to the tab for the contact
 * step.
 */
package com.fendevik.tms.view.activity.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendevik.tms.AppDriver;
import com.fendevik.tms.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The driver's bank card and contact phone, from the "mine" tab. */
@RunWith(RobolectricTestRunner.class)
public class DriverProfileTest {
    private AppDriver driver;

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void savesBankCardAndContactPhoneRefusingMalformedOnes() throws Exception {
        driver = new AppDriver();
        driver.register("13900000004", "abc123", 3);
        driver.launch();
        driver.login("13900000004", "abc123", 3);
        driver.tap("我的");

        assertTrue(driver.tap("银行卡") instanceof ModifyDriverBankActivity);
        driver.tap("保存");
        // An empty form is refused on the holder's name first, before the card number or bank is
        // looked at.
        assertEquals("请输入持卡人姓名", driver.toast());
        driver.type(R.id.et_driver_name, "张三");
        // "6222 0212" is short and contains a space, so it fails the card-number check while the
        // name and bank pass; the 19-digit number typed next is accepted.
        driver.type(R.id.et_bank_code, "6222 0212");
        driver.type(R.id.et_bank_name, "工商银行");
        driver.tap("保存");
        assertEquals("请输入正确的银行卡号", driver.toast());
        driver.type(R.id.et_bank_code, "6222021234567890123");
        assertTrue(driver.tap("保存") instanceof DriverHomeActivity);
        assertEquals("提交成功", driver.toast());
        assertTrue(driver.texts().contains("已添加"));
        driver.tap("银行卡");
        // The reopened card form must list the saved holder, number and bank, in the bracketed
        // form that texts() gives them here.
        assertTrue(driver.texts().containsAll(List.of("[张三]", "[6222021234567890123]", "[工商银行]")));
        driver.back();

        assertTrue(driver.tap("紧急联系人") instanceof ModifyDriverContactActivity);
        driver.tap("保存");
        assertEquals("请输入联系电话", driver.toast());
        // "139-abc" gets past the empty-field check, so only the phone-format message can appear.
        driver.type(R.id.et_link_phone, "139-abc");
        driver.tap("保存");
        assertEquals("请输入正确的联系电话", driver.toast());
        driver.type(R.id.et_link_phone, "13700000005");
        assertTrue(driver.tap("保存") instanceof DriverHomeActivity);
        assertTrue(driver.texts().contains("13700000005"));
    }
}
