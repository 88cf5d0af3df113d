/*
 * Opens the app's SQLite file and creates the events and foods tables on first use. It also copies
 * the raw database file to external storage for backup, or from a chosen file for restore. Both
 * copies move the bytes through FileChannel.transferFrom, closing the target channel before the
 * source. An upgrade drops both tables and recreates them, discarding stored rows.
 */
package it.dm.fooddiary.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import it.dm.fooddiary.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DiaryDbHelper extends SQLiteOpenHelper {

    public DiaryDbHelper(final Context context) {
        // Schema version 1. Raising it makes onUpgrade run, which wipes all data.
        super(context, "mydatabase.db", null, 1);
    }

    /**
     * Each call writes a new file named Backup plus the current milliseconds and .fddb, in a
     * folder named after the app. If the storage root is not writable, nothing is copied and no
     * exception is raised.
     */
    public void backupDatabase(Context context) throws IOException {
        final String inFileName = context.getDatabasePath("mydatabase.db").getPath();
 
        final File backupDir = new File(Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name));
        if (!backupDir.exists()) backupDir.mkdir();    
        if (Environment.getExternalStorageDirectory().canWrite()) {   
            final String outFileName = Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name) + "/Backup" + System.currentTimeMillis() + ".fddb";        
            final File inFile = new File(inFileName);
            final File outFile = new File(outFileName);
            final FileChannel src = new FileInputStream(inFile).getChannel();
            try {
                final FileChannel dst = new FileOutputStream(outFile).getChannel();
                try {
                    // A fresh input channel starts at position 0, so this single call copies up to
                    // src.size() bytes, the whole file.
                    dst.transferFrom(src, 0, src.size());
                } finally {
                    dst.close();
                }
            } finally {
                src.close();
            }
        }
    }

    /**
     * The FileOutputStream truncates the live database file, which is then overwritten with the
     * backup's bytes.
     */
    public void restoreDatabase(Context context, String backupFile) throws IOException {       	
        final String outFileName = context.getDatabasePath("mydatabase.db").getPath();
        
        final String inFileName = backupFile;
        final File inFile = new File(inFileName);
        final File outFile = new File(outFileName);
        final FileChannel src = new FileInputStream(inFile).getChannel();
        try {
            final FileChannel dst = new FileOutputStream(outFile).getChannel();
            try {
                dst.transferFrom(src, 0, src.size());
            } finally {
                dst.close();
            }
        } finally {
            src.close();
        }
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table events (_id integer primary key autoincrement, "
				+ "timestamp text not null, type integer not null,  value text, description text, note text, kcal integer, data text);");
		db.execSQL("create table foods (_id integer primary key autoincrement, "
				+ "id_event integer not null, name text , weight real, kcal text, info text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both tables are dropped before onCreate rebuilds them, so no rows survive a version
		// change.
		db.execSQL("DROP TABLE IF EXISTS events");
		db.execSQL("DROP TABLE IF EXISTS foods");
		onCreate(db);
	}
}
