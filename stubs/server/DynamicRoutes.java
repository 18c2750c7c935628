// Part of the backend stand-in (see BackendServer): a post (dynamic) with its comments.
package server;

import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_DYNAMIC_COMMENT;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_DYNAMIC_DETAIL;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DynamicRoutes {
    private DynamicRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route(APP_DYNAMIC_DETAIL, req -> {
            Map<String, Object> post = store.find("dynamics", "id", req.get("dongtaiId"));
            Map<String, Object> user = req.user();
            if (post == null) return Req.fail(1, "no such post");
            Map<String, Object> v = CircleRoutes.post(store, store.find("circles", "id", post.get("groupId")), post, user == null ? null : user.get("id"));
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Map<String, Object> c : store.where("comments", "dynamicId", post.get("id"))) {
                Map<String, Object> comment = new LinkedHashMap<>(c);
                comment.put("userNick", store.find("users", "id", c.get("userId")).get("nick"));
                comments.add(comment);
            }
            v.put("comments", comments);
            return Req.ok(v);
        });
        // type 0: text, type 1: the URL of a picture.
        server.route(APP_DYNAMIC_COMMENT, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            if (store.find("dynamics", "id", req.get("dongtaiId")) == null) return Req.fail(1, "no such post");
            if (!req.has("content")) return Req.fail(1, "write something first");
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("dynamicId", req.get("dongtaiId"));
            comment.put("userId", user.get("id"));
            comment.put("content", req.get("content"));
            comment.put("type", req.getInt("type", 0));
            store.insert("comments", comment);
            return Req.reply(0, "评论成功", comment);
        });
    }
}
