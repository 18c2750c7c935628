// Part of the backend stand-in (see BackendServer): contacts, and red packs of diamonds (the user's balance):
// made for one user (packetsType 2) or shared by luck in a group (3), taken share by share. Replies carry
// status 0 when done, 1002 when the user has too few diamonds.
package server;

import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_LINKMAN_LIST;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.GROUP_CREATE_RED_PACK;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.GROUP_GRAB_RED_PACK;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.GROUP_RED_PACK_DETAIL;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RedPackRoutes {
    private RedPackRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // type 1: the people the user follows; 2: the people who follow the user.
        server.route(APP_LINKMAN_LIST, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            boolean following = req.getInt("type", 1) == 1;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> f : store.where("follows", following ? "userId" : "followId", user.get("id"))) {
                Map<String, Object> other = store.find("users", "id", f.get(following ? "followId" : "userId"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", other.get("id"));
                row.put("nick", other.get("nick"));
                row.put("pic", other.get("pic"));
                row.put("tengxuncode", other.get("tengxuncode"));
                rows.add(row);
            }
            return Req.ok(Req.page(rows, req.getInt("page", 1), 1, 20));
        });
        // otherId is the receiver's id or IM id; the price is taken from the sender's diamonds at once.
        server.route(GROUP_CREATE_RED_PACK, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            long price = (long) Double.parseDouble(req.get("price"));
            int num = req.getInt("num", 1);
            if (price <= 0 || num <= 0 || num > price) return Req.fail(1, "请设置钻石数");
            long diamonds = ((Number) user.getOrDefault("diamonds", 0L)).longValue();
            if (diamonds < price) return Req.reply(1002, "钻石不足", null);
            Map<String, Object> pack = new LinkedHashMap<>();
            pack.put("userId", user.get("id"));
            pack.put("content", req.get("content"));
            pack.put("packetsType", req.getInt("packetsType", 3));
            pack.put("num", num);
            pack.put("price", price);
            pack.put("groupId", req.get("groupId"));
            if (req.has("otherId")) {
                Map<String, Object> other = store.find("users", "tengxuncode", req.get("otherId"));
                if (other == null) other = store.find("users", "id", req.get("otherId"));
                if (other == null) return Req.fail(1, "no such user");
                pack.put("otherId", other.get("id"));
            }
            user.put("diamonds", diamonds - price);
            store.insert("redPacks", pack);
            return Req.ok(Store.text(pack.get("id")));
        });
        // The user's share: the rest split evenly among the shares left (the last takes what remains).
        server.route(GROUP_GRAB_RED_PACK, req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> pack = store.find("redPacks", "id", req.get("packetsId"));
            if (user == null || pack == null) return Req.fail(1, "no such red pack");
            if (pack.containsKey("otherId") && !Store.same(pack.get("otherId"), user.get("id"))) return Req.fail(1, "这是别人的专属红包");
            List<Map<String, Object>> taken = store.where("redPackShares", "redId", pack.get("id"));
            if (taken.stream().anyMatch(t -> Store.same(t.get("userId"), user.get("id")))) return Req.fail(1, "已领取");
            long left = ((Number) pack.get("price")).longValue() - taken.stream().mapToLong(t -> ((Number) t.get("price")).longValue()).sum();
            int sharesLeft = ((Number) pack.get("num")).intValue() - taken.size();
            if (sharesLeft <= 0) return Req.fail(1, "红包已领完");
            long share = left / sharesLeft;
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("redId", pack.get("id"));
            record.put("userId", user.get("id"));
            record.put("price", share);
            store.insert("redPackShares", record);
            user.put("diamonds", ((Number) user.getOrDefault("diamonds", 0L)).longValue() + share);
            return Req.ok(share);
        });
        server.route(GROUP_RED_PACK_DETAIL, req -> {
            Map<String, Object> pack = store.find("redPacks", "id", req.get("packetsId"));
            if (pack == null) return Req.fail(1, "no such red pack");
            Map<String, Object> sender = store.find("users", "id", pack.get("userId"));
            List<Map<String, Object>> details = new ArrayList<>();
            long received = 0;
            for (Map<String, Object> share : store.where("redPackShares", "redId", pack.get("id"))) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("nick", store.find("users", "id", share.get("userId")).get("nick"));
                d.put("price", share.get("price"));
                received += ((Number) share.get("price")).longValue();
                details.add(d);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", Store.text(pack.get("id")));
            info.put("nick", sender.get("nick"));
            info.put("userheads", sender.get("pic"));
            for (String key : new String[]{"content", "packetsType", "num", "price"}) info.put(key, pack.get(key));
            info.put("receiveNum", details.size());
            info.put("receivePrice", received);
            info.put("redPacketsDetails", details);
            return Req.ok(info);
        });
    }
}
