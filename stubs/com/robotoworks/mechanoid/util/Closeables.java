/*
 * Stand-in for the Mechanoid runtime, which no registry serves: only the members this app calls.
 */
package com.robotoworks.mechanoid.util;

import java.io.Closeable;
import java.io.IOException;

public class Closeables {
    /** Closes the given object, if any, and ignores a failure to close it. */
    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
