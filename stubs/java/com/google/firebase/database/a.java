package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a realtime-database snapshot (DataSnapshot): a copy of one node of the in-memory
 * tree, with its key.
 */
public class a {
    private final String key;
    private final Object value;

    a(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The children, in the order the query gave them. */
    public Iterable<a> d() {
        List<a> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new a(String.valueOf(child.getKey()), child.getValue()));
            }
        }
        return children;
    }

    /** The value mapped into the given class through its public fields or setters. */
    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> type) {
        return (T) f.fromTree(value, type);
    }

    /** The raw value: a HashMap for a node with children, else a string, number or boolean. */
    public Object a() {
        // Numbers keep the type they were written with; the real snapshot gives only Long or
        // Double.
        return value;
    }

    public String c() {
        return key;
    }
}
