// Part of the backend stand-in (see BackendServer): group chats (circles of type 2): joining, free or paid,
// leaving, and the owner's settings and figures.
package server;

import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APPLY_GROUP_FREE_JOIN;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APPLY_GROUP_INFO_MODIFY;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APPLY_GROUP_PAY_JOIN;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_GROUP_INFO;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_GROUP_QUIT;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_GROUP_UNREAD;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.GROUP_PREVIEW_DETAIL;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.GROUP_STATISTICS;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GroupRoutes {
    private GroupRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route(APP_GROUP_INFO, req -> {
            Map<String, Object> group = group(store, req);
            Map<String, Object> user = req.user();
            if (group == null || user == null) return Req.fail(1, "no such group");
            return Req.ok(CircleRoutes.view(store, group, user.get("id")));
        });
        // The members and who of them is online, the task and prize pool, and the latest sign-ins; each look
        // counts as a visit.
        server.route(GROUP_PREVIEW_DETAIL, req -> {
            Map<String, Object> group = store.find("circles", "id", req.get("societyId"));
            if (group == null) return Req.fail(1, "no such group");
            group.put("visitNum", ((Number) group.getOrDefault("visitNum", 0)).intValue() + 1);
            List<Map<String, Object>> members = new ArrayList<>();
            int online = 0;
            for (Map<String, Object> m : store.where("circleMembers", "groupId", group.get("id"))) {
                Map<String, Object> u = store.find("users", "id", m.get("userId"));
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("userId", u.get("id"));
                member.put("nick", u.get("nick"));
                member.put("pic", u.get("pic"));
                member.put("onlinestatus", u.getOrDefault("onlinestatus", 0));
                if (Store.same(member.get("onlinestatus"), 1)) online++;
                members.add(member);
            }
            List<Map<String, Object>> signIns = new ArrayList<>();
            for (Map<String, Object> s : store.where("circleSignIns", "groupId", group.get("id"))) {
                Map<String, Object> signIn = new LinkedHashMap<>();
                signIn.put("nick", store.find("users", "id", s.get("userId")).get("nick"));
                signIn.put("day", s.get("day"));
                signIns.add(signIn);
            }
            Map<String, Object> jackpot = new LinkedHashMap<>();
            @SuppressWarnings("unchecked")
            Map<String, Object> pool = (Map<String, Object>) group.getOrDefault("jackpot", new LinkedHashMap<>());
            jackpot.putAll(pool);
            jackpot.put("visitNum", group.get("visitNum"));
            jackpot.put("signinNum", signIns.size());
            jackpot.put("onlineNum", online);
            Map<String, Object> preview = new LinkedHashMap<>();
            preview.put("allGroupUser", members);
            preview.put("rongMinGroupJackpot", jackpot);
            preview.put("signInList", Req.page(signIns, req.getInt("page", 1), 1, req.getInt("pageSize", 10)));
            return Req.ok(preview);
        });
        server.route(APPLY_GROUP_FREE_JOIN, req -> {
            Map<String, Object> group = group(store, req);
            Map<String, Object> user = store.find("users", "id", req.get("userId"));
            if (group == null || user == null) return Req.fail(1, "no such group");
            if (!price(group, user).isEmpty()) return Req.fail(1, "该群需要付费加入");
            if (CircleRoutes.member(store, group, user.get("id")) != null) return Req.fail(1, "已在群中");
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("groupId", group.get("id"));
            member.put("userId", user.get("id"));
            member.put("role", 1);
            member.put("joinTime", java.time.LocalDateTime.now().toString().replace('T', ' ').substring(0, 19));
            store.insert("circleMembers", member);
            return Req.reply(0, "加入成功", null);
        });
        // type 1 pays with WeChat, 2 with Alipay.
        server.route(APPLY_GROUP_PAY_JOIN, req -> {
            Map<String, Object> group = group(store, req);
            Map<String, Object> user = store.find("users", "id", req.get("userId"));
            if (group == null || user == null) return Req.fail(1, "no such group");
            String price = price(group, user);
            if (price.isEmpty()) return Req.fail(1, "该群免费加入");
            return Payments.order(store, req, user.get("id"), "group", group.get("id"), price, req.getInt("type", 1) == 1 ? 2 : 1);
        });
        server.route(APP_GROUP_QUIT, req -> {
            Map<String, Object> group = group(store, req);
            Map<String, Object> user = req.user();
            if (group == null || user == null) return Req.fail(1, "no such group");
            if (Store.same(group.get("userId"), user.get("id"))) return Req.fail(1, "群主不能退出群聊");
            Map<String, Object> member = CircleRoutes.member(store, group, user.get("id"));
            if (member == null) return Req.fail(1, "不在群中");
            store.delete("circleMembers", member);
            return Req.reply(0, "已退出群聊", null);
        });
        server.route(APP_GROUP_UNREAD, req -> Req.ok(store.where("groupApplications", "groupId", req.get("groupId")).size()));
        // The owner's figures: paying members and the money of the group's paid orders.
        server.route(GROUP_STATISTICS, req -> {
            Map<String, Object> group = store.find("circles", "id", req.get("societyId"));
            if (group == null || !Store.same(group.get("userId"), req.get("userId"))) return Req.fail(1, "无权限");
            double money = 0;
            java.util.Set<String> payers = new java.util.HashSet<>();
            for (Map<String, Object> o : store.where("orders", "targetId", group.get("id"))) {
                if (!"group".equals(o.get("kind")) || !"paid".equals(o.get("state"))) continue;
                money += Double.parseDouble(Store.text(o.get("amount")));
                payers.add(Store.text(o.get("userId")));
            }
            Map<String, Object> stats = new LinkedHashMap<>();
            stats.put("allPayUser", String.valueOf(payers.size()));
            stats.put("userNum", String.valueOf(store.where("circleMembers", "groupId", group.get("id")).size()));
            stats.put("directSaleMoney", String.valueOf(money));
            stats.put("disMoney", "0");
            stats.put("yesterdayMoneyBySociety", "0");
            stats.put("sevenDayMoneyBySociety", String.valueOf(money));
            return Req.ok(stats);
        });
        server.route(APPLY_GROUP_INFO_MODIFY, req -> {
            Map<String, Object> group = store.find("circles", "id", req.get("groupId"));
            if (group == null || !Store.same(group.get("userId"), req.get("userId"))) return Req.fail(1, "无权限");
            for (String key : new String[]{"minGroupName", "content", "groupHeads", "nanMoney", "nvMoney"}) {
                if (req.params.containsKey(key)) group.put(key, req.get(key));
            }
            group.put("isMoney", req.getInt("isMoney", 1));
            return Req.reply(0, "保存成功", null);
        });
    }

    private static Map<String, Object> group(Store store, Req req) {
        if (req.has("shortId")) return store.find("circles", "shortId", req.get("shortId"));
        return store.find("circles", "id", req.get("groupId"));
    }

    /** What the user pays to join: nanMoney for men, nvMoney for women; "" when it is free. */
    private static String price(Map<String, Object> group, Map<String, Object> user) {
        if (!Store.same(group.get("isMoney"), 2)) return "";
        Object price = Store.same(user.get("sex"), 1) ? group.get("nanMoney") : group.get("nvMoney");
        String p = price == null ? "" : Store.text(price);
        return p.isEmpty() || Double.parseDouble(p) == 0 ? "" : p;
    }
}
