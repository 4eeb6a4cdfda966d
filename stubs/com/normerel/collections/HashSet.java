/*
 * Stand-in for the maker's generic collections library (com.normerel.collections), which
 * can't be had: only the members this program calls, handing on to java.util.
 */
package com.normerel.collections;

public class HashSet<T> implements Set<T> {

    private final java.util.HashSet<T> items = new java.util.HashSet<>();

    @Override
    public boolean add(final T item) {
        return this.items.add(item);
    }

    @Override
    public boolean remove(final T item) {
        return this.items.remove(item);
    }

    @Override
    public int size() {
        return this.items.size();
    }
}
