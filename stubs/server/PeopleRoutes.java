// Part of the backend stand-in (see BackendServer): people to meet, greeting them, whom a user follows, and
// a user's profile (data, circle, online state, gifts, verifications).
package server;

import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_ATTENTION_LIST;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_HOME_PEOPLE;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_OTHER_USER_DATA;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_USERAUTHSTATUS;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_beckoningGift;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_getTgiftQiang;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.getUserOnLine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PeopleRoutes {
    static final int PAGE_SIZE = 10;

    private PeopleRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // type 1: everyone else (nearby); type 4: those of the other sex (recommended).
        server.route(APP_HOME_PEOPLE, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> other : store.table("users")) {
                if (Store.same(other.get("id"), user.get("id"))) continue;
                if (req.getInt("type", 1) == 4 && Store.same(other.get("sex"), user.get("sex"))) continue;
                rows.add(row(store, other, user));
            }
            return Req.ok(Req.page(rows, req.getInt("page", 1), 1, PAGE_SIZE));
        });
        server.route(APP_beckoningGift, req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> other = store.find("users", "id", req.get("userid"));
            if (user == null || other == null) return Req.fail(1, "no such user");
            if (greeted(store, user.get("id"), other.get("id"))) return Req.fail(1, "已经打过招呼了");
            greet(store, user.get("id"), other.get("id"), null);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("svgaaddress", "");
            return Req.reply(0, "打招呼成功", data);
        });
        server.route(APP_ATTENTION_LIST, req -> {
            Map<String, Object> user = store.find("users", "id", req.get("userId"));
            if (user == null) return Req.fail(1, "no such user");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> follow : store.where("follows", "userId", user.get("id"))) {
                rows.add(row(store, store.find("users", "id", follow.get("followId")), user));
            }
            return Req.ok(rows);
        });
        // The user and the first circle the user owns, as the caller sees it.
        server.route(APP_OTHER_USER_DATA, req -> {
            Map<String, Object> other = store.find("users", "id", req.get("userid"));
            if (other == null) return Req.fail(1, "no such user");
            Map<String, Object> data = profile(other);
            for (String key : new String[]{"id", "nick", "pic", "sex", "usercode", "xingxiang", "definition"}) {
                data.put(key, other.get(key));
            }
            for (Map<String, Object> circle : store.where("circles", "userId", other.get("id"))) {
                if (!Store.same(circle.get("type"), 1)) continue;
                Map<String, Object> user = req.user();
                data.put("minGroupId", Store.text(circle.get("id")));
                data.put("minGroupName", circle.get("minGroupName"));
                data.put("groupHeads", circle.get("groupHeads"));
                data.put("trendsNum", store.where("dynamics", "groupId", circle.get("id")).size());
                data.put("isJoin", user != null && CircleRoutes.member(store, circle, user.get("id")) != null ? 2 : 1);
                break;
            }
            return Req.ok(data);
        });
        server.route(getUserOnLine, req -> {
            List<Map<String, Object>> states = new ArrayList<>();
            for (String id : String.valueOf(req.get("ids")).split(",")) {
                Map<String, Object> user = store.find("users", "id", id);
                if (user == null) continue;
                Map<String, Object> state = new LinkedHashMap<>();
                state.put("onlinestatus", user.getOrDefault("onlinestatus", 2));
                state.put("region", user.get("region"));
                states.add(state);
            }
            return Req.ok(states);
        });
        // The gifts the user was given and the profile details.
        server.route(APP_getTgiftQiang, req -> {
            Map<String, Object> user = store.find("users", "id", req.get("userid"));
            if (user == null) return Req.fail(1, "no such user");
            Map<String, Object> data = profile(user);
            data.put("giftList", store.where("userGifts", "userId", user.get("id")));
            return Req.ok(data);
        });
        // Real name (status 1) and real person (isReal 2); status 2 of an entry is passed.
        server.route(APP_USERAUTHSTATUS, req -> {
            Map<String, Object> user = store.find("users", "id", req.get("userId"));
            if (user == null) return Req.fail(1, "no such user");
            List<Map<String, Object>> auths = new ArrayList<>();
            auths.add(auth("实名认证", Store.same(user.get("status"), 1)));
            auths.add(auth("真人认证", Store.same(user.get("isReal"), 2)));
            return Req.ok(auths);
        });
    }

    static boolean greeted(Store store, Object userId, Object toUserId) {
        for (Map<String, Object> g : store.where("greetings", "userId", userId)) {
            if (Store.same(g.get("toUserId"), toUserId)) return true;
        }
        return false;
    }

    static void greet(Store store, Object userId, Object toUserId, Object comboId) {
        Map<String, Object> greeting = new LinkedHashMap<>();
        greeting.put("userId", userId);
        greeting.put("toUserId", toUserId);
        greeting.put("groupsId", comboId);
        store.insert("greetings", greeting);
    }

    /** A person as the people lists show them to the viewer. */
    private static Map<String, Object> row(Store store, Map<String, Object> other, Map<String, Object> viewer) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userid", other.get("id"));
        row.put("usernick", other.get("nick"));
        row.put("usericon", other.get("pic"));
        row.put("usersex", other.get("sex"));
        row.put("texcode", other.get("tengxuncode"));
        row.put("zhiyename", other.get("zhiye"));
        for (String key : new String[]{"age", "address", "shengao", "qianming", "definition", "isReal", "status", "onlinestatus"}) {
            row.put(key, other.get(key));
        }
        row.put("isBeckoning", greeted(store, viewer.get("id"), other.get("id")) ? 1 : 0);
        return row;
    }

    private static Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[]{"age", "xueli", "address", "nianshouru", "xingzuo", "shengao", "zhiye", "accountNumber"}) {
            data.put(key, user.get(key));
        }
        return data;
    }

    private static Map<String, Object> auth(String name, boolean passed) {
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("authName", name);
        auth.put("status", passed ? 2 : 0);
        auth.put("logo", "");
        auth.put("blackLogo", "");
        return auth;
    }
}
