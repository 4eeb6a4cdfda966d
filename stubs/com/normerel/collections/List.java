/*
 * Stand-in for the maker's generic collections library (com.normerel.collections), which
 * can't be had: only the members this program calls, handing on to java.util.
 */
package com.normerel.collections;

public interface List<T> extends ListView<T> {

    boolean add(T item);

    void clear();

    T get(int index);
}
