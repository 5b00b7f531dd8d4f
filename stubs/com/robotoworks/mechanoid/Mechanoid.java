/*
 * Stand-in for the Mechanoid runtime, which no registry serves: only the members this app calls.
 */
package com.robotoworks.mechanoid;

import android.content.ContentResolver;
import android.content.Context;

public class Mechanoid {
    private static Context sContext;

    /** Called once by the application with itself, before anything reads the context. */
    public static void init(Context context) {
        sContext = context;
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    public static ContentResolver getContentResolver() {
        return sContext.getContentResolver();
    }
}
