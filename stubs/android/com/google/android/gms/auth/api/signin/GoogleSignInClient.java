// Stand-in for Google Sign-In's GoogleSignInClient; the real SDK is not served here.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * Gives the intent that starts a sign-in.
 */
public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    /**
     * The account picker is the host's part: this intent targets nothing here, and a result
     * with data signs in the stand-in account (see GoogleSignIn).
     */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.SIGN_IN");
    }
}
