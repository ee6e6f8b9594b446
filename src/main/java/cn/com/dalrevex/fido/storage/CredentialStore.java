/*
 * Keeps one signature counter per (aaid, keyID, userName) triple in a single SQLite table, which
 * SQLiteOpenHelper creates on first open. find reads the counter for a triple. insert writes a
 * whole row and replaces any row with the same triple. update rewrites only the counter of a row
 * that already exists.
 */
package cn.com.dalrevex.fido.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.dalrevex.fido.bean.counter.CounterRecord;

/**
 * The authenticators' signature counters, one row per key, in the app's SQLite database.
 */
public class CredentialStore extends SQLiteOpenHelper {

    private static final String TABLE = "counters";
    /**
     * Shared by find and update; the bind arguments must come in this order: aaid, keyID,
     * userName.
     */
    private static final String WHERE_KEY = "aaid = ? AND keyID = ? AND userName = ?";

    public CredentialStore(Context context) {
        // Schema version 1; onUpgrade is empty, so raising this number leaves the existing table
        // as it is.
        super(context, "fido_counters.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key keeps each triple unique, which is what lets insert's
        // CONFLICT_REPLACE overwrite the earlier row.
        db.execSQL("CREATE TABLE " + TABLE + " (aaid TEXT NOT NULL, keyID TEXT NOT NULL, userName TEXT NOT NULL,"
                + " counter INTEGER NOT NULL, PRIMARY KEY (aaid, keyID, userName))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The record of that key, or null when none is kept.
     */
    public CounterRecord find(String aaid, String keyID, String userName) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"counter"}, WHERE_KEY,
                new String[] {aaid, keyID, userName}, null, null, null);
        try {
            // No matching row gives null, not a record with counter zero.
            if (!cursor.moveToFirst()) {
                return null;
            }
            CounterRecord record = new CounterRecord(aaid, keyID, userName);
            record.setCounter(cursor.getInt(0));
            return record;
        } finally {
            // Runs on every path, including the early null return.
            cursor.close();
        }
    }

    public void insert(CounterRecord record) {
        ContentValues values = new ContentValues();
        values.put("aaid", record.getAaid());
        values.put("keyID", record.getKeyID());
        values.put("userName", record.getUserName());
        values.put("counter", record.getCounter());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void update(CounterRecord record) {
        ContentValues values = new ContentValues();
        values.put("counter", record.getCounter());
        // Changes zero rows when the triple was never inserted, so a new key needs insert first.
        getWritableDatabase().update(TABLE, values, WHERE_KEY,
                new String[] {record.getAaid(), record.getKeyID(), record.getUserName()});
    }
}
