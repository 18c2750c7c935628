// Part of the backend stand-in (see BackendServer): the destiny pool (posts released into it and caught by
// others), the text check and the fee of a reply. These replies carry status 200 when done.
package server;

import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_DESTINY_POOL_CATCH;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_DESTINY_POOL_RELEASE;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_TEXTFEEDEDUCTION;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_TEXT_CHECK;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PoolRoutes {
    private PoolRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // type 0 text, 1 a picture, 2 a voice (image is its URL); state 1 public; lon a circle of the user's.
        server.route(APP_DESTINY_POOL_RELEASE, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            if (!req.has("message")) return Req.fail(1, "请填写发布内容");
            int type = req.getInt("type", 0);
            if (type != 0 && !req.has("image")) return Req.fail(1, "no file");
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("userId", user.get("id"));
            post.put("message", req.get("message"));
            post.put("image", req.has("image") ? req.get("image") : "");
            post.put("type", type);
            post.put("state", req.getInt("state", 1));
            if (req.has("lon")) post.put("groupId", req.get("lon"));
            store.insert("pool", post);
            return Req.reply(0, "发布成功", null);
        });
        // The oldest public post of someone else that the user has not caught yet.
        server.route(APP_DESTINY_POOL_CATCH, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            for (Map<String, Object> post : store.table("pool")) {
                if (Store.same(post.get("userId"), user.get("id")) || !Store.same(post.get("state"), 1)) continue;
                boolean caught = store.where("poolCatches", "poolId", post.get("id")).stream().anyMatch(c -> Store.same(c.get("userId"), user.get("id")));
                if (caught) continue;
                Map<String, Object> catchRecord = new LinkedHashMap<>();
                catchRecord.put("poolId", post.get("id"));
                catchRecord.put("userId", user.get("id"));
                store.insert("poolCatches", catchRecord);
                Map<String, Object> author = store.find("users", "id", post.get("userId"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("id", post.get("id"));
                data.put("userid", author.get("id"));
                data.put("nick", author.get("nick"));
                data.put("pic", author.get("pic"));
                data.put("tengxuncode", author.get("tengxuncode"));
                data.put("message", post.get("message"));
                data.put("image", post.get("image"));
                return Req.ok(data);
            }
            return Req.fail(1, "池子里暂时没有新的内容");
        });
        server.route(APP_TEXT_CHECK, req -> {
            String text = String.valueOf(req.get("text"));
            @SuppressWarnings("unchecked")
            List<String> banned = (List<String>) settings(store).get("bannedWords");
            for (String word : banned) {
                if (text.contains(word)) return Req.reply(1, "内容包含敏感词", null);
            }
            return done("ok");
        });
        // The fee of a reply (type 1), in diamonds: 1002 when the user has too few.
        server.route(APP_TEXTFEEDEDUCTION, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            long fee = ((Number) settings(store).get("replyFee")).longValue();
            long diamonds = ((Number) user.getOrDefault("diamonds", 0L)).longValue();
            if (diamonds < fee) return Req.reply(1002, "钻石不足", null);
            user.put("diamonds", diamonds - fee);
            return done("已扣除" + fee + "钻石");
        });
    }

    private static Map<String, Object> settings(Store store) {
        return store.table("settings").get(0);
    }

    private static Map<String, Object> done(String msg) {
        Map<String, Object> reply = Req.reply(0, msg, null);
        reply.put("status", 200);
        return reply;
    }
}
