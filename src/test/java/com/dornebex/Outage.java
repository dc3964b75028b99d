package com.dornebex;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.dornebex.sessions.CustomVolleyRequestQueue;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The news servers out of reach while the device still has a network: each request of the app's
 * queue fails as a dropped connection does, until closed.
 */
public final class Outage implements AutoCloseable {

    private final CustomVolleyRequestQueue queues = CustomVolleyRequestQueue.getInstance(RuntimeEnvironment.getApplication());
    private final RequestQueue failing = new RequestQueue(new NoCache(), request -> {
        throw new NoConnectionError();
    });
    private final RequestQueue working;

    public Outage() throws Exception {
        working = queues.getRequestQueue();
        failing.start();
        use(failing);
    }

    @Override
    public void close() throws Exception {
        use(working);
        failing.stop();
    }

    private void use(RequestQueue queue) throws Exception {
        Field field = CustomVolleyRequestQueue.class.getDeclaredField("mRequestQueue");
        field.setAccessible(true);
        field.set(queues, queue);
    }
}
