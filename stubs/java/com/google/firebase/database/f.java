package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the realtime database service (FirebaseDatabase): no server is reached; one
 * in-memory tree per process holds what is written and answers reads from it.
 */
public class f {
    private static f instance;
    private final Map<String, Object> root = new LinkedHashMap<>();

    public static synchronized f a() {
        if (instance == null) {
            instance = new f();
        }
        return instance;
    }

    public DatabaseReference a(String path) {
        return new DatabaseReference(this, new ArrayList<String>()).child(path);
    }

    /** Puts a tree value at the path; null removes it. */
    @SuppressWarnings("unchecked")
    synchronized void put(List<String> path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            return;
        }
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            Object next = node.get(key);
            if (!(next instanceof Map)) {
                if (value == null) {
                    return;
                }
                next = new LinkedHashMap<String, Object>();
                node.put(key, next);
            }
            node = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (value == null) {
            // An emptied parent stays here as an empty map; the real service drops nodes left with
            // no children, so reading such a node there gives null.
            node.remove(last);
        } else {
            node.put(last, value);
        }
    }

    /** A copy of the tree value at the path, or null. */
    synchronized Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return toTree(node);
    }

    /** Turns a written value into tree values: maps, strings, numbers, booleans. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                putIfSet(map, String.valueOf(e.getKey()), toTree(e.getValue()));
            }
            return map;
        }
        // A List falls through to this bean branch here and is written through getters such as
        // isEmpty, unlike the real service, which stores its items as children keyed 0, 1, 2 and
        // so on.
        try {
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(Exclude.class)) {
                    putIfSet(map, field.getName(), toTree(field.get(value)));
                }
            }
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                if (prefix > 0 && name.length() > prefix && method.getParameterTypes().length == 0
                        && !Modifier.isStatic(method.getModifiers()) && !name.equals("getClass")
                        && !method.isAnnotationPresent(Exclude.class)) {
                    String property = Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
                    putIfSet(map, property, toTree(method.invoke(value)));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot write " + value.getClass().getName(), e);
        }
        return map;
    }

    private static void putIfSet(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /** Turns a tree value back into the type: numbers converted, maps into public fields or setters. */
    static Object fromTree(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            // An out-of-range number wraps here through intValue; the real service throws when the
            // value does not fit in an int.
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
        }
        if (type.isInstance(value) || (type == boolean.class && value instanceof Boolean)) {
            return value;
        }
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Cannot read " + value + " as " + type.getName());
        }
        try {
            Object bean = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                String key = String.valueOf(e.getKey());
                Field field = null;
                for (Field candidate : type.getFields()) {
                    if (candidate.getName().equalsIgnoreCase(key) && !Modifier.isStatic(candidate.getModifiers())) {
                        field = candidate;
                    }
                }
                Object v = e.getValue();
                if (field != null) {
                    if (v != null) {
                        field.set(bean, fromTree(v, field.getType()));
                    }
                    continue;
                }
                for (Method method : type.getMethods()) {
                    if (method.getName().equalsIgnoreCase("set" + key) && method.getParameterTypes().length == 1 && v != null) {
                        method.invoke(bean, fromTree(v, method.getParameterTypes()[0]));
                    }
                }
            }
            return bean;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read " + type.getName(), e);
        }
    }
}
