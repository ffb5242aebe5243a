/*
 * Deletes a list of files named in the broadcast extras. If every deletion succeeded, it posts a
 * notification saying how many files were removed and after what duration. onReceive creates the
 * helpers and passes the extras to initDeleteProcess, which reads the path list and the duration
 * string. These go to deleteImageFileFromStorage, which sends a media-scan broadcast for each
 * path.
 */
package com.widget.constantinfotech.fwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.widget.constantinfotech.fwidget.Util.CommonHelper;
import com.widget.constantinfotech.fwidget.Util.SystemHelper;

import java.io.File;
import java.util.ArrayList;

public class DeleteFile_BroadCast_Receiver extends BroadcastReceiver {
    private static final String TAG = "Receiver";
    private SystemHelper systemHelper;
    private Context mContext;
    private CommonHelper commonHelper;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;

        systemHelper = new SystemHelper(mContext);
        commonHelper = new CommonHelper(mContext);

        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive: bundle = " + bundle);

        initDeleteProcess(bundle);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initDeleteProcess(Bundle bundle) {
        // The paths are read from "arrListPaths" and the duration from "seconds". The duration is
        // held in a variable named millis, but it is passed unchanged to convertSecondsToDayMinHr.
        ArrayList<String> arrListPaths = bundle.getStringArrayList("arrListPaths");
        String millis = bundle.getString("seconds");

        deleteImageFileFromStorage(arrListPaths, millis);
    }

    // delete the given files from storage and notify once all of them are gone
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void deleteImageFileFromStorage(ArrayList<String> arrListPaths, String millis) {

        // counter counts only the files whose delete call returned true.
        int i, counter = 0;
        for (i = 0; i < arrListPaths.size(); i++) {
            String path = arrListPaths.get(i);
            File fdelete = new File(path);

            // File.delete reports failure, including a missing file, by returning false rather
            // than throwing.
            boolean fileDeleted = fdelete.delete();
            // A scan request for the same path lets the media store notice the change. It is sent
            // even when the delete failed.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));

            if (fileDeleted) counter++;
        }

        // The notification is posted only when every file was deleted. For example, 3 paths with 2
        // deletions gives counter 2 against size 3, so nothing is posted. An empty list gives 0 ==
        // 0, so a notification for 0 files is posted.
        if (counter == arrListPaths.size()) {
            Log.d(TAG, "deleteImageFileFromStorage: millis = " + millis);

            String title = "Files Deleted!";
            // With counter 3 the message reads "Your 3 files deleted after ", followed by the
            // helper's formatting of the duration string.
            String message= "Your " + counter + " files deleted after " + commonHelper.convertSecondsToDayMinHr(millis);
            systemHelper.sendNotification(title, message);
        }
    }
}
