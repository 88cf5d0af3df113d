// Stand-in for Google Play services' Api: names an API to add to a GoogleApiClient.
package com.google.android.gms.common.api;

/**
 * An API a client is built with; the stand-in client needs nothing from it.
 */
public final class Api {
}
