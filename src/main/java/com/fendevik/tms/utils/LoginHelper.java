/*
 * Writes the login result into KvUtils, clears it again on logout, and picks the home screen for
 * the stored role. saveLoginInfo and saveBindStatus run after login, and saveBindStatus ends in
 * navigateByBindStatus. That method reads the loginType key, which this class never writes. Other
 * screens learn of login and logout through EventBus posts tagged loginSuccess and
 * outLoginSuccess.
 */
package com.fendevik.tms.utils;

import android.content.Context;
import android.content.Intent;

import com.fendevik.tms.entity.LoginData;
import com.fendevik.tms.entity.UserInfoData;
import com.fendevik.tms.view.activity.carriers.CarriersHomeActivity;
import com.fendevik.tms.view.activity.carriers.mine.BindResultActivity;
import com.fendevik.tms.view.activity.driver.DriverHomeActivity;
import com.fendevik.tms.view.activity.login.LoginActivity;
import com.fendevik.tms.view.activity.shipper.ShipperHomeActivity;

import org.simple.eventbus.EventBus;

/**
 * 登录信息的保存、清除，以及登录后进入哪个首页
 */
public class LoginHelper {

    /**
     * 保存登录返回的令牌、用户与公司信息，并通知等待登录的网页
     */
    public static void saveLoginInfo(Context context, LoginData data) {
        UserInfoData.DataBean user = data.getData().getUser();
        KvUtils.putString(context, "com.fendevik.tms.userToken", data.getData().getToken());
        // A null id removes the old entry instead of keeping the previous user's value, so
        // KvUtils.getLong then returns null.
        putOrRemove(context, "com.fendevik.tms.userId", user.getUserId());
        putOrRemove(context, "com.fendevik.tms.companyId", user.getCompanyId());
        // companyName and username go through putString, where null removes the key, so later
        // reads give an empty string.
        KvUtils.putString(context, "com.fendevik.tms.companyName", user.getCompanyName());
        KvUtils.putString(context, "com.fendevik.tms.username", user.getUserName());
        // A web page that asked for the login reloads with the new token.
        EventBus.getDefault().post("", "loginSuccess");
    }

    private static void putOrRemove(Context context, String key, Long value) {
        if (value != null) {
            KvUtils.putLong(context, key, value);
        } else {
            KvUtils.remove(context, key);
        }
    }

    /**
     * 保存企业认证状态。登录页最后调用它，登录的角色已存好，于是从这里进入首页
     */
    public static void saveBindStatus(Context context, int bindStatus) {
        KvUtils.putInt(context, "com.fendevik.tms.bindStatus", bindStatus);
        navigateByBindStatus(context, bindStatus);
    }

    /**
     * 按登录的角色进入首页：货主、承运商企业已认证（2）时进首页，否则进认证结果页；司机不绑定企业，直接进首页
     */
    public static void navigateByBindStatus(Context context, int bindStatus) {
        Class<?> target;
        // getInt returns 0 when no role was stored, which falls to the default branch and opens
        // the login page. For example, role 1 with bindStatus 1 opens BindResultActivity.
        switch (KvUtils.getInt(context, "com.fendevik.tms.loginType")) {
            case 1:
                target = bindStatus == 2 ? ShipperHomeActivity.class : BindResultActivity.class;
                break;
            case 2:
                target = bindStatus == 2 ? CarriersHomeActivity.class : BindResultActivity.class;
                break;
            case 3:
                target = DriverHomeActivity.class;
                break;
            default:
                target = LoginActivity.class;
        }
        context.startActivity(new Intent(context, target));
    }

    /**
     * 已登录返回 true；未登录时提示并打开登录页
     */
    public static boolean checkLogin(Context context) {
        // Tools.checkLoggedInOrToast decides the logged-in state; on false, this method opens
        // LoginActivity.
        if (Tools.checkLoggedInOrToast(context)) {
            return true;
        }
        context.startActivity(new Intent(context, LoginActivity.class));
        return false;
    }

    /**
     * 清除登录信息；手机号与角色留作下次登录的默认值
     */
    public static void clearLoginData(Context context) {
        // loginType is not removed here, so navigateByBindStatus still routes by the last role
        // after a logout.
        KvUtils.remove(context, "com.fendevik.tms.userToken");
        KvUtils.remove(context, "com.fendevik.tms.userId");
        KvUtils.remove(context, "com.fendevik.tms.companyId");
        KvUtils.remove(context, "com.fendevik.tms.companyName");
        KvUtils.remove(context, "com.fendevik.tms.username");
        KvUtils.remove(context, "com.fendevik.tms.bindStatus");
    }

    /**
     * 登录失效时退出：清除登录信息，并像主动退出一样通知各首页关闭
     */
    public static void logout(Context context) {
        // The event goes out before the keys are removed, and this method starts no screen itself.
        EventBus.getDefault().post("", "outLoginSuccess");
        clearLoginData(context);
    }
}
