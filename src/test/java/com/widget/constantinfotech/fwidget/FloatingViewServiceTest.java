/*
 * Drives the floating widget service end to end. startWidget launches the dashboard, runs the
 * service from the intent the dashboard started, takes the newest window view and taps the
 * floating icon to open the list panel. Test files are written to the public Downloads directory.
 * seed also adds each file to the shared-preference widget list, and tests that need rows call it
 * before startWidget. The tests then check the panel's RecyclerView rows, the images_statistics
 * table, the "showAd" flag, the scheduled alarms and the notifications.
 */
package com.widget.constantinfotech.fwidget;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.widget.constantinfotech.fwidget.Database.DBHelper;
import com.widget.constantinfotech.fwidget.Util.SPHelper;
import com.widget.constantinfotech.fwidget.Widget_Images.SPHelper_IMG_LIST;
import com.widget.constantinfotech.fwidget.Widget_Images.Widget_Images_Items;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.widget.constantinfotech.fwidget.TestApp.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The floating widget, started from the intent the dashboard sends. */
@RunWith(RobolectricTestRunner.class)
public class FloatingViewServiceTest {

    /**
     * Used directly to seed entries and to read back what the widget left in its list.
     */
    private final SPHelper_IMG_LIST spHelperImgList = new SPHelper_IMG_LIST();
    /**
     * Reads the images_statistics table, where Keep It and the delete buttons record their
     * entries.
     */
    private final DBHelper dbHelper = new DBHelper(app());
    private File downloads;
    /**
     * Kept so a test can destroy the running service.
     */
    private ServiceController<FloatingViewService> controller;
    /**
     * Root view of the widget's overlay window, found by startWidget.
     */
    private View widget;

    @Before
    public void setUp() {
        TestApp.grantAll();
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // download and seed write straight into Downloads, so the directory must exist before any
        // test runs.
        assertTrue(downloads.isDirectory() || downloads.mkdirs());
    }

    private void startWidget() {
        TestApp.launchMain();
        // Reuses the intent the dashboard started, so the service gets the same extras as in the
        // app.
        Intent intent = shadowOf(app()).getNextStartedService();
        controller = Robolectric.buildService(FloatingViewService.class, intent).create().startCommand(0, 1);
        List<View> views = ((ShadowWindowManagerImpl) shadowOf((android.view.WindowManager) app().getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The widget is taken to be the most recently added window view.
        widget = views.get(views.size() - 1);
        // Tapping the icon opens the panel that holds the RecyclerView.
        widget.findViewById(R.id.iv_floatingIcon).performClick();
        TestApp.idle();
    }

    private RecyclerView panelList() {
        // Idles first so that pending list changes are laid out before the rows are read.
        TestApp.idle();
        return widget.findViewById(R.id.recyclerView);
    }

    private File download(String name) throws Exception {
        File file = new File(downloads, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    /**
     * Clicks the checkbox of the first attached row whose name matches. Only rows that are
     * currently children of the RecyclerView are searched, so a row that is not laid out is not
     * found and the test fails.
     */
    private void check(String fileName) {
        RecyclerView list = panelList();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvFileName)).getText().toString().equals(fileName)) {
                ((CheckBox) row.findViewById(R.id.chkBox)).performClick();
                return;
            }
        }
        throw new AssertionError("no row for " + fileName);
    }

    /** A file already in Downloads and in the widget list. */
    private File seed(String name) throws Exception {
        File file = download(name);
        Widget_Images_Items items = new Widget_Images_Items();
        items.setUniqueID("id-" + name);
        items.setFileName(name);
        items.setFilePath(file.getAbsolutePath());
        // Every seeded entry is typed DOCUMENT whatever its extension, which is why the delete
        // test reads its rows back under that type.
        items.setFileType("DOCUMENT");
        items.setDateTime_created("04/04/2026 12:00:00");
        spHelperImgList.addNewImage(app(), items);
        return file;
    }

    /**
     * Counts statistics rows with the given status, such as "Keep It" or "Delete".
     */
    private int records(String status) {
        return dbHelper.getNumberOfKeepDeleteFromTable("images_statistics", status);
    }

    @Test
    public void aNewDownloadIsListedWithItsType() throws Exception {
        startWidget();
        for (String name : new String[]{"photo.jpg", "song.mp3", "clip.mp4", "notes.pdf"})
            download(name);

        // The entries can appear later than the file writes. This polls for up to 10000 ms,
        // sleeping 50 ms and idling each turn, until four entries exist.
        long until = System.currentTimeMillis() + 10000;
        while (spHelperImgList.getWidgetList(app()).size() < 4 && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            TestApp.idle();
        }
        Map<String, String> types = new HashMap<>();
        for (Widget_Images_Items items : spHelperImgList.getWidgetList(app())) {
            types.put(items.getFileName(), items.getFileType());
            assertEquals(new File(downloads, items.getFileName()).getAbsolutePath(), items.getFilePath());
            // Each entry has the absolute Downloads path and a creation time written as
            // two-digit/two-digit/four-digit date and hh:mm:ss.
            assertTrue(items.getDateTime_created().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        }
        assertEquals("IMAGE", types.get("photo.jpg"));
        assertEquals("AUDIO", types.get("song.mp3"));
        assertEquals("VIDEO", types.get("clip.mp4"));
        assertEquals("DOCUMENT", types.get("notes.pdf"));
        assertEquals(4, panelList().getAdapter().getItemCount());

        // A freshly launched dashboard counts the same four entries.
        TextView downloadsOnDashboard = TestApp.launchMain().get().findViewById(R.id.tv_noOfDownloads);
        assertEquals("4", downloadsOnDashboard.getText().toString());
    }

    @Test
    public void keepItRecordsTheCheckedEntryAndDropsItFromTheList() throws Exception {
        seed("a.txt");
        seed("b.txt");
        startWidget();

        check("a.txt");
        // Scrolled off and back, the row comes back in a new holder, still checked.
        RecyclerView list = panelList();
        // Binding position 0 into a newly created holder has to restore the checkbox from the
        // item's own state, not from a reused view.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals("a.txt", ((TextView) holder.itemView.findViewById(R.id.tvFileName)).getText().toString());
        assertTrue(((CheckBox) holder.itemView.findViewById(R.id.chkBox)).isChecked());
        widget.findViewById(R.id.btn_keepIt).performClick();

        assertEquals(1, panelList().getAdapter().getItemCount());
        assertEquals("b.txt", spHelperImgList.getWidgetList(app()).get(0).getFileName());
        // Keeping drops a.txt from the list and writes one Keep It row. The file itself stays on
        // disk, and showAd is set for the dashboard to consume.
        assertEquals(1, records("Keep It"));
        assertTrue(new File(downloads, "a.txt").exists());
        assertTrue(new SPHelper(app()).getBoolean("showAd"));
    }

    @Test
    public void keepItWithNothingCheckedChangesNothing() throws Exception {
        seed("a.txt");
        startWidget();

        widget.findViewById(R.id.btn_keepIt).performClick();
        // With no row checked, neither Keep It nor btn_delete2 changes anything: no list change,
        // no statistics row and no ad flag.
        widget.findViewById(R.id.btn_delete2).performClick();

        assertEquals(1, panelList().getAdapter().getItemCount());
        assertEquals(0, dbHelper.getNumberOfRowsFromTable("images_statistics"));
        assertFalse(new SPHelper(app()).getBoolean("showAd"));
    }

    @Test
    public void deleteAfterFiveMinutesSchedulesOneAlarmThatDeletesTheFiles() throws Exception {
        File a = seed("a.txt"), b = seed("b.txt");
        // c.txt stays unchecked and is the one row left after the delete.
        seed("c.txt");
        startWidget();
        AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);

        check("a.txt");
        check("b.txt");
        long now = System.currentTimeMillis();
        widget.findViewById(R.id.btn_delete1).performClick();

        assertEquals(1, panelList().getAdapter().getItemCount());
        assertEquals(2, records("Delete"));
        // Index 1 of the returned list is cast to the JSON rows for the type, and each of those
        // rows must carry the 5 Minute condition.
        JSONArray rows = (JSONArray) dbHelper.getAllImagesFromDB("DOCUMENT").get(1);
        for (int i = 0; i < rows.length(); i++)
            assertEquals("5 Minute", rows.getJSONObject(i).getString("keep_Delete_Condition"));
        List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<>();
        // The dashboard's restart alarm is also scheduled, so alarms are filtered by target class
        // and only the delete alarm is counted.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms())
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
                    .equals(DeleteFile_BroadCast_Receiver.class.getName()))
                alarms.add(alarm);
        assertEquals(1, alarms.size());
        // The trigger must be 300000 ms after the click, with 2000 ms allowed for the time the
        // click takes.
        assertTrue(Math.abs(alarms.get(0).getTriggerAtMs() - now - 300000) < 2000);

        // Firing the alarm reaches the same receiver that DeleteFileReceiverTest covers, which
        // deletes both checked files and posts one notice.
        shadowOf(alarmManager).fireAlarm(alarms.get(0));
        TestApp.idle();

        assertFalse(a.exists());
        assertFalse(b.exists());
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Files Deleted!", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your 2 files deleted after 5 mins 0 secs", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void stoppingCountsTheStopAndTheRestartReceiverStartsItAgain() {
        startWidget();
        int before = spHelperImgList.getServiceStopCounter(app());
        // Started services are cleared, so any service seen after destroy can only come from the
        // restart.
        TestApp.forgetStartedServices();

        controller.destroy();
        TestApp.idle();

        // Destroying the service raises the stop counter by exactly one.
        assertEquals(before + 1, spHelperImgList.getServiceStopCounter(app()));
        Intent restart = shadowOf(app()).getNextStartedService();
        assertNotNull(restart);
        assertEquals(FloatingViewService.class.getName(), restart.getComponent().getClassName());
        // A second started service would mean the restart ran twice.
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void theTenMinuteAlarmStartsTheWidgetAgainAndArmsTheNextOne() {
        TestApp.launchMain();
        // Launching the dashboard schedules the restart alarm. Clearing started services ensures
        // that the service asserted below came from that alarm.
        TestApp.forgetStartedServices();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm restart = alarms.peekNextScheduledAlarm();

        alarms.fireAlarm(restart);
        TestApp.idle();

        assertEquals(FloatingViewService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // After firing, another restart alarm is pending, so the restarts keep repeating.
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertNotNull(next);
        assertEquals(Restart_FloatingService_Broadcast_Receiver.class.getName(),
                shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
    }
}
