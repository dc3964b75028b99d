// Stand-in for Google Play services' UserRecoverableAuthException; the real auth SDK is not served
// here.
package com.google.android.gms.auth;

import android.content.Intent;

/**
 * A token failure that the user can mend through the screen its intent opens.
 */
public class UserRecoverableAuthException extends GoogleAuthException {

    private final Intent intent;

    public UserRecoverableAuthException(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
