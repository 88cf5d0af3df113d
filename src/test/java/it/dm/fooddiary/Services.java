package it.dm.fooddiary;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric only records startService: this runs each recorded intent through its real
 * IntentService (a plain Service gets onStartCommand), as the system would, and lets the main
 * looper deliver what the services and the app's threads post, until nothing more comes.
 */
public final class Services {

    /**
     * Statics outlive a test: a fresh bus, so that screens an earlier test left open hear nothing,
     * and ButterKnife's click guard open again (the post that reopens it dies with a test).
     */
    public static void reset() {
        MyApplication.eventBus = new MainThreadBus();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void run() {
        for (int quiet = 0; quiet < 5; quiet++) {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                handle(intent);
                quiet = 0;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void handle(Intent intent) {
        try {
            Class<?> service = Class.forName(intent.getComponent().getClassName());
            if (!IntentService.class.isAssignableFrom(service)) {
                Robolectric.buildService(service.asSubclass(Service.class), intent).create().startCommand(0, 1);
                return;
            }
            Class<? extends IntentService> type = service.asSubclass(IntentService.class);
            ServiceController<? extends IntentService> controller = Robolectric.buildService(type, intent).create();
            Method onHandleIntent = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            onHandleIntent.setAccessible(true);
            onHandleIntent.invoke(controller.get(), intent);
            controller.destroy();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
