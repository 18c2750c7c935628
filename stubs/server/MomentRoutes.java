// Part of the backend stand-in (see BackendServer): moments (the posts, in or out of a circle, that are not
// paid), as the feed's rows, as media cards, and as a user's article list.
package server;

import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_ADDDONGTAI_NEW;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_ARTICLE_LIST;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_DYNAMIC_LIST;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_HOT_DYNAMIC_LIST;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class MomentRoutes {
    private MomentRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route(APP_DYNAMIC_LIST, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : moments(store, p -> true)) {
                Map<String, Object> author = store.find("users", "id", post.get("userId"));
                Map<String, Object> row = card(store, post, user);
                row.put("sex", author.get("sex"));
                row.put("definition", author.get("definition"));
                row.put("tengxuncode", author.get("tengxuncode"));
                row.put("status", post.getOrDefault("status", 1));
                row.put("fabuTime", post.getOrDefault("createTime", ""));
                row.put("commentnum", store.where("comments", "dynamicId", post.get("id")).size());
                row.put("isBeckoning", PeopleRoutes.greeted(store, user.get("id"), author.get("id")) ? 1 : 0);
                rows.add(row);
            }
            return Req.ok(Req.page(rows, req.getInt("page", 1), 1, req.getInt("pageSize", 10)));
        });
        // type 1: all; 2: the experts' (authors who passed the real-person check); 3: the neighbours'
        // (authors in the user's city). imageType 0 keeps every kind of media.
        server.route(APP_HOT_DYNAMIC_LIST, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            int type = req.getInt("type", 1);
            int imageType = req.getInt("imageType", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : moments(store, p -> {
                int kind = ((Number) p.getOrDefault("imageType", 0L)).intValue();
                Map<String, Object> author = store.find("users", "id", p.get("userId"));
                return kind >= 1 && kind <= 3 && (imageType == 0 || kind == imageType)
                        && (type != 2 || Store.same(author.get("isReal"), 2))
                        && (type != 3 || Store.same(author.get("address"), user.get("address")));
            })) {
                rows.add(card(store, post, user));
            }
            return Req.ok(Req.page(rows, req.getInt("page", 1), 1, req.getInt("pageSize", 10)));
        });
        // A new moment: its text (message) and its pictures (image, URLs joined by commas).
        server.route(APP_ADDDONGTAI_NEW, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            if (!req.has("message")) return Req.fail(1, "请填写发布内容");
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("userId", user.get("id"));
            post.put("content", req.get("message"));
            if (req.has("image")) {
                post.put("imageType", 1);
                post.put("imageList", java.util.Arrays.asList(req.get("image").split(",")));
            }
            post.put("createTime", java.time.LocalDateTime.now().toString().replace('T', ' ').substring(0, 16));
            store.insert("dynamics", post);
            return Req.reply(0, "发布成功", null);
        });
        // The posts of otherId, or of the user when it is empty.
        server.route(APP_ARTICLE_LIST, req -> {
            String of = req.has("otherId") ? req.get("otherId") : req.get("userId");
            List<Map<String, Object>> rows = moments(store, p -> Store.same(p.get("userId"), of)).stream()
                    .map(p -> CircleRoutes.post(store, null, p, req.get("userId"))).collect(Collectors.toList());
            return Req.ok(Req.page(rows, req.getInt("page", 1), 1, req.getInt("pageSize", 20)));
        });
    }

    /** The posts that are not paid and pass the filter, latest first. */
    private static List<Map<String, Object>> moments(Store store, Predicate<Map<String, Object>> filter) {
        return store.table("dynamics").stream().filter(p -> !Store.same(p.get("isMoney"), 1)).filter(filter)
                .sorted(Comparator.comparing(p -> -((Number) p.get("id")).longValue())).collect(Collectors.toList());
    }

    /** A post with its author, its likes and its circle, as the user sees it. */
    private static Map<String, Object> card(Store store, Map<String, Object> post, Map<String, Object> user) {
        Map<String, Object> author = store.find("users", "id", post.get("userId"));
        Map<String, Object> circle = store.find("circles", "id", post.get("groupId"));
        Map<String, Object> seen = CircleRoutes.post(store, circle, post, user.get("id"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", post.get("id"));
        row.put("userid", author.get("id"));
        row.put("nick", author.get("nick"));
        row.put("pic", author.get("pic"));
        row.put("message", post.get("content"));
        row.put("givenum", seen.get("laudCount"));
        row.put("dzstate", seen.get("action"));
        row.put("imageType", post.getOrDefault("imageType", 0));
        row.put("imageList", post.getOrDefault("imageList", new ArrayList<>()));
        row.put("seconds", post.getOrDefault("seconds", 0));
        row.put("lat", circle == null ? "" : circle.get("minGroupName"));
        row.put("lon", circle == null ? "" : Store.text(circle.get("id")));
        row.put("isJoin", circle != null && CircleRoutes.member(store, circle, user.get("id")) != null ? 2 : 1);
        return row;
    }
}
