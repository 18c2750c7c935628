// Part of the backend stand-in (see BackendServer): tables of records kept in memory, seeded from a file.
package server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public final class Store {
    private final Map<String, List<Map<String, Object>>> tables;

    Store(String seedFile) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        tables = BackendServer.GSON.fromJson(json,
                new TypeToken<LinkedHashMap<String, List<Map<String, Object>>>>() { }.getType());
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The records whose field equals the value, compared as text ("3" finds 3). */
    public synchronized List<Map<String, Object>> where(String table, String field, Object value) {
        return table(table).stream().filter(r -> same(r.get(field), value)).collect(Collectors.toList());
    }

    public synchronized Map<String, Object> find(String table, String field, Object value) {
        List<Map<String, Object>> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the record with the next free id. */
    synchronized Map<String, Object> insert(String table, Map<String, Object> record) {
        long max = 0;
        for (Map<String, Object> r : table(table)) {
            if (r.get("id") instanceof Number) max = Math.max(max, ((Number) r.get("id")).longValue());
        }
        record.put("id", max + 1);
        table(table).add(record);
        return record;
    }

    synchronized boolean delete(String table, Map<String, Object> record) {
        return table(table).remove(record);
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && Objects.equals(text(a), text(b));
    }

    /** A value as the app sends it: whole numbers without ".0". */
    static String text(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) return String.valueOf(((Double) value).longValue());
        return String.valueOf(value);
    }
}
