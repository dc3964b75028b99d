// Stand-in for Firebase Auth's FirebaseUser; Firebase Auth is not served here.
package com.google.firebase.auth;

/**
 * The signed-in Firebase user, which is the stand-in Google account.
 */
public class FirebaseUser {

    FirebaseUser() {
    }
}
