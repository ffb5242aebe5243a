/*
 * Runs as a sticky service that puts an overlay bubble on screen and mirrors the stored widget
 * list in a panel under it. onCreate fixes the order of setup. The list, main-thread handler and
 * helpers come first, then the overlay view, its listeners, the adapter and last the Downloads
 * watcher, because each step uses what an earlier one built. New files reach addNewDownload on the
 * main thread and are saved through SPHelper_IMG_LIST, and every change reloads arrListWidgetItems
 * from storage into the adapter. The keep and delete buttons act on the entries whose selected
 * flag is set and remove them from storage with a condition; delete also arms an alarm for
 * DeleteFile_BroadCast_Receiver.
 */
package com.widget.constantinfotech.fwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;

import com.widget.constantinfotech.fwidget.Util.Constants;
import com.widget.constantinfotech.fwidget.Util.SPHelper;
import com.widget.constantinfotech.fwidget.Widget_Images.SPHelper_IMG_LIST;
import com.widget.constantinfotech.fwidget.Widget_Images.Widget_Images_Adapter;
import com.widget.constantinfotech.fwidget.Widget_Images.Widget_Images_Items;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Watches the public Downloads folder and adds each new file to the widget list. An overlay bubble
 * opens a panel listing the entries, where checked ones are kept or scheduled for deletion.
 */
public class FloatingViewService extends Service {

    private static final String TAG = "FloatingViewService";

    /**
     * Kept in a field so onDestroy can remove the same view that initFloatingView added.
     */
    private WindowManager windowManager;
    private View floatingView;
    private LinearLayout linlayout_expanded;
    private RecyclerView recyclerView;
    private Widget_Images_Adapter widgetImagesAdapter;
    /**
     * The list the adapter shows and getSelectedItems scans; each refresh replaces it with the
     * list read again from SPHelper_IMG_LIST and hands the new list to the adapter.
     */
    private ArrayList<Widget_Images_Items> arrListWidgetItems;
    private SPHelper_IMG_LIST spHelperImgList;
    private SPHelper spHelper;
    private FileObserver fileObserver;
    /**
     * Main-looper handler that startWatchingDownloads posts through, so list and adapter changes
     * run on the UI thread.
     */
    private Handler handler;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initObjects();
        initFloatingView();
        initOnClickListeners();
        setRecyclerViewWithAdapter();
        startWatchingDownloads();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent may
        // then be null, which does no harm because it is unused.
        return START_STICKY;
    }

    private void initObjects() {
        spHelperImgList = new SPHelper_IMG_LIST();
        spHelper = new SPHelper(this);
        handler = new Handler(Looper.getMainLooper());
        // Loads the stored list once so setRecyclerViewWithAdapter has data to hand to the
        // adapter.
        arrListWidgetItems = spHelperImgList.getWidgetList(this);
    }

    private void initFloatingView() {
        // Inflated with no parent because the window manager, not a view group, hosts this view.
        floatingView = LayoutInflater.from(this).inflate(R.layout.floating_widget, null);
        linlayout_expanded = floatingView.findViewById(R.id.linlayout_expanded);
        recyclerView = floatingView.findViewById(R.id.recyclerView);

        // Android O and later reject TYPE_PHONE for app windows, so the overlay type depends on
        // the SDK level.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // The window wraps its content, and FLAG_NOT_FOCUSABLE leaves key input and touches
        // outside the bubble to the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Anchors the window at the top-left corner; x and y stay 0.
        params.gravity = Gravity.TOP | Gravity.LEFT;

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The bubble stays on screen from here until onDestroy removes it.
        windowManager.addView(floatingView, params);
    }

    private void initOnClickListeners() {
        floatingView.findViewById(R.id.iv_floatingIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bubble toggles the panel. Opening it reloads the list first, so the
                // panel shows entries saved while it was hidden.
                if (linlayout_expanded.getVisibility() == View.VISIBLE) {
                    linlayout_expanded.setVisibility(View.GONE);
                } else {
                    refreshWidgetList();
                    linlayout_expanded.setVisibility(View.VISIBLE);
                }
            }
        });

        floatingView.findViewById(R.id.btn_keepIt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keepItButtonClickProcess();
            }
        });

        // Each button passes its condition key and a delay in milliseconds: 300000 is 5 minutes,
        // 3600000 is one hour, 604800000 is seven days and 2592000000 is thirty days. The last
        // needs the L suffix because it exceeds the int range.
        setDeleteListener(R.id.btn_delete1, Constants.DELETE1_KEY, 300000L);
        setDeleteListener(R.id.btn_delete2, Constants.DELETE2_KEY, 3600000L);
        setDeleteListener(R.id.btn_delete3, Constants.DELETE3_KEY, 604800000L);
        setDeleteListener(R.id.btn_delete4, Constants.DELETE4_KEY, 2592000000L);
    }

    /**
     * Both parameters are final so the anonymous listener can capture them.
     */
    private void setDeleteListener(int buttonId, final String condition, final long milliseconds) {
        floatingView.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteButtonClickProcess(condition, milliseconds);
            }
        });
    }

    private void setRecyclerViewWithAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the list built in initObjects; refreshWidgetList later swaps in new
        // lists through setNewMainArrayList.
        widgetImagesAdapter = new Widget_Images_Adapter(this, arrListWidgetItems);
        recyclerView.setAdapter(widgetImagesAdapter);
    }

    private void refreshWidgetList() {
        // Reads the list again from storage rather than editing it in place, so any change saved
        // by removeImage or addNewImage shows up.
        arrListWidgetItems = spHelperImgList.getWidgetList(this);
        widgetImagesAdapter.setNewMainArrayList(arrListWidgetItems);
        widgetImagesAdapter.notifyDataSetChanged();
    }

    /**
     * FileObserver reports on a background thread, so each new file is handed to the main thread.
     */
    private void startWatchingDownloads() {
        final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Only CREATE is watched, so a file is added once, when it appears in the folder, not on
        // each later write.
        fileObserver = new FileObserver(downloads.getAbsolutePath(), FileObserver.CREATE) {
            @Override
            public void onEvent(int event, final String path) {
                // The path is relative to the watched folder and can be null, in which case there
                // is no file to add.
                if (path == null)
                    return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        addNewDownload(new File(downloads, path));
                    }
                });
            }
        };
        // File events are delivered from here until onDestroy calls stopWatching.
        fileObserver.startWatching();
    }

    private void addNewDownload(File file) {
        Widget_Images_Items items = new Widget_Images_Items();
        // A random ID is drawn per event, so the same file name created twice yields two entries.
        items.setUniqueID(UUID.randomUUID().toString());
        // fileID is the file's last-modified time in milliseconds, stored as text.
        items.setFileID(String.valueOf(file.lastModified()));
        items.setFileName(file.getName());
        items.setFilePath(file.getAbsolutePath());
        items.setFileType(getFileType(file.getName()));
        // The timestamp records when the event is handled, not when the file was written.
        items.setDateTime_created(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date()));

        // Saves first, then refreshWidgetList reloads the list so the new entry appears in the
        // open panel.
        spHelperImgList.addNewImage(this, items);
        Log.d(TAG, "addNewDownload: " + file.getAbsolutePath() + " as " + items.getFileType());
        refreshWidgetList();
    }

    /**
     * The type follows the extension's MIME type; anything that is not an image, audio or video
     * counts as a document.
     */
    private String getFileType(String fileName) {
        // Takes the text after the last dot and lower-cases it, so "Photo.JPG" gives "jpg" and
        // then IMAGE. For a name with no dot the index is -1 + 1 = 0, so the whole name is looked
        // up.
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null)
            return Constants.DOCUMENT_KEY;
        if (mimeType.startsWith("image/"))
            return Constants.IMAGE_KEY;
        if (mimeType.startsWith("audio/"))
            return Constants.AUDIO_KEY;
        if (mimeType.startsWith("video/"))
            return Constants.VIDEO_KEY;
        return Constants.DOCUMENT_KEY;
    }

    private ArrayList<Widget_Images_Items> getSelectedItems() {
        ArrayList<Widget_Images_Items> arrListSelected = new ArrayList<>();
        // Checks every entry of the current list for the selected flag that the panel's checkboxes
        // set.
        for (Widget_Images_Items items : arrListWidgetItems) {
            if (items.isSelected())
                arrListSelected.add(items);
        }
        return arrListSelected;
    }

    private void keepItButtonClickProcess() {
        ArrayList<Widget_Images_Items> arrListSelected = getSelectedItems();
        // With nothing checked the button does nothing: it sets no flag and does no refresh.
        if (arrListSelected.isEmpty())
            return;

        for (Widget_Images_Items items : arrListSelected)
            spHelperImgList.removeImage(this, items, Constants.KEEPIT_KEY);

        // Set to true after every keep that had at least one entry.
        spHelper.putBoolean("showAd", true);
        refreshWidgetList();
    }

    private void deleteButtonClickProcess(String condition, long milliseconds) {
        ArrayList<Widget_Images_Items> arrListSelected = getSelectedItems();
        if (arrListSelected.isEmpty())
            return;

        // Paths are gathered in selection order for the single alarm that covers the whole batch.
        ArrayList<String> arrListPaths = new ArrayList<>();
        for (Widget_Images_Items items : arrListSelected) {
            spHelperImgList.removeImage(this, items, condition);
            arrListPaths.add(items.getFilePath());
        }
        // An entry leaves the list once deleted, so its unique ID gives each delete its own alarm.
        scheduleDelete(arrListPaths, milliseconds, arrListSelected.get(0).getUniqueID().hashCode());

        spHelper.putBoolean("showAd", true);
        refreshWidgetList();
    }

    /**
     * Sets the alarm the way SystemHelper.startPendingService does. "seconds" carries the delay in
     * milliseconds, as CommonHelper.convertSecondsToDayMinHr reads it.
     */
    private void scheduleDelete(ArrayList<String> arrListPaths, long milliseconds, int requestCode) {
        Intent intent = new Intent(this, DeleteFile_BroadCast_Receiver.class);
        intent.putStringArrayListExtra("arrListPaths", arrListPaths);
        intent.putExtra("seconds", String.valueOf(milliseconds));
        // With FLAG_UPDATE_CURRENT, an existing matching pending intent takes these new extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The due time is wall-clock time: a click at time T on the 5-minute button fires at T +
        // 300000.
        long timeVal = System.currentTimeMillis() + milliseconds;
        // From Android M, setExactAndAllowWhileIdle fires on time even in Doze; older versions use
        // set, which from KitKat on may be batched with other alarms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeVal, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeVal, pendingIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops new file events before the overlay goes away.
        fileObserver.stopWatching();
        windowManager.removeView(floatingView);
        // Records the stop through addServiceStopCounter, then sends an explicit broadcast to
        // Restart_FloatingService_Broadcast_Receiver.
        spHelperImgList.addServiceStopCounter(this);
        sendBroadcast(new Intent(this, Restart_FloatingService_Broadcast_Receiver.class));
    }
}
