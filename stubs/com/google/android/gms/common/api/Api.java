/*
 * Stand-in for Google Play services (not served): one API that a client can be built with.
 */
package com.google.android.gms.common.api;

public final class Api {
}
