/*
 * Builds small unmodifiable maps and sets from explicit arguments. Each builder takes a backing
 * collection sized to its element count from a or b, fills it, and returns it wrapped with
 * Collections.unmodifiableMap or unmodifiableSet. The varargs setOf uses the JDK empty and
 * singleton sets for zero or one item.
 */
package com.google.android.gms.common.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CollectionUtils {
    public static <K, V> Map<K, V> mapOf(K key1, V value1, K key2, V value2) {
        Map map = b(2, false);
        // Later puts overwrite earlier ones, so mapOf(k, 1, k, 2) yields the one-entry map {k=2}.
        map.put(key1, value1);
        map.put(key2, value2);
        return Collections.unmodifiableMap(map);
    }

    public static <K, V> Map<K, V> mapOf(K key1, V value1, K key2, V value2, K key3, V value3, K key4, V value4, K key5, V value5, K key6, V value6) {
        Map map = b(6, false);
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
        map.put(key5, value5);
        map.put(key6, value6);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Up to 256 elements use ArraySet. Larger sizes use a HashSet with load factor 1.0, so it does not
     * resize while holding size elements. The flag is not read.
     */
    private static <T> Set<T> a(int size, boolean flag) {
        return (Set)(size <= 256?new android.support.v4.util.ArraySet(size):new HashSet(size, 1.0F));
    }

    public static <T> Set<T> setOf(T first, T second, T third) {
        // Equal elements collapse, so setOf(x, x, y) holds two elements.
        Set set = a(3, false);
        set.add(first);
        set.add(second);
        set.add(third);
        return Collections.unmodifiableSet(set);
    }

    public static <T> Set<T> setOf(T... items) {
        Object result;
        // A null array throws NullPointerException here. Lengths 2 to 4 fill a set of exactly that
        // capacity, and longer arrays use a with items.length, so 300 items get a HashSet of
        // capacity 300.
        switch(items.length) {
            case 0:
                result = Collections.emptySet();
                break;
            case 1:
                result = Collections.singleton(items[0]);
                break;
            case 2:
                Object first = items[0];
                Object second = items[1];
                Set pair = a(2, false);
                pair.add(first);
                pair.add(second);
                result = Collections.unmodifiableSet(pair);
                break;
            case 3:
                // Three arguments bind to the fixed-arity overload, which Java prefers over
                // varargs, so this does not recurse.
                result = setOf(items[0], items[1], items[2]);
                break;
            case 4:
                Object item1 = items[0];
                Object item2 = items[1];
                Object item3 = items[2];
                Object item4 = items[3];
                Set quad = a(4, false);
                quad.add(item1);
                quad.add(item2);
                quad.add(item3);
                quad.add(item4);
                result = Collections.unmodifiableSet(quad);
                break;
            default:
                Set set = a(items.length, false);
                Collections.addAll(set, items);
                result = Collections.unmodifiableSet(set);
        }

        return (Set)result;
    }

    /**
     * Map counterpart of a: ArrayMap up to 256 entries, otherwise a HashMap with load factor 1.0.
     */
    private static <K, V> Map<K, V> b(int size, boolean flag) {
        return (Map)(size <= 256?new android.support.v4.util.ArrayMap(size):new HashMap(size, 1.0F));
    }
}
