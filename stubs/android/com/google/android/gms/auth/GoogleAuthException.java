// Stand-in for Google Play services' GoogleAuthException; the real auth SDK is not served here.
package com.google.android.gms.auth;

/**
 * A failure to get an auth token.
 */
public class GoogleAuthException extends Exception {
}
