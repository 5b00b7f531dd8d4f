/*
 * Stand-in for the Mechanoid runtime, which no registry serves: only the members this app calls.
 */
package com.robotoworks.mechanoid.net;

import com.robotoworks.mechanoid.internal.util.JsonReader;

import java.io.IOException;
import java.util.List;

/** Reads entities of one type from JSON; the provider gives the readers of nested entities. */
public abstract class JsonEntityReader<T> {
    protected final JsonEntityReaderProvider mReaderProvider;

    public JsonEntityReader(JsonEntityReaderProvider readerProvider) {
        mReaderProvider = readerProvider;
    }

    public abstract void read(JsonReader reader, T entity) throws IOException;

    public abstract void readList(JsonReader reader, List<T> dest) throws IOException;
}
