// Part of the backend stand-in (see BackendServer): one request's parameters and the reply shapes.
package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final Store store;
    final Map<String, Object> params;

    Req(Store store, Map<String, Object> params) {
        this.store = store;
        this.params = params;
    }

    String get(String key) {
        Object v = params.get(key);
        return v == null ? null : Store.text(v);
    }

    boolean has(String key) {
        String v = get(key);
        return v != null && !v.isEmpty() && !v.equals("null");
    }

    int getInt(String key, int otherwise) {
        return has(key) ? (int) Double.parseDouble(get(key)) : otherwise;
    }

    /** The calling user: by the token the login gave, or else by userId. */
    Map<String, Object> user() {
        for (String key : new String[]{"access_token", "token"}) {
            if (has(key) && store.find("users", "token", get(key)) != null) return store.find("users", "token", get(key));
        }
        return has("userId") ? store.find("users", "id", get("userId")) : null;
    }

    static Map<String, Object> ok(Object data) {
        return reply(0, "ok", data);
    }

    static Map<String, Object> fail(int code, String msg) {
        return reply(code, msg, null);
    }

    static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("status", code);
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }

    /** Page number page (counted from first) of the list, size records a page. */
    static <T> List<T> page(List<T> all, int page, int first, int size) {
        int from = Math.max(0, (page - first) * size);
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }
}
