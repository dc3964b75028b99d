// Stand-in for Google Sign-In's GoogleSignIn; the real SDK is not served here.
package com.google.android.gms.auth.api.signin;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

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
     * Any result of the sign-in intent signs the stand-in account in.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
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
