/*
 * Builds PDF reports of diary data with iText, under a folder named after the app on external
 * storage. It has two modes. createNewPDF writes one day to its own dated file in a single call.
 * createEmptyNewPDF, addPAge and closeDocument must be called in that order to write many days
 * into one fixed-name file, which stays open in the document field between calls. Each day is laid
 * out as a dated header, a summary block, then one line per entry.
 */
package it.dm.fooddiary.pdf;

import android.content.Context;
import android.os.Environment;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import it.dm.fooddiary.BmrUtils;
import it.dm.fooddiary.R;
import it.dm.fooddiary.model.DiaryEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PdfGenerator {

    /**
     * Static, so it is shared by all instances and holds the last path set by either creation
     * method.
     */
    private static String outputPath;
    private static Font titleFont = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD);
    private static Font redFont = new Font(Font.FontFamily.TIMES_ROMAN, 12,
            Font.NORMAL, BaseColor.RED);
    private static Font headingFont = new Font(Font.FontFamily.TIMES_ROMAN, 16, Font.BOLD);
    private static Font bodyFont = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);
    private Context context;
    /**
     * Set only by createEmptyNewPDF; createNewPDF uses its own local document and leaves this one
     * untouched.
     */
    private Document document;

    public PdfGenerator(Context context) {
        this.context = context;
    }

    /**
     * Manages Metadata of the PDF
     *
     * @param document : The document that is being created
     */

    private void addMetadata(Document document, String dateString) {
        document.addTitle(context.getString(R.string.app_name) + " " + dateString);
        document.addKeywords("PDF");
        document.addAuthor(context.getString(R.string.app_name));
        document.addCreator(context.getString(R.string.app_name));
    }




    /**
     * @param document : The document that is being created
     */

    private void addSummaryAndDetails(Document document, ArrayList<DiaryEntry> list, ArrayList<DiaryEntry> summaries) throws DocumentException {
        // Everything is collected into one paragraph and added to the document at the end, so
        // nothing from this method is written if a lookup throws first.
        Paragraph preface = new Paragraph();
        preface.add(new Paragraph(context.getString(R.string.summury), headingFont));
        addBlankLines(preface, 1);

        for(int i=0;i<summaries.size();i++) {
            // The summary type selects the label and the field. Type 1 is weight with the user's
            // unit, type 0 is meal kcal, and types 2, 3 and 4 are exercise kcal under the total,
            // BMR and googlesync labels. Any other type is skipped.
            if(summaries.get(i).type== 1) {
                preface.add(new Paragraph(" "+context.getString(R.string.totalweight) + " " + summaries.get(i).weight.value + " " + BmrUtils.getWeightUnit(context), bodyFont));
            }else if(summaries.get(i).type== 0) {
                preface.add(new Paragraph(" "+context.getString(R.string.totalkcalmeal) + " " + summaries.get(i).meal.kcal + " kcal", bodyFont));
            }else if(summaries.get(i).type== 2) {
                preface.add(new Paragraph(" "+context.getString(R.string.totalkcal) + " " + summaries.get(i).exercise.kcal + " kcal", bodyFont));
            }else if(summaries.get(i).type== 3) {
                preface.add(new Paragraph(" "+context.getString(R.string.BMR) + " " + summaries.get(i).exercise.kcal + " kcal", bodyFont));
            }else if(summaries.get(i).type== 4) {
                preface.add(new Paragraph(" "+context.getString(R.string.googlesync) + " " + summaries.get(i).exercise.kcal + " kcal", bodyFont));
            }
        }

        addBlankLines(preface, 2);

        preface.add(new Paragraph(context.getString(R.string.detail), headingFont));

        addBlankLines(preface, 1);


        for(int i=0;i<list.size();i++) {
            // Each entry renders its own line through toString(context).
            preface.add(new Paragraph(list.get(i).toString(context), bodyFont));
        }

        document.add(preface);


    }

    private static void addBlankLines(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    private void addHeader(Document document, String dateString) throws DocumentException {
        Paragraph preface = new Paragraph();
        addBlankLines(preface, 1);
        preface.add(new Paragraph(context.getString(R.string.app_name) + " " + dateString, titleFont));
        addBlankLines(preface, 1);
        // new Date() stamps the time the report was generated, not the diary day.
        preface.add(new Paragraph(context.getString(R.string.reportgenerated) + ": " + context.getString(R.string.app_name) + ", " + new Date(), bodyFont));

        addBlankLines(preface, 2);

        document.add(preface);
    }


    public boolean addPAge(ArrayList list,ArrayList summaries) {
        // Returns false when createEmptyNewPDF has not been called first.
        if(document==null) {
            return false;
        }
        // An empty day returns false and adds no page; otherwise the first entry's timestamp dates
        // the whole page.
        if(list.size()>0) {
            // The pattern gives a two-digit day, the full month name in the default locale and a
            // four-digit year.
            SimpleDateFormat s = new SimpleDateFormat("dd-MMMM-yyyy");
            String dateString = s.format(((DiaryEntry) list.get(0)).timeMillis);
            try {
                addMetadata(document,dateString);
                addHeader(document,dateString);
                addSummaryAndDetails(document,list,summaries);

                // Starts a fresh page so the next day begins on its own page.
                document.newPage();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return false;
        }

        // Reached only when writing the page threw; the exception is printed, and any header
        // already added stays in the document.
        return false;
    }

    public void closeDocument() {
        if(document!=null) {
            document.close();
        }
    }


    public void createEmptyNewPDF() {
        File exportDir = new File(Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name));
        if (!exportDir.exists()) {
            // mkdir creates only the last directory level, so the external storage root must
            // already exist.
            exportDir.mkdir();
        }
        // The file name is fixed, so each export of all days overwrites the previous one.
        outputPath=Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name)+"/"+context.getString(R.string.app_name) + ".pdf";


        try {
            document = new Document();
            PdfWriter.getInstance(document, new FileOutputStream(outputPath));
            document.open();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Prepares a single-day document and writes it out.
     * Returns 1 on success, 0 on failure and -1 when the list is empty.
     */
    public int createNewPDF(ArrayList<DiaryEntry> list,ArrayList<DiaryEntry> summaries) {

        // An empty list returns -1 before any folder or file is touched.
        if(list.size()>0) {
            SimpleDateFormat titleFormat = new SimpleDateFormat("dd-MMMM-yyyy");
            // The file name puts year, month and day in that order, so the same day always maps to
            // the same file and a re-export overwrites it.
            SimpleDateFormat fileFormat = new SimpleDateFormat("yyyy MM dd");
            String dateString = fileFormat.format(list.get(0).timeMillis);


            File exportDir = new File(Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name));
            if (!exportDir.exists()) {
                exportDir.mkdir();
            }
            outputPath=Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name)+"/"+context.getString(R.string.app_name) + " " + dateString + ".pdf";


            try {
                Document document = new Document();
                PdfWriter.getInstance(document, new FileOutputStream(outputPath));
                document.open();
                // Title and header show the day as in addPAge, the file name as above.
                addMetadata(document, titleFormat.format(list.get(0).timeMillis));
                addHeader(document, titleFormat.format(list.get(0).timeMillis));
                addSummaryAndDetails(document, list, summaries);
                document.close();
                return 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return -1;
        }

        // Reached only when an exception was caught while writing.
        return 0;

    }
}
