// Stand-in for Firebase Auth's GoogleAuthProvider; Firebase Auth is not served here.
package com.google.firebase.auth;

/**
 * Makes credentials from a Google sign-in.
 */
public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential();
    }
}
