// Part of the backend stand-in (see BackendServer): the user's own profile for the editor, its edits (one field
// by editType), the options its pickers offer (settings: heights, weights, incomes, jobs, regions), and the album
// (album: picture addresses, comma-separated).
package server;

import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_ALBUM_ADD;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_ALBUM_DELETE;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_EDIT_INFO;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_EDIT_OPTIONS;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_MY_INFO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProfileRoutes {
    private ProfileRoutes() {
    }

    /** The user's field that each editType changes: 2 signature, 3 birthday, 4 region, 5 album, 6 height, 7 weight, 8 job, 9 income, 10 avatar. */
    private static final String[] FIELDS = {null, null, "qianming", "birthday", "address", "album", "shengao", "tizhong", "zhiye", "nianshouru", "pic"};

    private static List<String> album(Map<String, Object> user) {
        String album = Store.text(user.getOrDefault("album", ""));
        return album.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(album.split(",")));
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route(APP_MY_INFO, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "登录已过期，请重新登录");
            Map<String, Object> data = new LinkedHashMap<>(user);
            data.put("mysign", user.get("qianming"));
            data.put("zhiyename", user.get("zhiye"));
            data.put("xingxiang", user.getOrDefault("album", ""));
            data.putIfAbsent("userAuthDtoList", Collections.emptyList());
            return Req.ok(data);
        });
        server.route(APP_EDIT_INFO, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "登录已过期，请重新登录");
            int type = req.getInt("editType", 0);
            if (type < 2 || type >= FIELDS.length) return Req.fail(1, "无法修改");
            if (!req.has("content")) return Req.fail(1, type == 2 ? "请输入个性签名" : "请选择");
            user.put(FIELDS[type], req.get("content"));
            return Req.reply(0, "修改成功", req.get("content"));
        });
        server.route(APP_EDIT_OPTIONS, req -> {
            Map<String, Object> settings = store.table("settings").get(0);
            String type = req.has("type") ? req.get("type") : "";
            if (type.equals("city")) return Req.ok(Collections.singletonMap("list", settings.get("regions")));
            Object options = settings.get(type);
            return options == null ? Req.fail(1, "no such options") : Req.ok(options);
        });
        server.route(APP_ALBUM_ADD, req -> {
            Map<String, Object> user = req.user();
            if (user == null || !req.has("url")) return Req.fail(1, "");
            List<String> album = album(user);
            album.add(req.get("url"));
            user.put("album", String.join(",", album));
            return Req.ok(user.get("album"));
        });
        // data is the album left, or "" when the picture was not in it.
        server.route(APP_ALBUM_DELETE, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1, "");
            List<String> album = album(user);
            if (!album.remove(req.get("url"))) return Req.fail(1, "");
            user.put("album", String.join(",", album));
            return Req.ok(user.get("album"));
        });
    }
}
