// Part of the backend stand-in (see BackendServer): shipping addresses and goods.
package server;

import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_ADD_ADDRESS;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_DELETE_ADDRESS;
import static com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi.APP_GOODSLIST;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopRoutes {
    static final int GOODS_PAGE_SIZE = 4;

    private ShopRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        Map<String, String> regions = regionNames();
        // Stores the address when the request carries one (a new one, or the one "id" names), then
        // answers with the user's addresses.
        server.route(APP_ADD_ADDRESS, req -> {
            Map<String, Object> user = req.user();
            if (user == null) return Req.fail(1001, "not logged in");
            Object userId = user.get("id");
            if (req.has("receiver")) {
                Map<String, Object> address = req.has("id") ? store.find("addresses", "id", req.get("id")) : new LinkedHashMap<>();
                if (address == null || (address.containsKey("userId") && !Store.same(address.get("userId"), userId))) {
                    return Req.fail(1, "no such address");
                }
                address.put("userId", userId);
                for (String key : new String[]{"receiver", "mobile", "address", "provinceId", "cityId", "townId"}) {
                    address.put(key, req.get(key));
                }
                address.put("status", req.getInt("status", 2));
                address.put("province", named(regions, req.get("provinceId")));
                address.put("city", named(regions, req.get("cityId")));
                address.put("town", named(regions, req.get("townId")));
                if (!address.containsKey("id")) store.insert("addresses", address);
                if (req.getInt("status", 2) == 1) {
                    // one default address a user
                    for (Map<String, Object> other : store.where("addresses", "userId", userId)) {
                        if (other != address) other.put("status", 2);
                    }
                }
            }
            return Req.ok(store.where("addresses", "userId", userId));
        });
        server.route(APP_DELETE_ADDRESS, req -> {
            Map<String, Object> address = store.find("addresses", "id", req.get("addressId"));
            if (address == null || !Store.same(address.get("userId"), req.get("userId"))) return Req.fail(1, "no such address");
            store.delete("addresses", address);
            return Req.ok(null);
        });
        // The goods of category gcId (all without one), GOODS_PAGE_SIZE a page, pages counted from 0.
        server.route(APP_GOODSLIST, req -> {
            List<Map<String, Object>> goods = req.has("gcId") ? store.where("goods", "gcId", req.get("gcId")) : store.table("goods");
            return Req.ok(Req.page(goods, req.getInt("currentPage", 0), 0, GOODS_PAGE_SIZE));
        });
    }

    private static Map<String, Object> named(Map<String, String> regions, String id) {
        return Collections.singletonMap("name", regions.getOrDefault(id, ""));
    }

    /** Region code to name, from the app's own region file. */
    private static Map<String, String> regionNames() {
        Map<String, String> names = new HashMap<>();
        try {
            String json = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.regions", "src/main/assets/city.json"))), StandardCharsets.UTF_8);
            List<Map<String, Object>> provinces = BackendServer.GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
            collect(provinces, names);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    private static void collect(List<Map<String, Object>> regions, Map<String, String> into) {
        if (regions == null) return;
        for (Map<String, Object> region : regions) {
            into.put(Store.text(region.get("value")), (String) region.get("text"));
            collect((List<Map<String, Object>>) region.get("list"), into);
        }
    }
}
