/*
 * Application subclass holding the process-wide MainThreadBus and initialising the Flurry
 * analytics agent when the application is created.
 */
package it.dm.fooddiary;

import android.app.Application;

import com.flurry.android.FlurryAgent;

public class MyApplication extends Application {

    public static MainThreadBus eventBus = new MainThreadBus();
    @Override
    public void onCreate() {
        super.onCreate();

        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
    }



}
