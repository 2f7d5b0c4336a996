package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for an ordered realtime-database query: answers a value listener at once from the
 * in-memory tree, children ordered by one child value (missing first, then numbers, then text).
 */
public class Query {
    private final DatabaseReference reference;
    private final String orderByChild;

    Query(DatabaseReference reference, String orderByChild) {
        this.reference = reference;
        this.orderByChild = orderByChild;
    }

    /**
     * Answers at once on the caller's thread, unlike the real service, which calls the listener
     * back later on the main thread.
     */
    @SuppressWarnings("unchecked")
    public void a(m listener) {
        Object value = reference.database.get(reference.path);
        if (value instanceof Map) {
            List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
            Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> x, Map.Entry<String, Object> y) {
                    int byValue = compareValues(orderValue(x.getValue()), orderValue(y.getValue()));
                    return byValue != 0 ? byValue : x.getKey().compareTo(y.getKey());
                }
            });
            Map<String, Object> ordered = new LinkedHashMap<>();
            for (Map.Entry<String, Object> child : children) {
                ordered.put(child.getKey(), child.getValue());
            }
            value = ordered;
        }
        List<String> path = reference.path;
        listener.onDataChange(new a(path.isEmpty() ? null : path.get(path.size() - 1), value));
    }

    private Object orderValue(Object child) {
        return child instanceof Map ? ((Map<?, ?>) child).get(orderByChild) : null;
    }

    private static int rank(Object v) {
        // Maps share the string rank here; the real service puts them after all strings, ordered
        // by key.
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : 3;
    }

    private static int compareValues(Object x, Object y) {
        if (rank(x) != rank(y)) {
            return rank(x) - rank(y);
        }
        if (x instanceof Number) {
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        return x == null ? 0 : String.valueOf(x).compareTo(String.valueOf(y));
    }
}
