/*
 * Stand-in for the Mechanoid runtime, which no registry serves: only the members this app calls.
 */
package com.robotoworks.mechanoid.net;

/** A request to a web service, which turns the service's base URL into its own URL. */
public abstract class ServiceRequest {
    public abstract String createUrl(String baseUrl);
}
