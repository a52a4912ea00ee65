/** Stand-in for the app's server: the driver's profile, certification documents and audit, bank card and contact phone. */
package tmsserver;

import static tmsserver.Call.check;
import static tmsserver.Store.obj;

import com.google.gson.JsonObject;
import java.util.Map;

final class DriverApi {
    /** Documents of each updateInfo actionType (1 identity, 2 driving licence, 3 vehicle licence, 4 qualification, 5 insurance). */
    private static final String[][] DOCS = {{},
            {"idCardFront", "身份证正面", "idCardBack", "身份证反面", "idCardRealPerson", "活体检测照片"},
            {"driverLicenseFront", "驾驶证正页", "driverLicenseBack", "驾驶证副页"},
            {"drivingLicenseFront", "行驶证正页", "drivingLicenseBack", "行驶证副页", "carHead", "车头照片"},
            {"qualificationCertificateFront", "从业资格证正面", "qualificationCertificateBack", "从业资格证反面"},
            {"compulsoryInsurance", "交强险", "commercialInsurance", "商业险"}};
    /** How many of each action's documents are required. */
    private static final int[] REQUIRED = {0, 3, 2, 2, 2, 1};
    private static final String[] FLAGS = {"", "HasSubIdCard", "HasSubDriver", "HasSubDriving", "HasSubQualification", "HasSubInsurance"};

    static void register(Map<String, Call.Api> r) {
        r.put("driver/baseInfo", c -> {
            c.role(3);
            String mobile = Store.s(c.user, "mobile");
            JsonObject listed = c.store.first("drivers", d -> mobile.equals(Store.s(d, "mobile")));
            return obj("auditState", Store.i(c.user, "auditState"), "mobile", mobile,
                    "name", c.user.has("name") ? Store.s(c.user, "name") : Store.s(listed, "name"),
                    "linkPhone", c.user.has("linkPhone") ? Store.s(c.user, "linkPhone") : Store.s(listed, "linkPhone"),
                    "evaScore", CommentApi.score(c.store, mobile), "bankName", Store.s(c.user, "bankName"),
                    "bankCode", Store.s(c.user, "bankCode"), "bankPersonName", Store.s(c.user, "bankPersonName"));
        });
        r.put("driver/getCompleteInfo", c -> {
            c.role(3);
            JsonObject info = obj("auditState", Store.i(c.user, "auditState"), "note", Store.s(c.user, "auditNote"));
            for (int action = 1; action <= 5; action++) {
                boolean done = complete(c.user, action);
                info.addProperty("is" + FLAGS[action], done);
                info.addProperty(Character.toLowerCase(FLAGS[action].charAt(0)) + FLAGS[action].substring(1), done);
            }
            return info;
        });
        r.put("driver/detail", c -> {
            c.role(3);
            JsonObject detail = obj("name", Store.s(c.user, "name"), "identity", Store.s(c.user, "identity"),
                    "carNo", Store.s(c.user, "carNo"), "carType", Store.i(c.user, "carType"), "carLoad", c.user.get("carLoad"),
                    "auditState", Store.i(c.user, "auditState"));
            for (String[] docs : DOCS) {
                for (int i = 0; i < docs.length; i += 2) detail.add(docs[i], c.user.get(docs[i]));
            }
            return detail;
        });
        r.put("driver/updateInfo", DriverApi::update);
        r.put("driver/submitAudit", c -> {
            c.role(3);
            check(Store.i(c.user, "auditState") != 1, "认证审核中，请耐心等待");
            check(Store.i(c.user, "auditState") != 2, "已认证");
            check(complete(c.user, 1) && complete(c.user, 2) && complete(c.user, 3), "请完善身份证、驾驶证、行驶证信息");
            c.user.addProperty("auditState", 1);
            return null;
        });
        r.put("driver/updateBank", c -> {
            c.role(3);
            String name = c.need("bankPersonName", "请输入持卡人姓名");
            String code = c.need("bankCode", "请输入银行卡号");
            check(code.matches("\\d{12,19}"), "请输入正确的银行卡号");
            c.user.addProperty("bankPersonName", name);
            c.user.addProperty("bankCode", code);
            c.user.addProperty("bankName", c.need("bankName", "请输入开户银行"));
            return null;
        });
        r.put("driver/updateLinkPhone", c -> {
            c.role(3);
            String phone = c.need("linkPhone", "请输入联系电话");
            check(phone.matches("[\\d-]{7,13}"), "请输入正确的联系电话");
            c.user.addProperty("linkPhone", phone);
            return null;
        });
    }

    private static boolean complete(JsonObject user, int action) {
        for (int i = 0; i < REQUIRED[action]; i++) if (!user.has(DOCS[action][i * 2])) return false;
        return action != 1 || user.has("identity");
    }

    private static JsonObject update(Call c) {
        c.role(3);
        int action = c.integer("actionType");
        check(action >= 1 && action <= 5, "认证类型不正确");
        int state = Store.i(c.user, "auditState");
        check(action > 3 || state == 0 || state == 3, state == 1 ? "认证审核中，不能修改" : "已认证，不能修改");
        JsonObject next = new JsonObject();
        String[] docs = DOCS[action];
        for (int i = 0; i < docs.length; i += 2) {
            JsonObject sent = c.body.has(docs[i]) && c.body.get(docs[i]).isJsonObject() ? c.body.getAsJsonObject(docs[i]) : null;
            String location = Store.s(sent, "location");
            check(i / 2 >= REQUIRED[action] || !Store.blank(location), "请上传" + docs[i + 1]);
            if (!Store.blank(location)) next.add(docs[i], obj("name", docs[i + 1], "location", location));
        }
        if (action == 1) {
            next.addProperty("name", c.need("name", "请输入姓名"));
            String identity = c.need("identity", "请输入身份证号");
            check(identity.matches("\\d{17}[\\dXx]"), "请输入正确的身份证号");
            next.addProperty("identity", identity);
        } else if (action == 3) {
            next.addProperty("carNo", c.need("carNo", "请输入车牌号"));
            next.addProperty("carType", c.integer("carType"));
            next.add("carLoad", c.body.get("carLoad"));
        }
        next.entrySet().forEach(e -> c.user.add(e.getKey(), e.getValue()));
        return null;
    }

    static void audit(Store store, String phone, boolean pass, String note) {
        JsonObject driver = AccountApi.user(store, phone, 3);
        if (driver == null || Store.i(driver, "auditState") != 1) throw new IllegalStateException("no driver under review for " + phone);
        driver.addProperty("auditState", pass ? 2 : 3);
        driver.addProperty("auditNote", note);
    }
}
