package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a location in the realtime database (DatabaseReference, also called d): writes go
 * to the in-memory tree of {@link f}.
 */
public class DatabaseReference {
    final f database;
    final List<String> path;

    DatabaseReference(f database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (key.length() > 0) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    public DatabaseReference a(String pathString) {
        return child(pathString);
    }

    /** Replaces what is stored here; null removes it. */
    public void setValue(Object value) {
        database.put(path, f.toTree(value));
    }

    /** Each key is a path below this location whose value is replaced. */
    public void updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            // Each path is written on its own here; the real updateChildren writes all of them at
            // once.
            child(entry.getKey()).setValue(entry.getValue());
        }
    }

    /** A query over this location's children, ordered by the given child of each. */
    public Query b(String orderByChild) {
        return new Query(this, orderByChild);
    }
}
