// Part of the backend stand-in (see BackendServer): diamond recharges and VIP plans. Orders are made unpaid
// (Payments); the balance (diamonds) and the VIP state of a user change only with a paid order, which no
// payment provider here confirms.
package server;

import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_VIP_LIST;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_YOUTH_MODE_STATUS;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_alipay_diamondRecharge;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_diamondRecharge;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_getRechargeAmountList;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_openVip;

import java.util.LinkedHashMap;
import java.util.Map;

final class WalletRoutes {
    private WalletRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route(APP_getRechargeAmountList, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", store.table("rechargePackages"));
            data.put("rechargeRatio", store.table("settings").get(0).get("rechargeRatio"));
            data.put("yue", Store.text(user.getOrDefault("diamonds", 0)));
            return Req.ok(data);
        });
        // The order string for Alipay comes as msg.
        server.route(APP_alipay_diamondRecharge, req -> {
            Object order = recharge(store, req, 1);
            @SuppressWarnings("unchecked")
            Map<String, Object> reply = (Map<String, Object>) order;
            if (Store.same(reply.get("code"), 0)) reply.put("msg", reply.get("data"));
            return reply;
        });
        // payType 4: a WeChat page to pay on; otherwise the WeChat app's pay fields.
        server.route(APP_diamondRecharge, req -> recharge(store, req, req.getInt("payType", 2) == 4 ? 4 : 2));
        server.route(APP_YOUTH_MODE_STATUS, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("youngMode", Store.text(user.getOrDefault("youngMode", "0")));
            return Req.ok(data);
        });
        server.route(APP_VIP_LIST, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            Map<String, Object> me = new LinkedHashMap<>();
            for (String key : new String[]{"pic", "nick", "vipEndDate"}) me.put(key, user.get(key));
            me.put("isVip", Store.text(user.getOrDefault("isVip", "0")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", store.table("vipPlans"));
            data.put("user", me);
            return Req.ok(data);
        });
        // payType 2 Alipay (the order string as data.orderString), 4 a WeChat page, 1 the WeChat app.
        server.route(APP_openVip, req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> plan = store.find("vipPlans", "id", req.get("id"));
            if (user == null || plan == null) return Req.fail(1, "no such plan");
            int payType = req.getInt("payType", 2);
            @SuppressWarnings("unchecked")
            Map<String, Object> reply = (Map<String, Object>) Payments.order(store, req, user.get("id"), "vip", plan.get("id"),
                    plan.get("price"), payType == 2 ? 1 : payType == 4 ? 4 : 2);
            if (payType == 2) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("orderString", reply.get("data"));
                reply.put("data", data);
            }
            return reply;
        });
    }

    /** An order of the package id for its price, or of the amount money typed (at least the smallest package's). */
    private static Object recharge(Store store, Req req, int type) {
        Map<String, Object> user = req.user();
        if (user == null) return Req.fail(1001, "not logged in");
        Map<String, Object> pack = store.find("rechargePackages", "id", req.get("id"));
        if (pack == null) return Req.fail(1, "no such package");
        double money = req.has("money") ? Double.parseDouble(req.get("money")) : ((Number) pack.get("money")).doubleValue();
        if (money <= 0) return Req.fail(1, "请输入充值金额");
        return Payments.order(store, req, user.get("id"), "diamonds", pack.get("id"), money, type);
    }
}
