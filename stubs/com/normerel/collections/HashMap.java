/*
 * Stand-in for the maker's generic collections library (com.normerel.collections), which
 * can't be had: only the members this program calls, handing on to java.util.
 */
package com.normerel.collections;

public class HashMap<K, V> implements Map<K, V> {

    private final java.util.HashMap<K, V> items = new java.util.HashMap<>();

    @Override
    public V put(final K key, final V value) {
        return this.items.put(key, value);
    }

    @Override
    public V get(final K key) {
        return this.items.get(key);
    }

    @Override
    public V remove(final K key) {
        return this.items.remove(key);
    }

    @Override
    public int size() {
        return this.items.size();
    }

    @Override
    public Iterable<V> values() {
        return this.items.values();
    }
}
