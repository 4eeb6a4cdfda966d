/*
 * Stand-in for the maker's generic collections library (com.normerel.collections), which
 * can't be had: only the members this program calls, handing on to java.util.
 */
package com.normerel.collections;

public interface Map<K, V> {

    V put(K key, V value);

    V get(K key);

    V remove(K key);

    int size();

    Iterable<V> values();
}
