/*
 * Keeps one SQLite table of per-file records and offers insert, count and read helpers over it.
 * The records hold ids, name, path, type and creation time, plus a keep/delete status, its time
 * and its condition. SQLiteOpenHelper runs onCreate to build the table the first time the database
 * is opened, and onUpgrade rebuilds it empty when the version changes. Each method opens the
 * database itself through getWritableDatabase or getReadableDatabase, so no setup call is needed
 * first. getAllImagesFromDB returns a two-part list: a "true"/"false" flag string, then, when rows
 * exist, a JSONArray of row objects keyed by column name.
 */
package com.widget.constantinfotech.fwidget.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DBHelper extends SQLiteOpenHelper
{


    public static final String DATABASE_NAME = "Statistics.db";
    /**
     * Raising this number makes onUpgrade run on the next open, which drops the table and every
     * stored row.
     */
    public static final int DATABASE_VERSION = 2;


    public DBHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Ten columns in this order; displayImagesFromDatabase reads them by position 0 to 9, so
        // adding or reordering columns changes what it prints. The integer primary key id is
        // filled in by SQLite, since the insert never supplies it.
        String sql_images = "create table images_statistics" +
                "(id integer primary key," +
                "uniqueId text," +
                "fileId text," +
                "fileName text," +
                "filePath text," +
                "fileType text," +
                "file_Created_Datetime DATETIME," +
                "keep_Delete_Status text," +
                "keep_Delete_Datetime DATETIME," +
                "keep_Delete_Condition text)";


        db.execSQL(sql_images);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // No migration: oldVersion and newVersion are not looked at, and all rows are discarded
        // before the table is recreated.
        db.execSQL("DROP TABLE IF EXISTS " + "images_statistics");
        onCreate(db);
    }


    /**
     * Copies nine strings from the Bundle, whose keys match the column names; a missing key gives
     * null and is stored as NULL. The result is true whenever no exception is thrown; the row id
     * that insert returns is not checked.
     */
    public boolean insertImageStatusToDatabase(Bundle b)
    {
        boolean isInserted = false;

        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            cv.put("uniqueId", b.getString("uniqueId"));
            cv.put("fileId", b.getString("fileId"));
            cv.put("fileName", b.getString("fileName"));
            cv.put("filePath", b.getString("filePath"));
            cv.put("fileType", b.getString("fileType"));
            cv.put("file_Created_Datetime", b.getString("file_Created_Datetime"));

            cv.put("keep_Delete_Status", b.getString("keep_Delete_Status"));
            cv.put("keep_Delete_Datetime", b.getString("keep_Delete_Datetime"));
            cv.put("keep_Delete_Condition", b.getString("keep_Delete_Condition"));

            db.insert("images_statistics", null, cv);

            isInserted = true;
        }
        catch (Exception e)
        {
            isInserted = false;
            e.printStackTrace();
        }

        return isInserted;
    }


    /**
     * Writes the row count, then every row's ten columns, to the debug log, numbering rows from 1.
     * On an empty table moveToFirst leaves the cursor after the last row, so the loop body never
     * runs.
     */
    public void displayImagesFromDatabase()
    {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor res = db.rawQuery("select * from images_statistics", null);
        Log.d("Rowscount", String.valueOf(res.getCount()));
        res.moveToFirst();
        int count = 1;
        while (!res.isAfterLast())
        {
            Log.d("DataFilena", "count---->" + count);
            Log.d("DataFilena", "images: " + res.getColumnName(0) + "-->" + res.getString(0));
            Log.d("DataFilena", "images: " + res.getColumnName(1) + "-->" + res.getString(1));
            Log.d("DataFilena", "images: " + res.getColumnName(2) + "-->" + res.getString(2));
            Log.d("DataFilena", "images: " + res.getColumnName(3) + "-->" + res.getString(3));
            Log.d("DataFilena", "images: " + res.getColumnName(4) + "-->" + res.getString(4));
            Log.d("DataFilena", "images: " + res.getColumnName(5) + "-->" + res.getString(5));
            Log.d("DataFilena", "images: " + res.getColumnName(6) + "-->" + res.getString(6));
            Log.d("DataFilena", "images: " + res.getColumnName(7) + "-->" + res.getString(7));
            Log.d("DataFilena", "images: " + res.getColumnName(8) + "-->" + res.getString(8));
            Log.d("DataFilena", "images: " + res.getColumnName(9) + "-->" + res.getString(9));
            Log.d("DataFilena", "------------------------------------------------------------");
            count++;
            res.moveToNext();
        }
        res.close();
    }


    public int getNumberOfKeepDeleteFromTable(String table_name, String cond)
    {
        int numRows = 0;

        try
        {
            SQLiteDatabase db = this.getReadableDatabase();
            // cond is bound as a query argument, but table_name is joined into the SQL text, so it
            // must be an existing table name. The count is taken by fetching every matching row
            // and reading getCount.
            Cursor res = db.rawQuery("select * from " + table_name + " where keep_Delete_Status = ?", new String[]{String.valueOf(cond)});
            numRows = res.getCount();
            res.close();
        }
        catch (SQLException e)
        {
            // On failure the method returns 0, the same value as no matches.
            e.printStackTrace();
        }

        return numRows;
    }


    /**
     * Counts every row of the named table the same way, by selecting all rows; it returns 0 on a
     * SQLException.
     */
    public int getNumberOfRowsFromTable(String table_name)
    {
        int numRows = 0;

        try
        {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res = db.rawQuery("select * from " + table_name, null);
            numRows = res.getCount();
            res.close();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        return numRows;
    }


    /**
     * Rows whose fileType equals type, newest id first. Example: matching rows with ids 3 and 5
     * give ["true", [row 5, row 3]], and no match gives ["false"]. The list is a raw ArrayList
     * mixing a String and a JSONArray, so callers must cast by index. If the query throws, the
     * list comes back empty.
     */
    public ArrayList getAllImagesFromDB(String type)
    {
        ArrayList arrList = new ArrayList();

        try
        {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res = db.rawQuery("select * from images_statistics where fileType = ? order by id desc", new String[]{String.valueOf(type)});
            int numRows = res.getCount();

            if (numRows == 0)
            {
                arrList.add("false");
            }
            else if (numRows > 0)
            {
                arrList.add("true");
                JSONArray resultSet = new JSONArray();

                res.moveToFirst();

                while (!res.isAfterLast())
                {
                    // The column count is the same for every row of one cursor; it is read again
                    // for each row.
                    int totalColumn = res.getColumnCount();
                    JSONObject rowObject = new JSONObject();

                    for (int i = 0; i < totalColumn; i++)
                    {
                        if (res.getColumnName(i) != null)
                        {
                            try
                            {
                                if (res.getString(i) != null)
                                {
                                    Log.d("TAG_NAME", res.getString(i));
                                    rowObject.put(res.getColumnName(i), res.getString(i));
                                }
                                else
                                {
                                    // NULL values become empty strings, so every row object
                                    // carries all column keys.
                                    rowObject.put(res.getColumnName(i), "");
                                }
                            }
                            catch (Exception e)
                            {
                                // A failing column is logged and left out of that row's object;
                                // the remaining columns are still added.
                                Log.d("TAG_NAME", e.getMessage());
                            }
                        }
                    }

                    resultSet.put(rowObject);
                    res.moveToNext();
                }
                arrList.add(resultSet);
            }
            res.close();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        return arrList;
    }

}
