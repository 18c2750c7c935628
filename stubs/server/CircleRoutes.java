// Part of the backend stand-in (see BackendServer): circles and group chats, their members and who looked at them.
package server;

import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_LIST;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_LOOK_LIST;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_CIRCLE_RECOMMEND;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_GET_CIRCLE_LIST_RECOMMEND_REFRESH;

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
        v.put("userNum", store.where("circleMembers", "groupId", circle.get("id")).size());
        return v;
    }
}
