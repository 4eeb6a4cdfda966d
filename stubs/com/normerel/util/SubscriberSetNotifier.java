/*
 * Stand-in for the maker's generic utility library (com.normerel.util), which can't be had:
 * only the members this program calls.
 */
package com.normerel.util;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base of the notifiers: holds the subscribed listeners, which subclasses walk in {@link #set}
 * in the order they subscribed. A listener subscribed twice is held once.
 */
public class SubscriberSetNotifier<L> {

    protected final Set<L> set = new CopyOnWriteArraySet<>();

    public void subscribe(final L listener) {
        this.set.add(listener);
    }
}
