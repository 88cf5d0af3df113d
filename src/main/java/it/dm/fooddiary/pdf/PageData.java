/*
 * Holds one day's diary entries and the summary rows shown above them; both lists are stored as
 * given, not copied.
 */
package it.dm.fooddiary.pdf;

import it.dm.fooddiary.model.DiaryEntry;

import java.util.ArrayList;

public class PageData {
    public ArrayList<DiaryEntry> entries;
    public ArrayList<DiaryEntry> summaries;

    public PageData(ArrayList<DiaryEntry> entries,ArrayList<DiaryEntry> summaries) {
        this.entries = entries;
        this.summaries = summaries;
    }

}
