/*
 * Turns file paths into preview bitmaps and millisecond counts into duration text. Audio art and
 * video thumbnails fall back to bundled icons through getBitmapFromResource when the file yields
 * no picture, while image decoding scales to the screen and may return null.
 * convertSecondsToDayMinHr splits a count into units and joins the four unit formatters' output.
 * cancelWhenDetached is static and ties a CountDownTimer's life to a view's attachment.
 */
package com.widget.constantinfotech.fwidget.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.widget.constantinfotech.fwidget.R;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Builds thumbnails and readable duration text. It needs a Context for resources and media access.
 * Also stops a list row's countdown once the row leaves the window.
 */
public class CommonHelper {

    private static final String TAG = "CommonHelper";
    /**
     * Held for the instance methods: the media data source, display metrics and resource decoding
     * all go through it.
     */
    private Context context;

    public CommonHelper(Context context) {
        this.context = context;
    }

    public Bitmap getAudioBitmapFromPath(String filePath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        mmr.setDataSource(context, Uri.fromFile(new File(filePath)));
        byte[] rawArt;
        Bitmap art = null;
        rawArt = mmr.getEmbeddedPicture();
        try {
            // Release happens after the art bytes are fetched, and a failure there is only
            // printed, so the method still returns a bitmap.
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getBi: rawArt = " + rawArt);
        if (rawArt != null) {
            art = BitmapFactory.decodeByteArray(rawArt, 0, rawArt.length, bfo);
        } else {
            art = getBitmapFromResource(R.drawable.file_audio_icon);
        }

        return art;
    }

    public Bitmap getVideoBitmapFromPath(String filePath) {
        // MINI_KIND asks for a small thumbnail; a null result, as for a corrupt or unsupported
        // file, falls back to the generic video icon.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
        Log.d(TAG, "getVideoBitmapFromPath: bitmap = " + bitmap);
        if(bitmap==null){
            bitmap = getBitmapFromResource(R.drawable.video_file_icon);
        }
        return bitmap;
    }

    /**
     * Decodes the image file reduced by the largest power of two that keeps both sides at least
     * the screen's shorter side, so a large photo is never decoded at full size. Returns null for
     * a missing or undecodable file.
     */
    public Bitmap getImageBitmapFromPath(String filePath) {
        // Example: a 1080x1920 screen gives reqSize 1080. A 4000x3000 photo passes the loop once,
        // since 2000x1500 keeps both sides at least 1080, then fails at 4 (1000 < 1080), so it
        // decodes with inSampleSize 2.
        int reqSize = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels. When the
        // file cannot be read they come back as -1, the loop condition fails at once and the size
        // stays 1.
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= reqSize
                && options.outHeight / (options.inSampleSize * 2) >= reqSize)
            options.inSampleSize *= 2;
        // Must be cleared, or the second decode would again return only bounds and a null bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Cancels the timer when the view leaves the window: its row scrolled off or its screen closed.
     */
    public static void cancelWhenDetached(View view, final CountDownTimer timer) {
        // Each call adds a separate listener, and the view keeps it, and the timer it captures,
        // for its whole life.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            // Re-attaching does nothing, so a cancelled timer stays cancelled when the view
            // returns.
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                timer.cancel();
            }
        });
    }

    /**
     * Shared fallback for the audio and video thumbnails and for SystemHelper's large notification
     * icon; decodes at the resource's density.
     */
    public Bitmap getBitmapFromResource(int image) {
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), image);
        return icon;
    }

    /**
     * The input is a millisecond count. Example: "90061000" is 90061 s, which gives
     * "1 day 1 hr 1 min 1 sec". A non-numeric string throws NumberFormatException.
     */
    public String convertSecondsToDayMinHr(String millis_string) {
        // Sub-second remainders are dropped: "1500" becomes 1 s and returns "1 sec".
        Log.d(TAG, "deleteImageFileFromStorage: millis_string = " + millis_string);
        long seconds_long = TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(millis_string));
        Log.d(TAG, "deleteImageFileFromStorage: seconds_long = " + seconds_long);
        // Counts above Integer.MAX_VALUE seconds, about 24855 days, wrap when narrowed to int.
        int seconds = (int) seconds_long;
        int numberOfDays = seconds / 86400;
        int numberOfHours = (seconds % 86400) / 3600;
        int numberOfMinutes = ((seconds % 86400) % 3600) / 60;
        int numberOfSeconds = ((seconds % 86400) % 3600) % 60;
        String noOfDaysString;
        String noOfHoursString;
        String noOfMinutesString;
        String noOfSecondsString;
        String message = "";
        Log.d(TAG, "deleteImageFileFromStorage: numberOfDays = " + numberOfDays);
        Log.d(TAG, "deleteImageFileFromStorage: numberOfHours = " + numberOfHours);
        Log.d(TAG, "deleteImageFileFromStorage: numberOfMinutes = " + numberOfMinutes);
        Log.d(TAG, "deleteImageFileFromStorage: numberOfSeconds = " + numberOfSeconds);
        Log.d(TAG, "deleteImageFileFromStorage: seconds = " + seconds);
        // The largest non-zero unit picks the branch, and every smaller unit is printed even when
        // zero. "3600000" is 3600 s with hours 1, so it returns "1 hr 0 mins 0 secs". Zero input
        // takes the last branch and gives "0 secs".
        if (numberOfDays > 0) {

            noOfDaysString = getNumberOfDaysString(numberOfDays);
            noOfHoursString = getNumberOfHoursString(numberOfHours);
            noOfMinutesString = getNumberOfMinutesString(numberOfMinutes);
            noOfSecondsString = getNumberOfSecondsString(numberOfSeconds);
            message = noOfDaysString +  noOfHoursString +  noOfMinutesString +  noOfSecondsString;

        } else if (numberOfHours > 0) {
            noOfHoursString = getNumberOfHoursString(numberOfHours);
            noOfMinutesString = getNumberOfMinutesString(numberOfMinutes);
            noOfSecondsString = getNumberOfSecondsString(numberOfSeconds);
            message = noOfHoursString + noOfMinutesString + noOfSecondsString;

        } else if (numberOfMinutes > 0) {
            noOfMinutesString = getNumberOfMinutesString(numberOfMinutes);
            noOfSecondsString = getNumberOfSecondsString(numberOfSeconds);
            message = noOfMinutesString + noOfSecondsString;

        } else {
            noOfSecondsString = getNumberOfSecondsString(numberOfSeconds);
            message += noOfSecondsString;

        }
        Log.d(TAG, "deleteImageFileFromStorage: message = " + message);
        return message;
    }

    /**
     * Singular only for exactly 1, so 0 reads "0 secs"; there is no trailing space because seconds
     * always end the text.
     */
    public String getNumberOfSecondsString(int numberOfSeconds) {
        String msg = "";
        if (numberOfSeconds == 1) {
            msg = numberOfSeconds + " sec";
        } else {
            msg = numberOfSeconds + " secs";
        }
        return msg;
    }

    /**
     * The minute, hour and day formatters end with a space so the next unit's text can be appended
     * directly.
     */
    public String getNumberOfMinutesString(int numberOfMinutes) {
        String msg = "";
        if (numberOfMinutes == 1) {
            msg = numberOfMinutes + " min ";
        } else {
            msg = numberOfMinutes + " mins ";
        }
        return msg;
    }

    public String getNumberOfHoursString(int numberOfHours) {
        String msg = "";
        if (numberOfHours == 1) {
            msg = numberOfHours + " hr ";
        } else {
            msg = numberOfHours + " hrs ";
        }
        return msg;
    }

    public String getNumberOfDaysString(int numberOfDays) {
        String msg = "";
        if (numberOfDays == 1) {
            msg = numberOfDays + " day ";
        } else {
            msg = numberOfDays + " days ";
        }
        return msg;
    }

}
