// Part of the backend stand-in (see BackendServer): one-key greetings: a user's greetings of each kind
// (oneChatType 1 text, 2 voice, 3 picture), the combos made of them, and greeting many people at once.
package server;

import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_ONE_KEY_ITEMS;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_ONE_KEY_ITEM_ADD;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_RECOMMEND_HI_USERS;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.ONE_KEY_GROUP_DEL;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.ONE_KEY_GROUP_LIST;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.ONE_KEY_GROUP_SET;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.ONE_KEY_SEND_ALL;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.ONE_KEY_USER_LIST;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OneKeyHiRoutes {
    private OneKeyHiRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route(APP_ONE_KEY_ITEMS, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> item : store.where("oneKeyItems", "userId", user.get("id"))) {
                if (Store.same(item.get("oneChatType"), req.get("oneChatType"))) items.add(item);
            }
            return Req.ok(items);
        });
        server.route(APP_ONE_KEY_ITEM_ADD, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            int type = req.getInt("oneChatType", 0);
            if (type < 1 || type > 3 || !req.has("content")) return Req.fail(1, "内容不能为空");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", user.get("id"));
            item.put("oneChatType", type);
            item.put("content", req.get("content"));
            store.insert("oneKeyItems", item);
            return Req.reply(0, "添加成功", null);
        });
        server.route(ONE_KEY_GROUP_LIST, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            return Req.ok(store.where("oneKeyGroups", "userId", user.get("id")));
        });
        // A combo of the user's greetings given by ids, at most one of each kind.
        server.route(ONE_KEY_GROUP_SET, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            Map<String, Object> combo = new LinkedHashMap<>();
            combo.put("userId", user.get("id"));
            for (String id : String.valueOf(req.get("ids")).split(",")) {
                Map<String, Object> item = store.find("oneKeyItems", "id", id);
                if (item == null || !Store.same(item.get("userId"), user.get("id"))) return Req.fail(1, "no such greeting");
                String kind = new String[]{"txt", "voice", "image"}[((Number) item.get("oneChatType")).intValue() - 1];
                if (combo.containsKey(kind)) return Req.fail(1, "每种内容只能选一个");
                combo.put(kind, item.get("content"));
                if (kind.equals("image")) combo.put("imageShoot", item.get("content"));
            }
            store.insert("oneKeyGroups", combo);
            return Req.reply(0, "保存成功", null);
        });
        server.route(ONE_KEY_GROUP_DEL, req -> {
            Map<String, Object> combo = store.find("oneKeyGroups", "id", req.get("id"));
            Map<String, Object> user = req.user();
            if (combo == null || user == null || !Store.same(combo.get("userId"), user.get("id"))) return Req.fail(1, "no such combo");
            store.delete("oneKeyGroups", combo);
            return Req.reply(0, "删除成功", null);
        });
        server.route(APP_RECOMMEND_HI_USERS, req -> toGreet(store, req, "age"));
        server.route(ONE_KEY_USER_LIST, req -> toGreet(store, req, "tengxuncode"));
        // The combo groupsId greets each user of tengxuncodes not greeted yet.
        server.route(ONE_KEY_SEND_ALL, req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> combo = store.find("oneKeyGroups", "id", req.get("groupsId"));
            if (user == null || combo == null || !Store.same(combo.get("userId"), user.get("id"))) return Req.fail(1, "no such combo");
            int sent = 0;
            for (String code : String.valueOf(req.get("tengxuncodes")).split(",")) {
                Map<String, Object> other = store.find("users", "tengxuncode", code);
                if (other == null || PeopleRoutes.greeted(store, user.get("id"), other.get("id"))) continue;
                PeopleRoutes.greet(store, user.get("id"), other.get("id"), combo.get("id"));
                sent++;
            }
            return Req.reply(0, "已向" + sent + "人打招呼", null);
        });
    }

    /** The people of the other sex the user has not greeted: userId, nick, pic and the given field. */
    private static Map<String, Object> toGreet(Store store, Req req, String field) {
        Map<String, Object> user = req.user();
        if (user == null) return Req.fail(1001, "not logged in");
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> other : store.table("users")) {
            if (Store.same(other.get("sex"), user.get("sex")) || PeopleRoutes.greeted(store, user.get("id"), other.get("id"))) continue;
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("userId", other.get("id"));
            u.put("nick", other.get("nick"));
            u.put("pic", other.get("pic"));
            u.put(field, other.get(field));
            users.add(u);
        }
        return Req.ok(users);
    }
}
