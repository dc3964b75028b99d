// Stand-in for Firebase Auth's AuthCredential; Firebase Auth is not served here.
package com.google.firebase.auth;

/**
 * A credential to sign in to Firebase with.
 */
public class AuthCredential {

    AuthCredential() {
    }
}
