// Part of the backend stand-in (see BackendServer): circles and group chats, their members and who looked at them.
package server;

import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_LIST;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_LOOK_LIST;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_RECOMMEND;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_GET_CIRCLE_LIST_RECOMMEND_REFRESH;

import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_DETAIL;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_DYNAMICS;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_DELETE;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_ESSENCE;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_LAUD;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_PAY;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_TOP;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_UNLAUD;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_NOTICE_READ;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_ONLINE_USERS;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_RELEASE_DYNAMIC;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_SIGN_IN;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_SIGN_INFO;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CREATE_UNLOCK_WCHAT;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_GET_CIRCLE_BROWSER;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_UNLOCK_WCHAT_STATUS;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_DISBAND_CODE;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_GUARD_MODIFY;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_QUIT;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_UPDATE;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_SEARCH_ALL;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.CIRCLE_STATISTICS;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class CircleRoutes {
    static final int RECOMMEND_SIZE = 2;

    private CircleRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        Map<String, Integer> recommendOffset = new HashMap<>();
        // type 2: the circles the user owns; type 1: those the user joined and does not own.
        server.route(APP_CIRCLE_LIST, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            Object userId = user.get("id");
            boolean created = req.getInt("type", 1) == 2;
            List<Map<String, Object>> circles = new ArrayList<>();
            for (Map<String, Object> circle : store.table("circles")) {
                boolean owner = Store.same(circle.get("userId"), userId);
                if (created ? owner : !owner && member(store, circle, userId) != null) circles.add(view(store, circle, userId));
            }
            return Req.ok(Req.page(circles, req.getInt("page", 1), 1, req.getInt("pageSize", 20)));
        });
        // A batch of circles the user has not joined; the refresh endpoint moves on to the next batch.
        server.route(APP_CIRCLE_RECOMMEND, req -> recommend(store, req, recommendOffset, false));
        server.route(APP_GET_CIRCLE_LIST_RECOMMEND_REFRESH, req -> recommend(store, req, recommendOffset, true));
        registerDetail(server);
        registerSettings(server);
        // The circles the user looked at, the latest first, each once.
        server.route(APP_CIRCLE_LOOK_LIST, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            List<Map<String, Object>> looks = store.where("circleLooks", "userId", user.get("id"));
            looks.sort(Comparator.comparing((Map<String, Object> l) -> ((Number) l.get("time")).longValue()).reversed());
            Map<String, Map<String, Object>> circles = new LinkedHashMap<>();
            for (Map<String, Object> look : looks) {
                Map<String, Object> circle = store.find("circles", "id", look.get("groupId"));
                if (circle != null) circles.putIfAbsent(Store.text(circle.get("id")), view(store, circle, user.get("id")));
            }
            return Req.ok(Req.page(new ArrayList<>(circles.values()), req.getInt("page", 1), 1, req.getInt("pageSize", 20)));
        });
    }

    private static Object recommend(Store store, Req req, Map<String, Integer> offsets, boolean next) {
        Map<String, Object> user = req.user();
        if (user == null) return Req.fail(1001, "not logged in");
        Object userId = user.get("id");
        List<Map<String, Object>> open = store.table("circles").stream()
                .filter(c -> Store.same(c.get("type"), 1) && member(store, c, userId) == null)
                .map(c -> view(store, c, userId)).collect(Collectors.toList());
        if (open.isEmpty()) return Req.ok(open);
        String key = Store.text(userId);
        int offset = offsets.getOrDefault(key, 0);
        if (next) offset = (offset + RECOMMEND_SIZE) % open.size();
        offsets.put(key, offset);
        List<Map<String, Object>> batch = new ArrayList<>();
        for (int i = 0; i < Math.min(RECOMMEND_SIZE, open.size()); i++) batch.add(open.get((offset + i) % open.size()));
        return Req.ok(batch);
    }

    static void registerDetail(BackendServer server) {
        Store store = server.store;
        // The circle as the user sees it, with its post count, age, unread notice and (for the owner or a
        // buyer) its owner's WeChat number.
        server.route(APP_CIRCLE_DETAIL, req -> {
            Map<String, Object> circle = store.find("circles", "id", req.get("groupId"));
            Map<String, Object> user = req.user();
            if (circle == null || user == null) return Req.fail(1, "no such circle");
            Object userId = user.get("id");
            Map<String, Object> v = view(store, circle, userId);
            v.put("trendsNum", store.where("dynamics", "groupId", circle.get("id")).size());
            v.put("createDay", ChronoUnit.DAYS.between(LocalDate.parse(((String) circle.get("createTime")).substring(0, 10)), LocalDate.now()));
            boolean read = store.where("circleNoticeReads", "groupId", circle.get("id")).stream().anyMatch(r -> Store.same(r.get("userId"), userId));
            v.put("isUpNotice", circle.get("noticeTitle") != null && !read ? 1 : 0);
            boolean owner = Store.same(circle.get("userId"), userId);
            if (!owner && !Payments.paid(store, userId, "wechat", circle.get("id"))) v.put("wechatNum", "");
            return Req.ok(v);
        });
        server.route(APP_CIRCLE_NOTICE_READ, req -> {
            Map<String, Object> read = new LinkedHashMap<>();
            read.put("groupId", req.get("groupId"));
            read.put("userId", req.get("userId"));
            store.insert("circleNoticeReads", read);
            return Req.ok(null);
        });
        server.route(APP_GET_CIRCLE_BROWSER, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            Map<String, Object> look = new LinkedHashMap<>();
            look.put("userId", user.get("id"));
            look.put("groupId", req.get("groupId"));
            look.put("time", System.currentTimeMillis());
            store.insert("circleLooks", look);
            return Req.ok(null);
        });
        // The posts under the label ("" for all), pinned ones first, then the newest.
        server.route(APP_CIRCLE_DYNAMICS, req -> {
            String label = req.has("trendsLabel") ? req.get("trendsLabel") : "";
            Map<String, Object> circle = store.find("circles", "id", req.get("groupId"));
            List<Map<String, Object>> posts = store.where("dynamics", "groupId", req.get("groupId")).stream()
                    .filter(d -> label.isEmpty() || label.equals(d.get("trendsLabel")))
                    .sorted(Comparator.comparing((Map<String, Object> d) -> Store.same(d.get("isTop"), 2) ? 0 : 1)
                            .thenComparing(d -> -((Number) d.get("id")).longValue()))
                    .map(d -> post(store, circle, d, req.get("userId"))).collect(Collectors.toList());
            return Req.ok(Req.page(posts, req.getInt("page", 1), 1, req.getInt("pageSize", 10)));
        });
        server.route(APP_CIRCLE_DYNAMIC_LAUD, req -> {
            if (laud(store, req) != null) return Req.fail(1, "already liked");
            Map<String, Object> laud = new LinkedHashMap<>();
            laud.put("dynamicId", req.get("postId"));
            laud.put("userId", req.get("userId"));
            store.insert("lauds", laud);
            return Req.ok(1);
        });
        server.route(APP_CIRCLE_DYNAMIC_UNLAUD, req -> {
            Map<String, Object> laud = laud(store, req);
            if (laud == null) return Req.fail(1, "not liked");
            store.delete("lauds", laud);
            return Req.ok(null);
        });
        // The author or the circle's owner deletes a post; only the owner pins it or makes it essence.
        server.route(APP_CIRCLE_DYNAMIC_DELETE, req -> {
            Map<String, Object> post = store.find("dynamics", "id", req.get("postId"));
            if (post == null) return Req.fail(1, "no such post");
            if (!Store.same(post.get("userId"), req.get("userId")) && !ownsCircleOf(store, post, req.get("userId"))) return Req.fail(1, "not yours");
            store.delete("dynamics", post);
            return Req.ok(null);
        });
        server.route(APP_CIRCLE_DYNAMIC_TOP, req -> setFlag(store, req, "isTop"));
        server.route(APP_CIRCLE_DYNAMIC_ESSENCE, req -> setFlag(store, req, "isEssence"));
        server.route(APP_CIRCLE_DYNAMIC_PAY, req -> {
            Map<String, Object> post = store.find("dynamics", "id", req.get("postId"));
            if (post == null) return Req.fail(1, "no such post");
            return Payments.order(store, req, req.get("userId"), "dynamic", post.get("id"), post.get("moneyNum"), req.getInt("type", 1));
        });
        server.route(APP_UNLOCK_WCHAT_STATUS, req -> {
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("isBuyWechat", Payments.paid(store, req.get("userId"), "wechat", req.get("groupId")) ? 1 : 0);
            return Req.ok(status);
        });
        server.route(APP_CREATE_UNLOCK_WCHAT, req -> {
            Map<String, Object> circle = store.find("circles", "id", req.get("groupId"));
            if (circle == null) return Req.fail(1, "no such circle");
            return Payments.order(store, req, req.get("userId"), "wechat", circle.get("id"), circle.get("wechatNumMoney"), req.getInt("type", 1));
        });
        server.route(APP_CIRCLE_RELEASE_DYNAMIC, req -> {
            Map<String, Object> circle = store.find("circles", "id", req.get("groupId"));
            if (circle == null || member(store, circle, req.get("userId")) == null) return Req.fail(1, "join the circle first");
            if (!req.has("content")) return Req.fail(1, "write something first");
            Map<String, Object> post = new LinkedHashMap<>(req.params);
            post.put("groupId", circle.get("id"));
            post.put("isTop", 1);
            post.put("isEssence", 1);
            if (post.get("imageList") instanceof List && !((List<?>) post.get("imageList")).isEmpty()) post.put("imageType", 1);
            store.insert("dynamics", post);
            return Req.reply(0, "发布成功", post(store, circle, post, req.get("userId")));
        });
        // Today's sign-in of the user in the circle: isSign 1 while it is still open.
        server.route(APP_CIRCLE_SIGN_INFO, req -> Req.ok(signInfo(store, req)));
        server.route(APP_CIRCLE_SIGN_IN, req -> {
            if (Store.same(signInfo(store, req).get("isSign"), 0)) return Req.fail(1, "已签到");
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("groupId", req.get("groupId"));
            sign.put("userId", req.get("userId"));
            sign.put("day", LocalDate.now().toString());
            store.insert("circleSignIns", sign);
            return Req.reply(0, "签到成功", signInfo(store, req));
        });
        server.route(APP_CIRCLE_ONLINE_USERS, req -> {
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> m : store.where("circleMembers", "groupId", req.get("groupId"))) {
                Map<String, Object> u = store.find("users", "id", m.get("userId"));
                Map<String, Object> online = new LinkedHashMap<>();
                online.put("userId", u.get("id"));
                online.put("nick", u.get("nick"));
                online.put("pic", u.get("pic"));
                users.add(online);
            }
            return Req.ok(Req.page(users, req.getInt("page", 1), 1, req.getInt("pageSize", 100)));
        });
    }

    /** The settings a circle's owner (role 2) and managers (role 3) may change. */
    static final String[] SETTINGS = {"isShare", "isExplicit", "isOnlineLook", "isSignLook", "isOneDay",
            "trendsFreeLimits", "trendsPayLimits"};

    static void registerSettings(BackendServer server) {
        Store store = server.store;
        // A member leaves; the owner disbands the circle with the SMS code sent to the owner's mobile.
        server.route(APP_CIRCLE_QUIT, req -> {
            Map<String, Object> circle = store.find("circles", "id", req.get("groupId"));
            if (circle == null) return Req.fail(1, "no such circle");
            Map<String, Object> user = store.find("users", "id", req.get("userId"));
            if (Store.same(circle.get("userId"), req.get("userId"))) {
                Map<String, Object> code = store.find("smsCodes", "phone", user.get("mobile"));
                if (code == null || !Store.same(code.get("code"), req.get("code"))) return Req.fail(1, "验证码错误");
                store.delete("smsCodes", code);
                store.table("circleMembers").removeIf(m -> Store.same(m.get("groupId"), circle.get("id")));
                store.delete("circles", circle);
                return Req.reply(0, "圈子已解散", null);
            }
            Map<String, Object> m = member(store, circle, req.get("userId"));
            if (m == null) return Req.fail(1, "not a member");
            store.delete("circleMembers", m);
            return Req.reply(0, "已退出圈子", null);
        });
        // The code that disbands a circle, "sent" to the phone: kept here for the quit request.
        server.route(APP_CIRCLE_DISBAND_CODE, req -> {
            if (!req.has("phone") || !req.get("phone").matches("1\\d{10}")) return Req.fail(1, "请输入正确的手机号");
            store.table("smsCodes").removeIf(c -> Store.same(c.get("phone"), req.get("phone")));
            Map<String, Object> code = new LinkedHashMap<>();
            code.put("phone", req.get("phone"));
            code.put("code", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
            store.insert("smsCodes", code);
            return Req.ok(null);
        });
        server.route(APP_CIRCLE_UPDATE, req -> {
            Map<String, Object> circle = store.find("circles", "id", req.get("id"));
            Map<String, Object> user = req.user();
            if (circle == null || user == null) return Req.fail(1, "no such circle");
            Map<String, Object> m = member(store, circle, user.get("id"));
            if (m == null || !(Store.same(m.get("role"), 2) || Store.same(m.get("role"), 3))) return Req.fail(1, "无权限");
            for (String key : SETTINGS) if (req.params.containsKey(key)) circle.put(key, req.getInt(key, 0));
            return Req.ok(view(store, circle, user.get("id")));
        });
        server.route(APP_CIRCLE_GUARD_MODIFY, req -> {
            Map<String, Object> circle = store.find("circles", "id", req.get("groupId"));
            if (circle == null || !Store.same(circle.get("userId"), req.get("userId"))) return Req.fail(1, "无权限");
            circle.put("guardState", req.getInt("guardState", 2));
            for (String key : new String[]{"vipMonth", "vipYear", "vipEternity"}) circle.put(key, req.get(key));
            return Req.ok(null);
        });
        // The owner's income from the circle's paid orders.
        server.route(CIRCLE_STATISTICS, req -> {
            Map<String, Object> circle = store.find("circles", "id", req.get("groupId"));
            if (circle == null || !Store.same(circle.get("userId"), req.get("userId"))) return Req.fail(1, "无权限");
            Map<String, Double> byKind = new HashMap<>();
            java.util.Set<String> payers = new java.util.HashSet<>();
            for (Map<String, Object> o : store.table("orders")) {
                if (!"paid".equals(o.get("state")) || !belongsTo(store, o, circle)) continue;
                byKind.merge((String) o.get("kind"), Double.parseDouble(Store.text(o.get("amount"))), Double::sum);
                payers.add(Store.text(o.get("userId")));
            }
            Map<String, Object> stats = new LinkedHashMap<>();
            stats.put("allPayUser", String.valueOf(payers.size()));
            stats.put("allMoney", String.valueOf(byKind.values().stream().mapToDouble(Double::doubleValue).sum()));
            stats.put("allTrendsMoney", String.valueOf(byKind.getOrDefault("dynamic", 0.0)));
            stats.put("allWechatMoney", String.valueOf(byKind.getOrDefault("wechat", 0.0)));
            stats.put("allGuardMoney", String.valueOf(byKind.getOrDefault("guard", 0.0)));
            return Req.ok(stats);
        });
        // A circle by its ID or a word of its name, and the users by ID or nickname.
        server.route(APP_SEARCH_ALL, req -> {
            String word = req.has("content") ? req.get("content").toLowerCase() : "";
            Map<String, Object> found = new LinkedHashMap<>();
            for (Map<String, Object> c : store.table("circles")) {
                if (word.equals(c.get("shortId")) || ((String) c.get("minGroupName")).toLowerCase().contains(word)) {
                    found.put("circle", view(store, c, req.get("userId")));
                    break;
                }
            }
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> u : store.table("users")) {
                if (word.equals(Store.text(u.get("id"))) || word.equals(String.valueOf(u.get("nick")).toLowerCase())) {
                    Map<String, Object> user = new LinkedHashMap<>();
                    user.put("id", u.get("id"));
                    user.put("nick", u.get("nick"));
                    users.add(user);
                }
            }
            found.put("user", users);
            return Req.ok(found);
        });
    }

    private static boolean belongsTo(Store store, Map<String, Object> order, Map<String, Object> circle) {
        if ("wechat".equals(order.get("kind")) || "guard".equals(order.get("kind"))) return Store.same(order.get("targetId"), circle.get("id"));
        Map<String, Object> post = store.find("dynamics", "id", order.get("targetId"));
        return post != null && Store.same(post.get("groupId"), circle.get("id"));
    }

    private static Map<String, Object> signInfo(Store store, Req req) {
        List<Map<String, Object>> signs = store.where("circleSignIns", "groupId", req.get("groupId")).stream()
                .filter(s -> Store.same(s.get("userId"), req.get("userId"))).collect(Collectors.toList());
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("groupId", req.get("groupId"));
        info.put("isSign", signs.stream().anyMatch(s -> LocalDate.now().toString().equals(s.get("day"))) ? 0 : 1);
        info.put("signDays", signs.size());
        info.put("todayCount", store.where("circleSignIns", "groupId", req.get("groupId")).stream()
                .filter(x -> LocalDate.now().toString().equals(x.get("day"))).count());
        return info;
    }

    private static Map<String, Object> laud(Store store, Req req) {
        for (Map<String, Object> l : store.where("lauds", "dynamicId", req.get("postId"))) {
            if (Store.same(l.get("userId"), req.get("userId"))) return l;
        }
        return null;
    }

    private static boolean ownsCircleOf(Store store, Map<String, Object> post, Object userId) {
        Map<String, Object> circle = store.find("circles", "id", post.get("groupId"));
        return circle != null && Store.same(circle.get("userId"), userId);
    }

    /** state 2 sets the flag, 1 clears it. */
    private static Object setFlag(Store store, Req req, String flag) {
        Map<String, Object> post = store.find("dynamics", "id", req.get("postId"));
        if (post == null) return Req.fail(1, "no such post");
        if (!ownsCircleOf(store, post, req.get("userId"))) return Req.fail(1, "only the owner");
        post.put(flag, req.getInt("state", 1));
        return Req.ok(null);
    }

    /** A post as the user sees it: author, likes, and whether a paid post is open to the user (isBuy). */
    static Map<String, Object> post(Store store, Map<String, Object> circle, Map<String, Object> post, Object userId) {
        Map<String, Object> v = new LinkedHashMap<>(post);
        Map<String, Object> author = store.find("users", "id", post.get("userId"));
        v.put("userNick", author == null ? "" : author.get("nick"));
        List<Map<String, Object>> lauds = store.where("lauds", "dynamicId", post.get("id"));
        v.put("laudCount", lauds.size());
        v.put("action", lauds.stream().anyMatch(l -> Store.same(l.get("userId"), userId)) ? 1 : 0);
        boolean open = !Store.same(post.get("isMoney"), 1) || Store.same(post.get("userId"), userId)
                || (circle != null && Store.same(circle.get("userId"), userId)) || Payments.paid(store, userId, "dynamic", post.get("id"));
        v.put("isBuy", open ? 1 : 0);
        return v;
    }

    static Map<String, Object> member(Store store, Map<String, Object> circle, Object userId) {
        for (Map<String, Object> m : store.where("circleMembers", "groupId", circle.get("id"))) {
            if (Store.same(m.get("userId"), userId)) return m;
        }
        return null;
    }

    /** The circle as the user sees it: isJoin 2 and the user's role when a member, and the member count. */
    static Map<String, Object> view(Store store, Map<String, Object> circle, Object userId) {
        Map<String, Object> v = new LinkedHashMap<>(circle);
        Map<String, Object> m = member(store, circle, userId);
        v.put("isJoin", m == null ? 1 : 2);
        v.put("role", m == null ? 0 : m.get("role"));
        v.put("joinTime", m == null ? "" : m.get("joinTime"));
        v.put("cycleNum", m == null ? 0 : m.getOrDefault("cycleNum", 0));
        v.put("userNum", store.where("circleMembers", "groupId", circle.get("id")).size());
        return v;
    }
}
