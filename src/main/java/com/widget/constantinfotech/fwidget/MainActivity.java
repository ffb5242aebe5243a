/*
 * The entry screen. Before building anything it requires runtime permissions and, on newer
 * systems, the draw-over-other-apps permission. On API 23 and above onCreate requests any missing
 * permissions. Either an immediate success or the later result leads to
 * checkSystemOverlayPermission. That method proceeds, opens the overlay settings once, or finishes
 * the activity after a second refusal. proceedFurther builds the dashboard, fills in the image
 * statistics, starts the background services and preloads an interstitial. The ad is shown on
 * onStart when the "showAd" preference is true, or on back press, and a new one is loaded after
 * each close.
 */
package com.widget.constantinfotech.fwidget;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.widget.constantinfotech.fwidget.Database.DBHelper;
import com.widget.constantinfotech.fwidget.User_Interface.Audio_UI.Audio_Main_UI_Activity;
import com.widget.constantinfotech.fwidget.User_Interface.Document_UI.Documents_Main_UI_Activity;
import com.widget.constantinfotech.fwidget.User_Interface.Images_UI.Images_Main_UI_Activity;
import com.widget.constantinfotech.fwidget.User_Interface.Video_UI.Videos_Main_UI_Activity;
import com.widget.constantinfotech.fwidget.Util.SPHelper;
import com.widget.constantinfotech.fwidget.Util.SystemHelper;
import com.widget.constantinfotech.fwidget.Widget_Images.SPHelper_IMG_LIST;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";

    /**
     * Request code that links requestPermissions to the matching case in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1986;
    /**
     * Request code for the overlay settings screen; onActivityResult uses it to check the
     * permission again.
     */
    private static final int CUSTOM_OVERLAY_PERMISSION_REQUEST_CODE = 101;

    private LinearLayout linlayout_images, linlayout_audios, linlayout_videos, linlayout_documents;
    private Toolbar toolbar;
    private FloatingViewService floatingViewService;
    private DBHelper dbHelper;
    private TextView tv_noOfDownloads, tv_keepNumber, tv_deletedNumber;
    private ArcProgress arc_progress;
    private SPHelper_IMG_LIST spHelperImgList;
    private InterstitialAd interstitial;
    /**
     * Set when a load finishes and cleared when the ad closes, so onStart and onBackPressed show
     * only a finished load.
     */
    private boolean isAdLoaded = false;
    private SystemHelper systemHelper;
    private SPHelper spHelper;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        systemHelper = new SystemHelper(this);
        spHelper = new SPHelper(this);
        // The flag is reset on every creation, so onStart shows an ad only after something else
        // sets "showAd" to true.
        spHelper.putBoolean("showAd", false);

        // Below API 23 permissions are granted at install, so the dashboard is built at once. If
        // permissions are still being requested, onCreate stops here and the flow continues in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean flagPermission = checkAndRequestPermissions();
            if (flagPermission)
                checkSystemOverlayPermission(this, true);
        } else
            proceedFurther();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult: requestCode = " + requestCode);
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS:
                // One denied permission fails the whole set. For example, results {GRANTED,
                // DENIED, GRANTED} stop at index 1 and finish the activity. An empty results array
                // leaves the flag true and proceeds.
                boolean flagPermission = true;
                for (int i = 0; i < grantResults.length; i++) {
                    Log.d(TAG, "onRequestPermissionsResult: permissions [" + i + "] = " + permissions[i]);
                    Log.d(TAG, "onRequestPermissionsResult: grantResults [" + i + "] = " + grantResults[i]);
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        flagPermission = false;
                        break;
                    }
                }
                if (flagPermission)
                    checkSystemOverlayPermission(this, true);
                else
                    finish();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkSystemOverlayPermission(Context context, boolean isShowOverlayPermission) {
        // At API 22 and below there is no runtime overlay check, so the dashboard is built
        // directly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            proceedFurther();
            return;
        }

        if (Settings.canDrawOverlays(context))
            proceedFurther();
        else {
            if (isShowOverlayPermission) {
                // Opens the overlay setting for this package; the user's choice is picked up in
                // onActivityResult.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                startActivityForResult(intent, CUSTOM_OVERLAY_PERMISSION_REQUEST_CODE);
            } else
                finish();
        }
    }

    private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2084;

    private void proceedFurther() {
        // The layout is set only here, after the permission checks. The init calls must stay in
        // this order: initObjects creates dbHelper and spHelperImgList, and initComponents looks
        // up the views that the click listeners and calculationOfImages dereference.
        setContentView(R.layout.activity_main);

        initObjects();
        initComponents();
        initOnClickListeners();
        initToolbar();

        calculationOfImages();
        dbHelper.displayImagesFromDatabase();

        initializeView();

        // The stop counter is only logged.
        int counter = spHelperImgList.getServiceStopCounter(this);
        Log.d(TAG, "proceedFurther: service stop counter = " + counter);

        initInterstitialAd();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not used; the permission is read again through canDrawOverlays.
        if (requestCode == CUSTOM_OVERLAY_PERMISSION_REQUEST_CODE) {
            checkSystemOverlayPermission(this, false);
        }
    }

    private void initObjects() {
        dbHelper = new DBHelper(this);
        floatingViewService = new FloatingViewService();
        spHelperImgList = new SPHelper_IMG_LIST();
    }

    // calculation of total, keep and delete images in percentage
    private void calculationOfImages() {

        int totalImgNoDB = dbHelper.getNumberOfRowsFromTable("images_statistics");
        int totalImgNoSP = spHelperImgList.getWidgetListLength(this);
        // The downloads total adds the database row count to the widget list length stored by
        // SPHelper_IMG_LIST.
        int noOfDownloads = totalImgNoDB + totalImgNoSP;

        int totalImgDel = dbHelper.getNumberOfKeepDeleteFromTable("images_statistics", "Delete");
        int totalImgKeep = dbHelper.getNumberOfKeepDeleteFromTable("images_statistics", "Keep It");

        // This guard avoids dividing by zero. When both counts are zero, the keep and deleted
        // views and the arc keep their layout values.
        if (totalImgDel > 0 || totalImgKeep > 0) {
            int totalImgDelKeep = totalImgDel + totalImgKeep;

            // Integer arithmetic runs before the value becomes a double. 3 deleted and 1 kept
            // gives 300/4 = 75; 1 deleted and 2 kept gives 100/3 = 33.
            double percentage = (totalImgDel * 100) / totalImgDelKeep;

            tv_keepNumber.setText("" + totalImgKeep);
            tv_deletedNumber.setText("" + totalImgDel);
            arc_progress.setProgress((int) percentage);
        }

        tv_noOfDownloads.setText(noOfDownloads + "");
    }

    /**
     * Runs every time the dashboard is built. It starts FloatingViewService and the service
     * managed by SystemHelper, and shows the toast whatever happens to those starts.
     */
    private void initializeView() {
        Toast.makeText(this, "service started", Toast.LENGTH_SHORT).show();
        startService(new Intent(this, FloatingViewService.class));
        systemHelper.startPendingService();
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        // The built-in title is cleared so only the custom toolbar_title view shows "Widget".
        toolbar.setTitle("");
        toolbar_title.setText("Widget");
        setSupportActionBar(toolbar);
    }

    private void initOnClickListeners() {
        // Each of the four tiles opens its matching section activity.
        linlayout_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoImagesUIActivity();
            }
        });

        linlayout_audios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAudioUIActivity();
            }
        });

        linlayout_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoVideoUIActivity();
            }
        });

        linlayout_documents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDocsUIActivity();
            }
        });
    }

    private void gotoDocsUIActivity() {
        Intent intent = new Intent(this, Documents_Main_UI_Activity.class);
        startActivity(intent);
    }

    private void gotoVideoUIActivity() {
        Intent intent = new Intent(this, Videos_Main_UI_Activity.class);
        startActivity(intent);
    }

    private void gotoAudioUIActivity() {
        Intent intent = new Intent(this, Audio_Main_UI_Activity.class);
        startActivity(intent);
    }

    private void gotoImagesUIActivity() {
        Intent intent = new Intent(this, Images_Main_UI_Activity.class);
        startActivity(intent);
    }

    private void initComponents() {
        tv_noOfDownloads = findViewById(R.id.tv_noOfDownloads);
        tv_keepNumber = findViewById(R.id.tv_keepNumber);
        tv_deletedNumber = findViewById(R.id.tv_deletedNumber);

        linlayout_images = findViewById(R.id.linlayout_images);
        linlayout_audios = findViewById(R.id.linlayout_audios);
        linlayout_videos = findViewById(R.id.linlayout_videos);
        linlayout_documents = findViewById(R.id.linlayout_documents);

        arc_progress = findViewById(R.id.arc_progress);
    }

    /**
     * Collects only the permissions not yet granted and requests them together in one dialog. It
     * returns true only when none are missing, and false while a request is pending.
     */
    private  boolean checkAndRequestPermissions() {
        int wakeLockPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK);
        int writeExternalPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int writeCalendarPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR);
        int getTaskPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.GET_TASKS);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (wakeLockPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WAKE_LOCK);
        }
        if (writeExternalPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (writeCalendarPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR);
        }
        if (getTaskPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.GET_TASKS);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The user's answers arrive in onRequestPermissionsResult under
            // REQUEST_ID_MULTIPLE_PERMISSIONS.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    private void initInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder().build();

        // Each call creates a new InterstitialAd and replaces the field, so the reload after a
        // close starts from a fresh ad object.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequest);

        setListenerToAd();
    }

    private void setListenerToAd() {

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A load only records that an ad is available; showing it is left to onStart and
                // onBackPressed.
                isAdLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "onAdFailedToLoad: errorCode = " + errorCode);
            }

            @Override
            public void onAdClosed() {
                // Closing the ad resets the flag and starts the next load, so another ad can be
                // ready for the next trigger.
                spHelper.putBoolean("showAd", false);
                isAdLoaded = false;
                initInterstitialAd();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (spHelper.getBoolean("showAd")){
            // Both the callback flag and the ad's own isLoaded must be true before showing.
            if (isAdLoaded && interstitial.isLoaded())
                interstitial.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity's default back handling runs first, and a loaded ad is shown after it.
        super.onBackPressed();
        if (isAdLoaded && interstitial.isLoaded())
            interstitial.show();
    }
}
