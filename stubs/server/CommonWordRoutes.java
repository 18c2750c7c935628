// Part of the backend stand-in (see BackendServer): the chat's common words, the app's (isCommon 1) and each
// user's own (isCommon 0), which the user may add and delete.
package server;

import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_COMMON_WORDS;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_COMMON_WORDS_ADD;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_COMMON_WORDS_DELETE;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CommonWordRoutes {
    private CommonWordRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route(APP_COMMON_WORDS, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            List<Map<String, Object>> words = new ArrayList<>();
            for (Map<String, Object> w : store.table("commonWords")) {
                if (Store.same(w.get("isCommon"), 1) || Store.same(w.get("userId"), user.get("id"))) words.add(w);
            }
            return Req.ok(words);
        });
        server.route(APP_COMMON_WORDS_ADD, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            if (!req.has("content")) return Req.fail(1, "请输入常用语");
            Map<String, Object> word = new LinkedHashMap<>();
            word.put("userId", user.get("id"));
            word.put("content", req.get("content"));
            word.put("isCommon", 0);
            store.insert("commonWords", word);
            return Req.reply(0, "添加成功", null);
        });
        server.route(APP_COMMON_WORDS_DELETE, req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> word = store.find("commonWords", "id", req.get("id"));
            if (user == null || word == null || !Store.same(word.get("userId"), user.get("id"))) return Req.fail(1, "不可以删除默认句子奥");
            store.delete("commonWords", word);
            return Req.reply(0, "删除成功", null);
        });
    }
}
