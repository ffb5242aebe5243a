/*
 * Reads and writes typed values in one private preferences file named "File_Buddy". Every put
 * commits at once, and every get falls back to a fixed default for a missing key.
 */
package com.widget.constantinfotech.fwidget.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPHelper {

    private SharedPreferences sharedPreferences;
    private Context mContext;

    public SPHelper(Context context) {
        this.mContext = context;
        sharedPreferences = mContext.getSharedPreferences("File_Buddy", Context.MODE_PRIVATE);
    }

    public void putString(String prefKey, String prefValue) {
        // commit() writes synchronously on the calling thread; its success result is ignored.
        sharedPreferences.edit().putString(prefKey, prefValue).commit();
    }

    public void putBoolean(String prefKey, boolean prefValue) {
        sharedPreferences.edit().putBoolean(prefKey, prefValue).commit();
    }

    public void putInt(String prefKey, int prefValue) {
        sharedPreferences.edit().putInt(prefKey, prefValue).commit();
    }

    public String getString(String prefKey) {
        // A missing key and a stored empty string both return "". Likewise getInt returns -1 for a
        // missing key, so a stored -1 looks the same.
        return sharedPreferences.getString(prefKey, "");
    }

    public boolean getBoolean(String prefKey) {
        return sharedPreferences.getBoolean(prefKey, false);
    }

    public int getInt(String prefKey) {
        return sharedPreferences.getInt(prefKey, -1);
    }

}
