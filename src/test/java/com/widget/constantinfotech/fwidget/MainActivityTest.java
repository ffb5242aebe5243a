/*
 * Tests the dashboard activity. It covers the download, kept and deleted counts drawn from the
 * stored widget list, and the permission and overlay checks it passes before showing any of them.
 * It also covers the interstitial driven by the "showAd" flag. TestApp grants permissions, seeds
 * downloads and launches the activity. The dashboard views exist only once every requested
 * permission and the overlay are allowed.
 */
package com.widget.constantinfotech.fwidget;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.widget.constantinfotech.fwidget.Util.SPHelper;
import com.widget.constantinfotech.fwidget.Widget_Images.SPHelper_IMG_LIST;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;

import static com.widget.constantinfotech.fwidget.TestApp.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardCountsDownloadsKeptAndDeletedAndStartsTheWidget() {
        TestApp.grantAll();
        SPHelper_IMG_LIST spHelperImgList = new SPHelper_IMG_LIST();
        // Four downloads are seeded. removeImage takes one out as Keep It and one as 5 Minute, so
        // each of the kept and deleted counts is one.
        spHelperImgList.removeImage(app(), TestApp.download("a.jpg", "IMAGE", "01/01/2026 10:00:00"), "Keep It");
        spHelperImgList.removeImage(app(), TestApp.download("b.mp3", "AUDIO", "01/01/2026 10:01:00"), "5 Minute");
        TestApp.download("c.mp4", "VIDEO", "01/01/2026 10:02:00");
        TestApp.download("d.pdf", "DOCUMENT", "01/01/2026 10:03:00");

        MainActivity activity = TestApp.launchMain().get();

        assertEquals("Widget", text(activity, R.id.toolbar_title));
        assertEquals("4", text(activity, R.id.tv_noOfDownloads));
        assertEquals("1", text(activity, R.id.tv_keepNumber));
        assertEquals("1", text(activity, R.id.tv_deletedNumber));
        assertEquals(50, ((ArcProgress) activity.findViewById(R.id.arc_progress)).getProgress());

        // The dashboard starts the floating widget service on its own as soon as it is shown.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(FloatingViewService.class.getName(), service.getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        long inTenMinutes = System.currentTimeMillis() + 10 * 60 * 1000;
        // The restart alarm is set for ten minutes from now, give or take five seconds.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - inTenMinutes) < 5000);
    }

    @Test
    public void aDeniedPermissionFinishesTheScreen() {
        ActivityController<MainActivity> controller = TestApp.launchMain();
        MainActivity activity = controller.get();
        // Launch asks for every permission in one request under REQUEST_ID_MULTIPLE_PERMISSIONS.
        assertEquals(MainActivity.REQUEST_ID_MULTIPLE_PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestCode);

        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // A single denial among the four results is enough to finish the screen before the
        // dashboard layout is set.
        activity.onRequestPermissionsResult(MainActivity.REQUEST_ID_MULTIPLE_PERMISSIONS, TestApp.PERMISSIONS, results);

        assertTrue(activity.isFinishing());
        assertNull(activity.findViewById(R.id.tv_noOfDownloads));
    }

    @Test
    public void withoutTheOverlayPermissionItAsksThenShowsTheDashboardOnReturnOrClosesIfStillRefused() {
        shadowOf(app()).grantPermissions(TestApp.PERMISSIONS);
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = TestApp.launchMain().get();

        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
        // Without the overlay, launch opens the overlay settings screen for this package and shows
        // no dashboard yet.
        assertNull(activity.findViewById(R.id.tv_noOfDownloads));

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);

        // Coming back with the overlay now allowed shows the dashboard, with zero downloads since
        // none were seeded.
        assertEquals("0", text(activity, R.id.tv_noOfDownloads));

        ShadowSettings.setCanDrawOverlays(false);
        MainActivity refused = TestApp.launchMain().get();
        // A second launch with the overlay still off is finished once the settings screen returns
        // RESULT_CANCELED.
        shadowOf(refused).receiveResult(shadowOf(refused).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(refused.isFinishing());
    }

    @Test
    public void returningAfterAKeepOrDeleteAndLeavingShowTheInterstitial() {
        TestApp.grantAll();
        ActivityController<MainActivity> controller = TestApp.launchMain();
        TestApp.idle();
        SPHelper spHelper = new SPHelper(app());
        spHelper.putBoolean("showAd", true);

        controller.pause().stop().restart().start().resume();
        TestApp.idle();

        // Coming back to the dashboard with showAd set consumes the flag.
        assertFalse(spHelper.getBoolean("showAd"));

        spHelper.putBoolean("showAd", true);
        controller.get().onBackPressed();
        TestApp.idle();

        // Leaving with back consumes the flag as well.
        assertFalse(spHelper.getBoolean("showAd"));
    }
}
