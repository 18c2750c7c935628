// Part of the backend stand-in (see BackendServer): the users a user invited (inviterId), the income each
// brought (inviteIncomes: money on a date), binding another user by code and phone, binding an email, and
// exporting the income records of a span of dates to that email (inviteExports).
package server;

import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_INVITE_LIST;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.INVITE_BINDING_EMAIL;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.INVITE_BINDING_USER;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.INVITE_RECORD;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class InviteRoutes {
    private InviteRoutes() {
    }

    private static double sum(List<Map<String, Object>> incomes) {
        double total = 0;
        for (Map<String, Object> i : incomes) total += ((Number) i.get("money")).doubleValue();
        return total;
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // The invited users of one sex (1 men, 2 women) whose nick or code holds the keyword, 20 a page.
        server.route(APP_INVITE_LIST, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            List<Map<String, Object>> incomes = store.where("inviteIncomes", "userId", user.get("id"));
            List<Map<String, Object>> today = new ArrayList<>();
            for (Map<String, Object> i : incomes) if (LocalDate.now().toString().equals(i.get("date"))) today.add(i);
            String keyword = req.has("keyword") ? req.get("keyword") : "";
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> u : store.where("users", "inviterId", user.get("id"))) {
                String code = Store.text(u.get("usercode"));
                if (!Store.same(u.get("sex"), req.getInt("sex", 1))) continue;
                if (!Store.text(u.get("nick")).contains(keyword) && !code.contains(keyword)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("nick", u.get("nick"));
                row.put("usercode", code);
                row.put("income", sum(store.where("inviteIncomes", "fromId", u.get("id"))));
                rows.add(row);
            }
            String link = "http://127.0.0.1:" + server.port() + "/html/share.html?code=" + Store.text(user.get("usercode")) + "&sex=";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("todayIncome", sum(today));
            data.put("totalIncome", sum(incomes));
            data.put("bindAuth", user.getOrDefault("bindAuth", 0));
            data.put("fromsAuth", user.getOrDefault("fromsAuth", 0));
            data.put("email", user.get("email"));
            data.put("ruleTxt", store.table("settings").get(0).get("inviteRule"));
            data.put("inviteUrlNv", link + 2);
            data.put("inviteUrlNan", link + 1);
            data.put("list", Req.page(rows, req.getInt("page", 1), 1, 20));
            return Req.ok(data);
        });
        // A user not yet invited by anyone, named by code and the last 4 digits of the phone.
        server.route(INVITE_BINDING_USER, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            if (!Store.same(user.get("bindAuth"), 1)) return Req.fail(1, "暂无权限");
            Map<String, Object> other = store.find("users", "usercode", req.get("usercode"));
            if (other == null || other == user || !Store.text(other.get("mobile")).endsWith(req.get("phone"))) {
                return Req.fail(1, "用户ID或手机号不正确");
            }
            if (other.get("inviterId") != null) return Req.fail(1, "该用户已被绑定");
            other.put("inviterId", user.get("id"));
            return Req.reply(0, "绑定成功", null);
        });
        server.route(INVITE_BINDING_EMAIL, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            if (!req.has("email") || !req.get("email").contains("@")) return Req.fail(1, "请输入邮箱");
            user.put("email", req.get("email"));
            return Req.reply(0, "绑定成功", null);
        });
        // The income records from startDate to endDate (yyyy-MM-dd), sent to the user's email.
        server.route(INVITE_RECORD, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            if (user.get("email") == null) return Req.fail(1, "请先绑定邮箱");
            if (!req.has("startDate") || !req.has("endDate")) return Req.fail(1, "请选择时间");
            int count = 0;
            for (Map<String, Object> i : store.where("inviteIncomes", "userId", user.get("id"))) {
                String date = Store.text(i.get("date"));
                if (date.compareTo(req.get("startDate")) >= 0 && date.compareTo(req.get("endDate")) <= 0) count++;
            }
            Map<String, Object> export = new LinkedHashMap<>();
            export.put("userId", user.get("id"));
            export.put("email", user.get("email"));
            export.put("startDate", req.get("startDate"));
            export.put("endDate", req.get("endDate"));
            export.put("count", count);
            store.insert("inviteExports", export);
            return Req.reply(0, count + "条记录已发送至" + user.get("email"), null);
        });
    }
}
