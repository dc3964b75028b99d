package com.dornebex;

import android.app.Application;

/**
 * Keeps the running application, so code with no context of its own can reach one.
 */
public class NewsApplication extends Application {

    private static NewsApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static NewsApplication getInstance() {
        return mInstance;
    }
}
