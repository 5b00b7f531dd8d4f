/*
 * Stand-in for the Mechanoid runtime, which no registry serves: only the members this app calls.
 */
package com.robotoworks.mechanoid.db;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/** Collects the column values of one row and inserts them at its content URI. */
public abstract class AbstractValuesBuilder {
    protected final ContentValues mValues = new ContentValues();
    private final Context mContext;
    private final Uri mContentUri;

    protected AbstractValuesBuilder(Context context, Uri contentUri) {
        mContext = context;
        mContentUri = contentUri;
    }

    /** Returns the URI of the new row. */
    public Uri insert() {
        return mContext.getContentResolver().insert(mContentUri, mValues);
    }
}
