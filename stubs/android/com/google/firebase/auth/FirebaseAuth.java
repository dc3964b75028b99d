// Stand-in for Firebase Auth's FirebaseAuth; Firebase Auth is not served here.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Signs the stand-in Google account in to Firebase. The state is kept in the app's "stub_signin"
 * preferences, as Firebase keeps its user on the device.
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null until signInWithCredential has run.
     */
    public FirebaseUser getCurrentUser() {
        return prefs().getBoolean("firebase", false) ? new FirebaseUser() : null;
    }

    /**
     * Any credential signs the user in, and the task has already succeeded.
     */
    public Task<Void> signInWithCredential(AuthCredential credential) {
        prefs().edit().putBoolean("firebase", true).apply();
        return Tasks.forResult(null);
    }

    private static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences("stub_signin", Context.MODE_PRIVATE);
    }
}
