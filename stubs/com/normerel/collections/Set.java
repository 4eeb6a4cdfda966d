/*
 * Stand-in for the maker's generic collections library (com.normerel.collections), which
 * can't be had: only the members this program calls, handing on to java.util.
 */
package com.normerel.collections;

/** A set: an item added twice counts once. */
public interface Set<T> {

    boolean add(T item);

    boolean remove(T item);

    int size();
}
