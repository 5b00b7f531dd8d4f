/*
 * Stand-in for the Mechanoid runtime, which no registry serves: the tokens of android.util.JsonToken.
 */
package com.robotoworks.mechanoid.internal.util;

public enum JsonToken {
    BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
}
