/*
 * Stores saved data sets in one SQLite table holding a row count, a unique title and the X and Y
 * arrays as JSON text. addDataInputEntries inserts one entry, the two query methods return open
 * cursors over all rows, and deleteSavedDataInput removes a row by title.
 */
package com.me.correlation_premium;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBHandler extends SQLiteOpenHelper {
    private static final String inputTable = "InputTable", title = "Title", column_id = "_id", dataRowNumbers="RowNumber",
            dataArrayX = "DataArrayX", dataArrayY = "DataArrayY",
            DatabaseName = "CorrelationDatabase.db";
    private static final int DbVersion = 1;

    public DBHandler(Context context) {
        super(context, DatabaseName, null, DbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Title is UNIQUE, so saving a second entry with the same title fails.
        db.execSQL("CREATE TABLE " + inputTable + "(" + column_id +
                " INTEGER PRIMARY KEY AUTOINCREMENT, " + dataRowNumbers + " INTEGER, " +
                title + " TEXT UNIQUE," + dataArrayX + " TEXt, "  + dataArrayY + " TEXT" + " )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it, so saved rows are lost.
        db.execSQL("DROP TABLE IF EXISTS " + inputTable);
        onCreate(db);
    }

    public void delete(Entries dataInputs){
        SQLiteDatabase db = this.getWritableDatabase();

    }

    /**
     * Each array column gets this object's text, with the array under a key named after that
     * column, which the reader looks up with the same key.
     */
    JSONObject jsonObject = new JSONObject();
    public boolean addDataInputEntries (Entries entries) {
        ContentValues contentValues = new ContentValues();

        try{
                contentValues.put(dataRowNumbers, entries.getRowNumber());
                contentValues.put(title, entries.getTitle());
                jsonObject.put(dataArrayX, new JSONArray(entries.getX()));
                contentValues.put(dataArrayX, jsonObject.toString());
                jsonObject.put(dataArrayY, new JSONArray(entries.getY()));
                contentValues.put(dataArrayY, jsonObject.toString());
        }catch(JSONException e){
            // If JSON building fails, the trace is printed and the insert still runs with whatever
            // values were put before the failure.
            e.printStackTrace();
        }

        SQLiteDatabase db = this.getWritableDatabase();
        long result = db.insert(inputTable, null, contentValues);
        db.close();
        // insert returns -1 when it fails, for example on a duplicate title, so the result is
        // false.
        return result != -1;
    }

    public Cursor getDataInputs(){
        SQLiteDatabase db = this.getWritableDatabase();
        String inputQuery = "SELECT  * FROM " + inputTable;
        // The returned cursor stays open; the caller must close it.
        return db.rawQuery(inputQuery, null);
    }

    public Cursor getAllDataInputs(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows come back sorted by title ascending, which sets the order of the saved list.
        String inputQuery = "SELECT  * FROM " + inputTable + " ORDER BY Title ASC";
        return db.rawQuery(inputQuery, null);
    }

    public void deleteSavedDataInput(String title){
        SQLiteDatabase db = this.getWritableDatabase();
        // The title is bound as a parameter rather than concatenated into the SQL.
        db.execSQL("DELETE FROM " + inputTable + " WHERE Title=?;", new Object[]{title});
    }
}
