/*
 * Started service that turns an export request into a database request and hands the resulting
 * pages to worker threads. It is registered on the application event bus from onCreate to
 * onDestroy. While it is registered, a posted PageData starts a single-day export and a posted
 * list starts an export of all days. Each worker stops the service when it finishes.
 */
package it.dm.fooddiary.pdf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.squareup.otto.Subscribe;

import it.dm.fooddiary.MyApplication;
import it.dm.fooddiary.db.DBService;

import java.util.ArrayList;

public class PDFService extends Service {
    private Context context;

    public static void exportALL(Context ctx) {
        Intent intent = new Intent(ctx, PDFService.class);
        intent.setAction("it.dm.fooddiary.db.action.EXPORTALL");
        ctx.startService(intent);
    }

    /**
     * start and end travel as long extras; onStartCommand reads them back with -1 as the value
     * when absent.
     */
    public static void exportPDF(Context ctx, long start, long end) {
        Intent intent = new Intent(ctx, PDFService.class);
        intent.setAction("it.dm.fooddiary.db.action.EXPORT");
        intent.putExtra("it.dm.fooddiary.db.START",start);
        intent.putExtra("it.dm.fooddiary.db.END",end);
        ctx.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyApplication.eventBus.register(this);
        context=this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.eventBus.unregister(this);
    }

    @Subscribe
    public void onPageReceived(PageData data) {
        new ExportTask(this,data).start();
    }

    @Subscribe
    public void onPagesReceived(ArrayList data) {
        new ExportAllTask(this,data,this).start();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An unrecognised action triggers no database request, so the service stops itself here.
        if (intent != null) {
            if ("it.dm.fooddiary.db.action.EXPORT".equals(intent.getAction())) {
                DBService.getDataForPDF(this, intent.getLongExtra("it.dm.fooddiary.db.START",-1), intent.getLongExtra("it.dm.fooddiary.db.END",-1));
            } else if ("it.dm.fooddiary.db.action.EXPORTALL".equals(intent.getAction())) {
                DBService.getAllRaportForDays(this);
            } else {
                stopSelf();
            }
        }
        return START_NOT_STICKY;
    }


}
