/*
 * Stand-in for the Mechanoid runtime, which no registry serves: only the members this app calls.
 */
package com.robotoworks.mechanoid.net;

/** The parsed reply of a web service. */
public abstract class ServiceResult {
}
