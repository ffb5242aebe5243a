/*
 * Keeps a list of widget items as one JSON string in the private "WIDGET_APP" preferences file.
 * Alongside it sit running counters for the total and for each file type, plus a service stop
 * counter. addNewImage and removeImage load the whole list through getWidgetList, change it, and
 * write it back through saveImagesList. They then step the total counter and the counter for the
 * item's type; removeImage also stores a status record through DBHelper. The counters are moved by
 * one on each call, not recomputed from the list, so they match the list only while every change
 * goes through those two methods.
 */
package com.widget.constantinfotech.fwidget.Widget_Images;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.widget.constantinfotech.fwidget.Database.DBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SPHelper_IMG_LIST {

    /**
     * Every key below lives in this one preferences file, which the list and all the counters
     * share.
     */
    public static final String PREFS_NAME = "WIDGET_APP";  // Preference File name
    public static final String IMG_LIST = "WIDGET_LIST";   // Parameter name
    public static final String NUM_FILES = "NUMBER_FILES"; // Parameter name
    public static final String STOP_CNT = "STOP_COUNTER";  // Parameter name
    public static final String NUM_FILES_IMAGES = "NUMBER_FILES_IMAGES"; // Parameter name
    public static final String NUM_FILES_AUDIO = "NUMBER_FILES_AUDIO"; // Parameter name
    public static final String NUM_FILES_VIDEO = "NUMBER_FILES_VIDEO"; // Parameter name
    public static final String NUM_FILES_DOCUMENT = "NUMBER_FILES_DOCUMENTS"; // Parameter name


    /**
     * Replaces the stored list as a whole: Gson turns it into a JSON array under IMG_LIST,
     * overwriting the previous value. commit writes synchronously, so a getWidgetList right after
     * it sees the new list.
     */
    public void saveImagesList(Context context, List<Widget_Images_Items> favorites) {

        // save data in SharedPreference
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        String jsonImgList = gson.toJson(favorites);
        editor.putString(IMG_LIST, jsonImgList);
        editor.commit();
    }

    /**
     * Appends the item to the end of the stored list, then increments the total. The per-type
     * counter is bumped only for "IMAGE", "AUDIO", "VIDEO" or "DOCUMENT"; any other type changes
     * the total alone. Unique IDs are not checked, so adding the same item twice stores it twice
     * and counts it twice.
     */
    public void addNewImage(Context context, Widget_Images_Items items) {

        // save data in SharedPreference
        String fileType = items.getFileType();
        List<Widget_Images_Items> imgList = getWidgetList(context);
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        imgList.add(items);
        saveImagesList(context, imgList);
        Log.d("tag", "addNewImage: added : " + items.toString());
        // Passing 1 means increment; see setDocumentListLength for the shared rule.
        setWidgetListLength(context, 1);

        if (fileType.equals("IMAGE")) {
            setImagesListLength(context, 1);
        } else if (fileType.equals("AUDIO")) {
            setAudioListLength(context, 1);
        } else if (fileType.equals("VIDEO")) {
            setVideoListLength(context, 1);
        } else if (fileType.equals("DOCUMENT")) {
            setDocumentListLength(context, 1);
        }
    }

    /**
     * Read, add one, commit: with no key stored yet the counter goes from 0 to 1, and a stored 4
     * becomes 5.
     */
    public void addServiceStopCounter(Context context) {
        // save data in SharedPreference
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        int counter = getServiceStopCounter(context);
        counter++;
        editor.putInt(STOP_CNT, counter);
        editor.commit();
    }


    /**
     * Returns 0 when STOP_CNT has never been written.
     */
    public int getServiceStopCounter(Context context) {

        SharedPreferences settings;
        int counter = 0;
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        if (settings.contains(STOP_CNT)) {
            counter = settings.getInt(STOP_CNT, 0);
        }
        return counter;
    }

    /**
     * Removes the first stored item whose unique ID equals the given item's, because the loop
     * breaks after one match. If no ID matches, nothing is saved, counted or recorded. The
     * record's fields come from the passed item, not the stored copy.
     */
    public void removeImage(Context context, Widget_Images_Items items, String condition) {

        ArrayList<Widget_Images_Items> imgList = getWidgetList(context);

        Log.d("spdata", "delete1ButtonClickProcess************************************************");
        int cnt = 0;
        for (Widget_Images_Items item : imgList) {
            Log.d("spdata", "delete1ButtonClickProcess:items3 = [" + cnt + "]-->" + item.toString());
            cnt++;
        }
        Log.d("spdata", "delete1ButtonClickProcess************************************************");
        Log.d("spdata", "delete1ButtonClickProcess:1");
        if (imgList != null) {

            for (int i = 0; i < imgList.size(); i++) {

                Widget_Images_Items newItems = imgList.get(i);
                if (newItems.getUniqueID().equals(items.getUniqueID())) {
                    String fileType = items.getFileType();

                    // Records to be saved in Database before removing from ArrayList
                    Bundle bundle = new Bundle();
                    bundle.putString("uniqueId", items.getUniqueID());
                    bundle.putString("fileId", items.getFileID());
                    bundle.putString("fileName", items.getFileName());
                    bundle.putString("filePath", items.getFilePath());
                    bundle.putString("fileType", fileType);
                    bundle.putString("file_Created_Datetime", items.getDateTime_created());
                    // The condition "Keep It" gives the status "Keep It", and any other text gives
                    // "Delete". The raw condition is also kept under its own key.
                    if (condition.equals("Keep It")) {
                        bundle.putString("keep_Delete_Status", "Keep It");
                    } else {
                        bundle.putString("keep_Delete_Status", "Delete");
                    }
                    // Time of the keep or delete, stored as epoch milliseconds in decimal text.
                    bundle.putString("keep_Delete_Datetime", String.valueOf(System.currentTimeMillis()));
                    bundle.putString("keep_Delete_Condition", condition);

                    Log.d("spdata", "delete1ButtonClickProcess:2");
                    // The list shifts after removal by index; the break below stops the loop
                    // before it reads shifted positions.
                    imgList.remove(i);
                    saveImagesList(context, imgList);
                    // Any value other than 1, here 2, decrements.
                    setWidgetListLength(context, 2);
                    if (fileType.equals("IMAGE")) {
                        setImagesListLength(context, 2);
                    } else if (fileType.equals("AUDIO")) {
                        setAudioListLength(context, 2);
                    } else if (fileType.equals("VIDEO")) {
                        setVideoListLength(context, 2);
                    } else if (fileType.equals("DOCUMENT")) {
                        setDocumentListLength(context, 2);
                    }

                    // The insert runs after the preferences are committed. A false result
                    // therefore leaves the item removed from the list with no database record.
                    DBHelper dbHelper = new DBHelper(context);
                    boolean result = dbHelper.insertImageStatusToDatabase(bundle);
                    Log.d("spdata", "data save or not");
                    Log.d("spdata", "removeImage: result = " + result);
                    break;
                }
            }


        } else {
            Log.d("spdata", "delete1ButtonClickProcess:3");
        }
        Log.d("spdata", "delete1ButtonClickProcess:4");
    }

    /**
     * Each counter getter returns 0 if its key was never written.
     */
    public int getVideoListLength(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt(NUM_FILES_VIDEO, 0);
    }

    public int getDocumentListLength(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt(NUM_FILES_DOCUMENT, 0);
    }

    /**
     * All five counter setters follow the same rule: a value of 1 increments the stored count, and
     * any other value decrements it. There is no lower bound, so decrementing from 0 stores -1.
     */
    public void setDocumentListLength(Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        int numberOfRecords = getDocumentListLength(context);
        if (value == 1) {
            numberOfRecords++;
        } else {
            numberOfRecords--;
        }
        editor.putInt(NUM_FILES_DOCUMENT, numberOfRecords);
        editor.commit();
    }

    public void setVideoListLength(Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        int numberOfRecords = getVideoListLength(context);
        if (value == 1) {
            numberOfRecords++;
        } else {
            numberOfRecords--;
        }
        editor.putInt(NUM_FILES_VIDEO, numberOfRecords);
        editor.commit();
    }

    public int getAudioListLength(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt(NUM_FILES_AUDIO, 0);
    }

    public void setAudioListLength(Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        int numberOfRecords = getAudioListLength(context);
        if (value == 1) {
            numberOfRecords++;
        } else {
            numberOfRecords--;
        }
        editor.putInt(NUM_FILES_AUDIO, numberOfRecords);
        editor.commit();
    }

    public int getImagesListLength(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt(NUM_FILES_IMAGES, 0);
    }

    public void setImagesListLength(Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        int numberOfRecords = getImagesListLength(context);
        if (value == 1) {
            numberOfRecords++;
        } else {
            numberOfRecords--;
        }
        editor.putInt(NUM_FILES_IMAGES, numberOfRecords);
        editor.commit();
    }

    public int getWidgetListLength(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt(NUM_FILES, 0);
    }

    /**
     * Tracks the total item count, which both addNewImage and removeImage adjust on every change.
     */
    public void setWidgetListLength(Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        int numberOfRecords = getWidgetListLength(context);
        if (value == 1) {
            numberOfRecords++;
        } else {
            numberOfRecords--;
        }
        editor.putInt(NUM_FILES, numberOfRecords);
        editor.commit();
    }

    /**
     * Gson fills an array first, and the array is copied into a new ArrayList. The copy is needed
     * because Arrays.asList has a fixed size, so add and remove on it would throw, and addNewImage
     * and removeImage both change the result. When IMG_LIST is absent, an empty mutable list is
     * returned.
     */
    public ArrayList<Widget_Images_Items> getWidgetList(Context context) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        ArrayList<Widget_Images_Items> list;

        if (settings.contains(IMG_LIST)) {

            String jsonImgList = settings.getString(IMG_LIST, null);
            Gson gson = new Gson();
            Widget_Images_Items[] imgItems = gson.fromJson(jsonImgList, Widget_Images_Items[].class);

            List<Widget_Images_Items> imgList = Arrays.asList(imgItems);
            list = new ArrayList<Widget_Images_Items>(imgList);

        } else {
            return new ArrayList<>();
        }
        return list;
    }


}
