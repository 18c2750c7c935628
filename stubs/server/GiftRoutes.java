// Part of the backend stand-in (see BackendServer): the gifts (gifts), sending one (its price taken from the
// sender's diamonds, 1002 when too few; the receiver's gifts grow), and the want-gift requests recorded.
package server;

import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_GIFT_LIST;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_GIFT_OFFER;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_GIFT_SEND;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_WANT_GIFT_RECORD;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class GiftRoutes {
    private GiftRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route(APP_GIFT_LIST, req -> Req.ok(Collections.singletonMap("giftList", store.table("gifts"))));
        // The gift offered first: the first of the list.
        server.route(APP_GIFT_OFFER, req -> Req.ok(store.table("gifts").get(0)));
        // toUserId is the receiver's id or IM id.
        server.route(APP_GIFT_SEND, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            Map<String, Object> gift = store.find("gifts", "id", req.get("giftId"));
            Map<String, Object> other = store.find("users", "tengxuncode", req.get("toUserId"));
            if (other == null) other = store.find("users", "id", req.get("toUserId"));
            if (gift == null || other == null) return Req.fail(1, "no such gift or user");
            int num = req.getInt("num", 1);
            long price = (long) Double.parseDouble(Store.text(gift.get("price"))) * num;
            long diamonds = ((Number) user.getOrDefault("diamonds", 0L)).longValue();
            if (diamonds < price) return Req.reply(1002, "钻石不足", null);
            user.put("diamonds", diamonds - price);
            Map<String, Object> given = new LinkedHashMap<>();
            given.put("userId", other.get("id"));
            given.put("fromId", user.get("id"));
            given.put("picture", gift.get("img"));
            given.put("giftnum", num);
            store.insert("userGifts", given);
            return Req.ok(Collections.singletonMap("money", String.valueOf(price)));
        });
        server.route(APP_WANT_GIFT_RECORD, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            if (store.find("gifts", "id", req.get("giftId")) == null) return Req.fail(1, "请选择礼物");
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("userId", user.get("id"));
            for (String key : new String[]{"otherId", "pic", "content", "giftId"}) record.put(key, req.get(key));
            store.insert("wantGifts", record);
            return Req.reply(0, "ok", null);
        });
    }
}
