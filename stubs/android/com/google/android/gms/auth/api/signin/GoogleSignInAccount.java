// Stand-in for Google Sign-In's GoogleSignInAccount; the real SDK is not served here.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

/**
 * The one account of this stand-in, reader@example.com.
 */
public class GoogleSignInAccount {

    private static final String EMAIL = "reader@example.com";

    GoogleSignInAccount() {
    }

    public String getId() {
        return "100000000000000000001";
    }

    public String getIdToken() {
        return "id-token-" + EMAIL;
    }

    public Account getAccount() {
        return new Account(EMAIL, "com.google");
    }
}
