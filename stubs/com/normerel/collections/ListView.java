/*
 * Stand-in for the maker's generic collections library (com.normerel.collections), which
 * can't be had: only the members this program calls, handing on to java.util.
 */
package com.normerel.collections;

/** A read-only view of a list: it can only be walked. */
public interface ListView<T> extends Iterable<T> {
}
