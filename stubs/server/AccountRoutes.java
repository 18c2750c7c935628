// Part of the backend stand-in (see BackendServer): log in, and another user's record (by id or IM id).
package server;

import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_LOGIN;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_USER_INFO;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // The user with this mobile number, made on first login; each login hands out a new token.
        server.route(APP_LOGIN, req -> {
            String mobile = req.get("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) return Req.fail(1, "invalid mobile number");
            Map<String, Object> user = store.find("users", "mobile", mobile);
            if (user == null) {
                user = new LinkedHashMap<>();
                user.put("mobile", mobile);
                user.put("nick", "user" + mobile.substring(7));
                user.put("sex", 1);
                user.put("pic", "");
                store.insert("users", user);
                user.put("tengxuncode", "im" + Store.text(user.get("id")));
            }
            user.put("token", UUID.randomUUID().toString());
            Map<String, Object> record = new LinkedHashMap<>(user);
            record.put("relationRule", store.table("settings").get(0).get("relationRule"));
            return Req.ok(record);
        });
        // Another user's record, without the mobile number and token.
        server.route(APP_USER_INFO, req -> {
            Map<String, Object> user = store.find("users", "id", req.get("otherId"));
            if (user == null) user = store.find("users", "tengxuncode", req.get("otherId"));
            if (user == null) return Req.fail(1, "no such user");
            Map<String, Object> other = new LinkedHashMap<>(user);
            other.remove("mobile");
            other.remove("token");
            return Req.ok(other);
        });
    }
}
