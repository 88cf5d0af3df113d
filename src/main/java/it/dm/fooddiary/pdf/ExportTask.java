package it.dm.fooddiary.pdf;

import it.dm.fooddiary.MyApplication;
import it.dm.fooddiary.model.UserStats;

/**
 * Writes one day's PDF and posts createNewPDF's result (1, 0 or -1) as UserStats.status
 * before stopping the service.
 */
class ExportTask extends Thread {
    final PDFService pdfservice;
    final PageData data;

    ExportTask(PDFService pdfservice,PageData data) {
        this.pdfservice = pdfservice;
        this.data=data;
    }

    @Override
    public void run() {
        PdfGenerator generator = new PdfGenerator(pdfservice.getBaseContext());
        UserStats userStats = new UserStats();
        userStats.status = generator.createNewPDF(data.entries,data.summaries);
        MyApplication.eventBus.post(userStats);
        pdfservice.stopSelf();
    }
}
