/** Stand-in for the app's server: company certification, push settings, the message centre and online feedback. */
package tmsserver;

import static tmsserver.Call.check;
import static tmsserver.Store.obj;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;

final class CompanyApi {
    static void register(Map<String, Call.Api> r) {
        r.put("companyInfo/create", CompanyApi::submit);
        r.put("userPush/create", c -> {
            for (String key : List.of("model", "pushToken", "imei", "phoneType", "sysPushStatus")) {
                if (c.body.has(key)) c.user.add(key, c.body.get(key));
            }
            return null;
        });
        r.put("userPush/query", c -> obj("orderPushStatus", Store.i(c.user, "orderPushStatus"), "sysPushStatus", 1));
        r.put("userPush/updateStatusWithConfirm", c -> {
            check(c.integer("orderPushStatus") == 1 || c.integer("orderPushStatus") == 2, "推送状态不正确");
            c.user.addProperty("orderPushStatus", c.integer("orderPushStatus"));
            return null;
        });
        r.put("userPush/recordPage", c -> c.page(c.store.where("messages", m -> Store.l(m, "userId") == c.userId()
                && (c.lng("recordType") == null || Store.i(m, "recordType") == c.integer("recordType")))));
        r.put("userPush/modify", c -> {
            // One message (id) or a whole category (recordType) becomes read.
            for (JsonObject m : c.store.where("messages", m -> Store.l(m, "userId") == c.userId())) {
                if (c.lng("id") != null ? m.get("id").getAsLong() == c.lng("id") : Store.i(m, "recordType") == c.integer("recordType")) {
                    m.addProperty("isRead", 2);
                }
            }
            return null;
        });
        r.put("leaveMessage/create", c -> {
            c.store.insert("feedback", obj("userId", c.userId(), "mobile", Store.s(c.user, "mobile"),
                    "message", c.need("message", "请输入留言内容"), "linkPhone", c.str("linkPhone"),
                    "userName", Store.blank(c.str("userName")) ? Store.s(c.user, "mobile") : c.str("userName"),
                    "createTimeStr", Store.time(System.currentTimeMillis())));
            return null;
        });
        r.put("leaveMessage/query", c -> Store.arr(c.store.where("feedback", f -> Store.l(f, "userId") == c.userId())));
    }

    private static JsonObject submit(Call c) {
        check(c.role() != 3, "司机无需企业认证");
        JsonObject old = c.store.get("companies", Store.l(c.user, "companyId"));
        check(old == null || Store.i(old, "status") != 1, "企业认证审核中，请耐心等待");
        check(old == null || Store.i(old, "status") != 2, "企业已认证");
        JsonObject company = obj("userId", c.userId(), "companyType", c.role(), "status", 1,
                "companyName", c.need("companyName", "请输入公司名称"), "contacts", c.need("contacts", "请输入联系人姓名"),
                "contactMobile", c.need("contactMobile", "请输入联系电话"),
                "businessName", c.str("businessName"), "businessLocation", c.need("businessLocation", "请上传营业执照"),
                "roadName", c.str("roadName"), "roadLocation", c.role() == 2 ? c.need("roadLocation", "请上传道路许可证") : null);
        c.store.insert("companies", company);
        c.user.add("companyId", company.get("id"));
        return null;
    }

    /** Publishing and quoting need a certified company (bind status 2). */
    static void requireCertified(Call c) {
        JsonObject company = c.store.get("companies", Store.l(c.user, "companyId"));
        check(company == null || Store.i(company, "status") != 1, "企业认证审核中，请审核通过后再操作");
        check(company != null && Store.i(company, "status") == 2, "企业未认证，请先完成企业认证");
    }

    static void audit(Store store, String phone, int role, boolean pass, String reason) {
        JsonObject user = AccountApi.user(store, phone, role);
        JsonObject company = user == null ? null : store.get("companies", Store.l(user, "companyId"));
        if (company == null || Store.i(company, "status") != 1) throw new IllegalStateException("no company under review for " + phone);
        company.addProperty("status", pass ? 2 : 3);
        company.addProperty("note", reason);
        String name = Store.s(company, "companyName");
        if (pass) store.message(user.get("id").getAsLong(), 2, name, 2, "企业认证已通过：" + name);
        else store.message(user.get("id").getAsLong(), 3, name, 1, "企业认证未通过：" + reason + "，请重新认证");
    }

    static void reply(Store store, String phone, String answer) {
        List<JsonObject> open = store.where("feedback", f -> !f.has("answer")
                && (phone.equals(Store.s(f, "mobile")) || phone.equals(Store.s(f, "linkPhone"))));
        if (open.isEmpty()) throw new IllegalStateException("no unanswered feedback from " + phone);
        open.get(open.size() - 1).addProperty("answer", answer);
    }
}
