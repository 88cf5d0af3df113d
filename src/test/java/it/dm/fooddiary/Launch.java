/*
 * Command-line launcher: main runs the nested Robolectric test through JUnitCore, which starts the
 * activity that the manifest names as launcher, lets the recorded services and the main looper
 * settle, and then prints the application class, the activity, its title and date texts and any
 * activity it asked to open next. The process exits with 0 only when the run succeeded.
 */
package it.dm.fooddiary;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as the launcher does: the manifest's launcher activity, through
 * MyApplication, and prints what its first screen shows. Run by `mvn -q test-compile exec:exec`.
 */
public class Launch {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Screen.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {

        @Test
        public void show() throws Exception {
            // The package manager supplies the launch intent, so the activity comes from the
            // manifest and is not named here.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> type =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through create, start and resume before its views are
            // read.
            Activity screen = Robolectric.buildActivity(type, launch).setup().get();
            // Services started during setup are only recorded until Services.run handles them, so
            // the texts are read after this.
            Services.run();
            System.out.println("application: " + screen.getApplication().getClass().getName());
            System.out.println("activity: " + type.getName());
            System.out.println("title: " + ((TextView) screen.findViewById(R.id.mytitle)).getText());
            System.out.println("date: " + ((TextView) screen.findViewById(R.id.subtitle)).getText());
            // Robolectric records a started activity without running it, so the next screen is
            // only named here.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                System.out.println("then opens: " + next.getComponent().getClassName());
            }
        }
    }
}
