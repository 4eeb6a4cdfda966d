/*
 * Stand-in for the maker's generic collections library (com.normerel.collections), which
 * can't be had: only the members this program calls, handing on to java.util.
 */
package com.normerel.collections;

import java.util.Iterator;

public class ArrayList<T> implements List<T> {

    private final java.util.ArrayList<T> items;

    public ArrayList() {
        this.items = new java.util.ArrayList<>();
    }

    public ArrayList(final ListView<? extends T> other) {
        this();
        for (final T item : other) {
            this.items.add(item);
        }
    }

    @Override
    public boolean add(final T item) {
        return this.items.add(item);
    }

    @Override
    public void clear() {
        this.items.clear();
    }

    @Override
    public T get(final int index) {
        return this.items.get(index);
    }

    @Override
    public Iterator<T> iterator() {
        return this.items.iterator();
    }
}
