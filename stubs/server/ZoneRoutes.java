// Part of the backend stand-in (see BackendServer): the zone two companions share: since when, their
// companion value (integral), intimacy and clock-in days, their clock-ins (each adds 10 to the value and a
// day), and the awards they claim. Replies carry status 200 when done.
package server;

import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_GET_AWARD;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_GET_AWARD_INTEGRAL;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_ZONE_DYNAMICS;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_ZONE_DYNAMIC_RELEASE;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_ZONE_INFO;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class ZoneRoutes {
    private ZoneRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route(APP_ZONE_INFO, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            Map<String, Object> zone = zone(store, user.get("id"), req.get("otherId"));
            Map<String, Object> data = new LinkedHashMap<>(zone);
            Map<String, Object> settings = store.table("settings").get(0);
            data.put("clockInsByIntegral", settings.get("zoneAwards"));
            data.put("integralLook", settings.get("integralLook"));
            return Req.ok(data);
        });
        server.route(APP_ZONE_DYNAMICS, req -> {
            Map<String, Object> zone = zone(store, req.get("userId"), req.get("otherId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> d : store.where("zoneDynamics", "zoneId", zone.get("id"))) {
                Map<String, Object> row = new LinkedHashMap<>(d);
                row.put("nick", store.find("users", "id", d.get("userId")).get("nick"));
                rows.add(row);
            }
            rows.sort(Comparator.comparing((Map<String, Object> d) -> -((Number) d.get("id")).longValue()));
            return done("ok", Req.page(rows, req.getInt("page", 1), 1, req.getInt("pageSize", 10)));
        });
        server.route(APP_ZONE_DYNAMIC_RELEASE, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            if (!req.has("message") || !req.has("image")) return Req.fail(1, "请填写发布内容");
            Map<String, Object> zone = zone(store, user.get("id"), req.get("otherId"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("zoneId", zone.get("id"));
            d.put("userId", user.get("id"));
            d.put("message", req.get("message"));
            d.put("image", req.get("image"));
            d.put("createTime", LocalDateTime.now().toString().replace('T', ' ').substring(0, 19));
            store.insert("zoneDynamics", d);
            zone.put("integral", ((Number) zone.get("integral")).intValue() + 10);
            zone.put("clockInDay", ((Number) zone.get("clockInDay")).intValue() + 1);
            return Req.reply(0, "打卡成功", null);
        });
        server.route(APP_GET_AWARD, req -> claim(store, req, "day", "clockInDay"));
        server.route(APP_GET_AWARD_INTEGRAL, req -> claim(store, req, "integral", "integral"));
    }

    /** The award of the zone whose need (key) is the value asked for, once the zone's value (have) reaches it. */
    @SuppressWarnings("unchecked")
    private static Object claim(Store store, Req req, String key, String have) {
        Map<String, Object> zone = zone(store, req.get("userId"), req.get("otherId"));
        List<Map<String, Object>> awards = (List<Map<String, Object>>) store.table("settings").get(0).get("zoneAwards");
        Map<String, Object> award = awards.stream().filter(a -> Store.same(a.get(key), req.get(key))).findFirst().orElse(null);
        if (award == null) return Req.fail(1, "no such award");
        if (((Number) zone.get(have)).intValue() < ((Number) award.get(key)).intValue()) return Req.reply(1, "还未达到领取条件", null);
        List<Object> claimed = (List<Object>) zone.computeIfAbsent("claimed", k -> new ArrayList<>());
        if (claimed.contains(award.get("content"))) return Req.reply(1, "已领取", null);
        claimed.add(award.get("content"));
        return done("领取成功：" + award.get("content"), null);
    }

    /** The zone of two users, made when they first meet there. */
    static Map<String, Object> zone(Store store, Object userId, Object otherId) {
        for (Map<String, Object> z : store.table("zones")) {
            boolean pair = (Store.same(z.get("userId"), userId) && Store.same(z.get("otherId"), otherId))
                    || (Store.same(z.get("userId"), otherId) && Store.same(z.get("otherId"), userId));
            if (pair) return z;
        }
        Map<String, Object> z = new LinkedHashMap<>();
        z.put("userId", userId);
        z.put("otherId", otherId);
        z.put("peibanCreateTime", LocalDateTime.now().toString().replace('T', ' ').substring(0, 19));
        z.put("integral", 0);
        z.put("intimacy", 0);
        z.put("clockInDay", 0);
        return store.insert("zones", z);
    }

    private static Map<String, Object> done(String msg, Object data) {
        Map<String, Object> reply = Req.reply(0, msg, data);
        reply.put("status", 200);
        return reply;
    }
}
