// Part of the backend stand-in (see BackendServer): orders. An order is made unpaid and stays so: no
// payment provider here confirms one.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

final class Payments {
    private Payments() {
    }

    /**
     * Records an unpaid order of kind for target and answers what the app hands the payment SDK: type 1 an
     * Alipay order string, 2 the WeChat app's pay fields, 4 a WeChat page to open.
     */
    static Object order(Store store, Req req, Object userId, String kind, Object targetId, Object amount, int type) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("userId", userId);
        order.put("kind", kind);
        order.put("targetId", targetId);
        order.put("amount", amount);
        order.put("type", type);
        order.put("state", "unpaid");
        store.insert("orders", order);
        String no = "ORDER-" + Store.text(order.get("id"));
        if (type == 1) return Req.ok("out_trade_no=" + no + "&total_amount=" + Store.text(amount) + "&subject=" + kind);
        Map<String, Object> data = new LinkedHashMap<>();
        if (type == 4) {
            data.put("mwebUrl", "http://127.0.0.1/pay/" + no);
        } else {
            data.put("partnerid", "stand-in");
            data.put("prepayid", no);
            data.put("packageX", "Sign=WXPay");
            data.put("noncestr", no);
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("sign", no);
        }
        return Req.ok(data);
    }

    /** Whether the user paid for this: the paid orders of kind for target. */
    static boolean paid(Store store, Object userId, String kind, Object targetId) {
        for (Map<String, Object> o : store.where("orders", "userId", userId)) {
            if (kind.equals(o.get("kind")) && Store.same(o.get("targetId"), targetId) && "paid".equals(o.get("state"))) return true;
        }
        return false;
    }
}
