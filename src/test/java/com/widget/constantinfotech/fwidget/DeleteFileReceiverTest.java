/*
 * Tests the receiver that the scheduled delete alarm fires. Each case builds the intent that alarm
 * would carry: absolute paths under "arrListPaths" and a delay in milliseconds, as a string, under
 * "seconds". It broadcasts that intent, then checks the files on disk, the notifications posted
 * and the media-scan broadcasts. The helper file creates the inputs and deliver sends them and
 * collects the result.
 */
package com.widget.constantinfotech.fwidget;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.widget.constantinfotech.fwidget.TestApp.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scheduled delete, as its alarm delivers it. */
@RunWith(RobolectricTestRunner.class)
public class DeleteFileReceiverTest {

    /**
     * Sends one delete broadcast and returns every notification posted so far, not only those from
     * this delivery, so callers that deliver more than once must read the last entry.
     */
    private List<Notification> deliver(String seconds, File... files) {
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files)
            paths.add(file.getAbsolutePath());
        Intent intent = new Intent(app(), DeleteFile_BroadCast_Receiver.class);
        intent.putStringArrayListExtra("arrListPaths", paths);
        intent.putExtra("seconds", seconds);
        app().sendBroadcast(intent);
        // The files and notifications are read only after TestApp.idle returns, so the assertions
        // see the receiver's finished work.
        TestApp.idle();
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Creates an empty file in the app's files directory and asserts it was new, so a leftover
     * file of the same name fails the test.
     */
    private static File file(String name) throws Exception {
        File file = new File(app().getFilesDir(), name);
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void deletesTheFilesAndNotifies() throws Exception {
        File a = file("a.jpg"), b = file("b.pdf");

        List<Notification> notifications = deliver("300000", a, b);

        assertFalse(a.exists());
        assertFalse(b.exists());
        assertEquals(1, notifications.size());
        assertEquals("Files Deleted!", notifications.get(0).extras.getString(Notification.EXTRA_TITLE));
        // 300000 ms is exactly 5 minutes, so seconds show as 0. The count 2 is the number of paths
        // sent.
        assertEquals("Your 2 files deleted after 5 mins 0 secs", notifications.get(0).extras.getString(Notification.EXTRA_TEXT));
        List<Intent> broadcasts = shadowOf(app()).getBroadcastIntents();
        // One scan broadcast is expected for each deleted path.
        long scans = broadcasts.stream().filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).count();
        assertEquals(2, scans);
    }

    @Test
    public void notifiesNothingWhenAFileCouldNotBeDeleted() throws Exception {
        File a = file("a.jpg");

        // The second path never exists, so its delete fails; the first file is still removed, yet
        // no notification is posted at all.
        List<Notification> notifications = deliver("300000", a, new File(app().getFilesDir(), "missing.mp3"));

        assertFalse(a.exists());
        assertTrue(notifications.isEmpty());
    }

    @Test
    public void theDelayIsWrittenInTheLargestUnitsWithSingularsForOne() throws Exception {
        List<String> expected = Arrays.asList(
                "Your 1 files deleted after 1 hr 0 mins 0 secs",
                "Your 1 files deleted after 7 days 0 hrs 0 mins 0 secs",
                "Your 1 files deleted after 1 day 1 hr 1 min 1 sec",
                "Your 1 files deleted after 59 secs");
        // Paired by index with the expected texts. 3600000 ms is exactly 1 hr. 604800000 ms is 7
        // days, with the zero hrs, mins and secs still written out. 90061000 is 86400000 + 3600000
        // + 60000 + 1000, one of each unit, so each unit takes its singular. 59000 is under a
        // minute, so only seconds appear.
        String[] delays = {"3600000", "604800000", "90061000", "59000"};
        for (int i = 0; i < delays.length; i++) {
            List<Notification> notifications = deliver(delays[i], file("f" + i));
            // Notifications pile up across the loop, so the newest one holds this delay's text.
            assertEquals(expected.get(i), notifications.get(notifications.size() - 1).extras.getString(Notification.EXTRA_TEXT));
        }
    }
}
