/*
 * Static helpers that drive the Robolectric application the way a user would: they grant the
 * manifest permissions and overlay drawing, start MainActivity from the launcher intent, clear
 * recorded service starts, run pending main-looper tasks, and store download entries through
 * SPHelper_IMG_LIST.
 */
package com.widget.constantinfotech.fwidget;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.widget.constantinfotech.fwidget.Widget_Images.SPHelper_IMG_LIST;
import com.widget.constantinfotech.fwidget.Widget_Images.Widget_Images_Items;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user does: grants, launcher start, stored downloads. */
final class TestApp {

    static final String[] PERMISSIONS = {Manifest.permission.WAKE_LOCK, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_CALENDAR, Manifest.permission.GET_TASKS};

    private TestApp() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void grantAll() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        // Overlay drawing is a Settings check rather than a runtime permission, so it is granted
        // through ShadowSettings.
        ShadowSettings.setCanDrawOverlays(true);
    }

    static ActivityController<MainActivity> launchMain() {
        // Starting from the package's launch intent gives MainActivity the intent it would get
        // from the home screen.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    static void forgetStartedServices() {
        // Each call removes one recorded start, so the loop ends with the queue empty and later
        // checks see only new starts.
        while (shadowOf(app()).getNextStartedService() != null) {
            // drop each recorded start
        }
    }

    static void idle() {
        // Runs the main-looper tasks that are due now, such as callbacks posted with a Handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores an entry the way the floating widget does on a new download. */
    static Widget_Images_Items download(String name, String type, String created) {
        Widget_Images_Items items = new Widget_Images_Items();
        // The unique ID comes from the name, so "a.jpg" gets "id-a.jpg".
        items.setUniqueID("id-" + name);
        items.setFileID(name);
        items.setFileName(name);
        items.setFilePath("/sdcard/Download/" + name);
        items.setFileType(type);
        items.setDateTime_created(created);
        new SPHelper_IMG_LIST().addNewImage(app(), items);
        return items;
    }
}
