/*
 * Lazily creates one shared instance and, on first request, one Volley RequestQueue built from the
 * application context, so every caller shares a single queue.
 */
package it.dm.fooddiary;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {
    private Context context;
    private RequestQueue requestQueue;
    static VolleySingleton instance;

    public VolleySingleton(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; later calls get the existing instance whatever
     * context they pass.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

}
