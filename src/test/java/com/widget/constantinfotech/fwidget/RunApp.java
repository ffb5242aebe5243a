/*
 * Starts the dashboard from the package's own launch intent, then runs the floating widget service
 * from the intent the dashboard queued, so both see the same stored state. The output is
 * standard-out lines read from the dashboard's views and the widget list, plus an image drawn from
 * the activity's decor view at the configured 360x640 dp, xhdpi screen.
 */
package com.widget.constantinfotech.fwidget;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.widget.constantinfotech.fwidget.Widget_Images.SPHelper_IMG_LIST;
import com.widget.constantinfotech.fwidget.Widget_Images.Widget_Images_Items;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn -B test -Dtest=RunApp`. Opens MainActivity as the launcher does, with the
 * permissions and the overlay allowed as a user grants them, starts the floating widget service
 * from the intent MainActivity sends, prints the dashboard and the widget's list, and saves the
 * main screen as target/main_screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // All four permissions are granted before launch because the dashboard finishes on any
        // denial, as MainActivityTest shows.
        shadowOf(app).grantPermissions(Manifest.permission.WAKE_LOCK, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.GET_TASKS);
        ShadowSettings.setCanDrawOverlays(true);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs the activity through to resumed and visible, so its views are filled and laid
        // out before they are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        Intent serviceIntent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(FloatingViewService.class, serviceIntent).create().startCommand(0, 1);

        System.out.println("== " + text(activity, R.id.toolbar_title) + " ==");
        System.out.println("Number of downloads: " + text(activity, R.id.tv_noOfDownloads));
        System.out.println("Kept: " + text(activity, R.id.tv_keepNumber));
        System.out.println("Deleted: " + text(activity, R.id.tv_deletedNumber));
        System.out.println("Deleted %: " + ((ArcProgress) activity.findViewById(R.id.arc_progress)).getProgress());
        System.out.println("Floating widget service started: " + serviceIntent.getComponent().getClassName());
        System.out.println("Floating widget list:");
        // Prints each entry in the stored widget list as its type then its path.
        for (Widget_Images_Items items : new SPHelper_IMG_LIST().getWidgetList(app))
            System.out.println("  " + items.getFileType() + "  " + items.getFilePath());

        View decor = activity.getWindow().getDecorView();
        // The decor view's laid-out width and height size the bitmap. NATIVE graphics mode makes
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path, so it resolves against the working directory the tests run in.
        File png = new File("target/main_screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen saved to " + png.getAbsolutePath());
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
