/*
 * Stand-in for the Mechanoid runtime, which no registry serves: only the members this app calls,
 * each handed on to the platform's android.util.JsonReader.
 */
package com.robotoworks.mechanoid.internal.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

public class JsonReader implements Closeable {
    private final android.util.JsonReader mReader;

    public JsonReader(Reader in) {
        mReader = new android.util.JsonReader(in);
    }

    public JsonToken peek() throws IOException {
        return JsonToken.valueOf(mReader.peek().name());
    }

    public void beginObject() throws IOException {
        mReader.beginObject();
    }

    public void endObject() throws IOException {
        mReader.endObject();
    }

    public void beginArray() throws IOException {
        mReader.beginArray();
    }

    public void endArray() throws IOException {
        mReader.endArray();
    }

    public boolean hasNext() throws IOException {
        return mReader.hasNext();
    }

    public String nextName() throws IOException {
        return mReader.nextName();
    }

    public String nextString() throws IOException {
        return mReader.nextString();
    }

    public int nextInt() throws IOException {
        return mReader.nextInt();
    }

    public void skipValue() throws IOException {
        mReader.skipValue();
    }

    @Override
    public void close() throws IOException {
        mReader.close();
    }
}
