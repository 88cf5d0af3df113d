/*
 * Runs on its own thread to write every PageData in the list into one multi-page PDF, then posts a
 * notification that opens that file and stops the owning service. The service supplies the base
 * context for the generator and the notification manager, while the separate context supplies
 * strings and the pending intent.
 */
package it.dm.fooddiary.pdf;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import it.dm.fooddiary.R;

import java.io.File;
import java.util.ArrayList;

class ExportAllTask extends Thread {
    final PDFService pdfservice;
    final ArrayList pages;
    final Context context;

    ExportAllTask(PDFService pdfservice,ArrayList pages,Context context) {
        this.pdfservice = pdfservice;
        this.pages=pages;
        this.context = context;
    }

    @Override
    public void run() {
        PdfGenerator generator = new PdfGenerator(pdfservice.getBaseContext());
        generator.createEmptyNewPDF();
        // Each element must be a PageData or the cast throws; a page whose entry list is empty is
        // skipped by addPAge and adds nothing.
        for(int i=0;i<pages.size();i++) {
            generator.addPAge(((PageData)pages.get(i)).entries,((PageData)pages.get(i)).summaries);
        }

        generator.closeDocument();


        // show a notification
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.icon)
                        .setAutoCancel(true)
                        .setContentTitle(context.getString(R.string.exportallcompleted));

        // create an intent for the notification

        File pdfFile=new File(Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name)+"/"+context.getString(R.string.app_name) + ".pdf");
        // The path built above matches the fixed name createEmptyNewPDF writes, so the
        // notification opens the file just produced.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, and notify uses the
        // fixed id 12345, so a later export replaces the earlier notification.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // set the notification's intent
        builder.setContentIntent(contentIntent);

        // get the NotificationManager to be able to show the notification
        NotificationManager notificationManager = (NotificationManager) pdfservice.getSystemService(Context.NOTIFICATION_SERVICE);
        // show the notification
        notificationManager.notify(12345, builder.build());



        pdfservice.stopSelf();
    }
}
