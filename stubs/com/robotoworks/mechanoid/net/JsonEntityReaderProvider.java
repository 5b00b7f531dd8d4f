/*
 * Stand-in for the Mechanoid runtime, which no registry serves: only the members this app calls.
 */
package com.robotoworks.mechanoid.net;

/** Gives the reader of each entity type; the app implements it. */
public interface JsonEntityReaderProvider {
    <T> JsonEntityReader<T> get(Class<T> entityType);
}
