// Stand-in for Google Play services' GoogleAuthUtil; the real auth SDK is not served here.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;

/**
 * Hands out OAuth tokens. The token is "token-" + the account name, which the stand-in server
 * takes as that user's Bearer token.
 */
public class GoogleAuthUtil {

    public static String getToken(Context context, Account account, String scope)
            throws IOException, GoogleAuthException {
        return "token-" + account.name;
    }
}
