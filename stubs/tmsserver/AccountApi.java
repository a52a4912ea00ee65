/** Stand-in for the app's server: accounts (users by phone and role), SMS codes, login tokens, password reset. */
package tmsserver;

import static tmsserver.Call.check;
import static tmsserver.Store.obj;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

final class AccountApi {
    private static final long SMS_VALID_MS = 5 * 60_000;
    private static final String[] COMPANY_STATUS = {"未认证", "审核中", "已认证", "认证未通过"};

    static void register(Map<String, Call.Api> r) {
        r.put("smsSend/loginSmsSend", c -> {
            check(user(c.store, mobile(c), c.integer("loginUserType")) != null, "该手机号未注册");
            return sendSms(c, "login");
        });
        r.put("smsSend/registerSmsSend", c -> sendSms(c, "register"));
        r.put("smsSend/findSmsSend", c -> {
            check(c.store.first("users", u -> mobile(c).equals(Store.s(u, "mobile"))) != null, "该手机号未注册");
            return sendSms(c, "find");
        });
        r.put("userInfo/queryMobile", c -> new JsonPrimitive(user(c.store, mobile(c), c.integer("loginUserType")) != null
                ? "该手机号已被注册" : "该手机号未注册"));
        r.put("userInfo/register", AccountApi::registerUser);
        r.put("userInfo/login", AccountApi::login);
        r.put("userInfo/forgetPassword", c -> {
            JsonObject user = user(c.store, mobile(c), c.integer("loginUserType"));
            check(user != null, "该手机号未注册");
            String password = password(c);
            verifySms(c, "find");
            user.addProperty("password", hash(Store.s(user, "mobile"), password));
            return null;
        });
        r.put("userInfo/loginOut", c -> {
            if (c.token != null) c.store.tokens.remove(c.token);
            return null;
        });
        r.put("userInfo/getUserInfo", c -> info(c.store, c.user));
    }

    static JsonObject user(Store store, String mobile, int role) {
        return store.first("users", u -> mobile.equals(Store.s(u, "mobile")) && Store.i(u, "loginUserType") == role);
    }

    /** The user with the company binding the app reads: companyId (null when none), companyStatus, companyStatuStr. */
    static JsonObject info(Store store, JsonObject user) {
        JsonObject company = store.get("companies", Store.l(user, "companyId"));
        int status = company == null ? 0 : Store.i(company, "status");
        return obj("id", user.get("id"), "userId", user.get("id"), "mobile", Store.s(user, "mobile"),
                "phone", Store.s(user, "mobile"), "userName", Store.s(user, "name"), "loginUserType", user.get("loginUserType"),
                "companyId", company == null ? null : company.get("id"),
                "companyName", company == null ? null : Store.s(company, "companyName"),
                "companyStatus", status, "companyStatuStr", COMPANY_STATUS[status], "auditState", Store.i(user, "auditState"),
                "registerTime", user.get("createTime"), "lastLoginTime", user.get("lastLoginTime"),
                "loginTimes", Store.i(user, "loginTimes"), "status", 1);
    }

    private static String mobile(Call c) {
        String mobile = c.need("mobile", "请输入手机号");
        check(mobile.matches("1\\d{10}"), "请输入正确的手机号");
        return mobile;
    }

    private static String password(Call c) {
        String password = c.need("password", "请输入密码");
        check(password.equals(c.str("passwordAgain")), "两次输入的密码不一致");
        return password;
    }

    /** Texts a random 6-digit code to the phone; the data is the check code the app sends back with it. */
    private static JsonPrimitive sendSms(Call c, String purpose) {
        String code = String.format("%06d", c.store.random.nextInt(1_000_000));
        String checkCode = UUID.randomUUID().toString().replace("-", "");
        c.store.insert("sms", obj("mobile", mobile(c), "purpose", purpose, "code", code, "checkCode", checkCode,
                "expireTime", System.currentTimeMillis() + SMS_VALID_MS));
        return new JsonPrimitive(checkCode);
    }

    /** The typed code must be the one texted for this check code, phone and purpose, unused and in time. */
    private static void verifySms(Call c, String purpose) {
        String checkCode = c.str("checkCode");
        JsonObject sms = c.store.first("sms", s -> Store.s(s, "checkCode").equals(checkCode));
        check(sms != null && purpose.equals(Store.s(sms, "purpose")) && Store.s(sms, "mobile").equals(c.str("mobile")),
                "请先获取验证码");
        check(!sms.has("used"), "验证码已使用，请重新获取");
        check(Store.s(sms, "code").equals(c.str("smsCode")), "验证码错误");
        check(Store.l(sms, "expireTime") > System.currentTimeMillis(), "验证码已过期，请重新获取");
        sms.addProperty("used", true);
    }

    private static JsonObject registerUser(Call c) {
        int role = c.integer("loginUserType");
        check(role >= 1 && role <= 3, "请选择角色");
        String mobile = mobile(c);
        String password = password(c);
        check(user(c.store, mobile, role) == null, "该手机号已注册");
        verifySms(c, "register");
        c.store.insert("users", obj("mobile", mobile, "loginUserType", role, "password", hash(mobile, password),
                "orderPushStatus", 1, "auditState", 0));
        return null;
    }

    private static JsonObject login(Call c) {
        JsonObject user = user(c.store, mobile(c), c.integer("loginUserType"));
        check(user != null, "该手机号未注册");
        if (c.integer("type") == 1) verifySms(c, "login");
        else check(hash(Store.s(user, "mobile"), c.need("password", "请输入密码")).equals(Store.s(user, "password")), "密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        c.store.tokens.put(token, user.get("id").getAsLong());
        user.addProperty("lastLoginTime", System.currentTimeMillis());
        user.addProperty("loginTimes", Store.i(user, "loginTimes") + 1);
        return obj("token", token, "userId", user.get("id"), "loginUserType", user.get("loginUserType"),
                "mobile", Store.s(user, "mobile"), "user", info(c.store, user));
    }

    private static String hash(String mobile, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((mobile + ":" + password).getBytes(StandardCharsets.UTF_8));
            return new BigInteger(1, digest).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
