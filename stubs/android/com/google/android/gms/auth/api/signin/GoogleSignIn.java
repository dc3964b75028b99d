// Stand-in for Google Sign-In's GoogleSignIn; the real SDK is not served here.
package com.google.android.gms.auth.api.signin;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Signs in the stand-in account. The signed-in state is kept in the app's "stub_signin"
 * preferences, so that it lasts like an account on a device.
 */
public class GoogleSignIn {

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * A result with data (the host's account picker returns one) signs the stand-in account in;
     * none, as when the picker is cancelled, fails as the real SDK does.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        }
        prefs(ActivityThread.currentApplication()).edit().putBoolean("google", true).apply();
        return Tasks.forResult(new GoogleSignInAccount());
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return prefs(context).getBoolean("google", false) ? new GoogleSignInAccount() : null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("stub_signin", Context.MODE_PRIVATE);
    }
}
