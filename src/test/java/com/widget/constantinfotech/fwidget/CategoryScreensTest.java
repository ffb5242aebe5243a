/*
 * Walks the dashboard's four tiles through Robolectric with native graphics, so bitmaps hold real
 * pixels. Each test loops over TYPES and seeds entries through TestApp.download and
 * SPHelper_IMG_LIST.removeImage. It then opens the screen a tile starts, switches the pager to a
 * tab and reads the views of that tab's fragment or of a tapped row's details screen. Data is
 * seeded before openScreen, because each call launches a fresh dashboard and screen that can pick
 * it up.
 */
package com.widget.constantinfotech.fwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.widget.constantinfotech.fwidget.User_Interface.Audio_UI.Audio_Tabs.Available.Audio_Available_Fragment;
import com.widget.constantinfotech.fwidget.User_Interface.Audio_UI.Audio_Tabs.Discard.Audio_Discarded_Fragment;
import com.widget.constantinfotech.fwidget.User_Interface.Document_UI.Documents_tabs.Available.Documents_Available_Fragment;
import com.widget.constantinfotech.fwidget.User_Interface.Document_UI.Documents_tabs.Discarded.Documents_Discarded_Fragment;
import com.widget.constantinfotech.fwidget.User_Interface.Images_UI.Images_Tabs.Available.Images_Available_Fragment;
import com.widget.constantinfotech.fwidget.User_Interface.Images_UI.Images_Tabs.Discard.Images_Discarded_Fragment;
import com.widget.constantinfotech.fwidget.User_Interface.Video_UI.Video_Tabs.Available.Videos_Available_Fragment;
import com.widget.constantinfotech.fwidget.User_Interface.Video_UI.Video_Tabs.Discard.Videos_Discarded_Fragment;
import com.widget.constantinfotech.fwidget.Widget_Images.SPHelper_IMG_LIST;
import com.widget.constantinfotech.fwidget.Widget_Images.Widget_Images_Items;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static com.widget.constantinfotech.fwidget.TestApp.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four tiles, their tabs, lists and details screens, as a user taps through them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryScreensTest {

    /**
     * One category's fixture: the tile to tap, the expected toolbar title, the stored type key, a
     * different key used as noise, a file extension, the two tab fragments and the details-screen
     * view IDs.
     */
    private static final class Type {
        final int tile;
        final String title, key, other, ext;
        final Class<? extends Fragment> available, discarded;
        final int[] details;   // name, path, created, status, keep/delete time, delete condition

        Type(int tile, String title, String key, String other, String ext, Class<? extends Fragment> available,
             Class<? extends Fragment> discarded, int... details) {
            this.tile = tile;
            this.title = title;
            this.key = key;
            this.other = other;
            this.ext = ext;
            this.available = available;
            this.discarded = discarded;
            this.details = details;
        }
    }

    /**
     * Each type's other key is the next type in the cycle IMAGE, AUDIO, VIDEO, DOCUMENT, so every
     * available-tab check has one foreign entry that must be left out.
     */
    private static final List<Type> TYPES = Arrays.asList(
            new Type(R.id.linlayout_images, "Widget - Images", "IMAGE", "AUDIO", ".jpg",
                    Images_Available_Fragment.class, Images_Discarded_Fragment.class,
                    R.id.tv_imageName, R.id.tv_imagePath, R.id.tv_imageCreatedDate, R.id.tv_imageStatus,
                    R.id.tv_imageKeepDelDTime, R.id.tv_imageDeleteAfter),
            new Type(R.id.linlayout_audios, "Widget - Audio", "AUDIO", "VIDEO", ".mp3",
                    Audio_Available_Fragment.class, Audio_Discarded_Fragment.class,
                    R.id.tv_audioName, R.id.tv_audioPath, R.id.tv_audioCreatedDate, R.id.tv_audioStatus,
                    R.id.tv_audioKeepDelDTime, R.id.tv_audioDeleteAfter),
            new Type(R.id.linlayout_videos, "Widget - Videos", "VIDEO", "DOCUMENT", ".mp4",
                    Videos_Available_Fragment.class, Videos_Discarded_Fragment.class,
                    R.id.tv_videoName, R.id.tv_videoPath, R.id.tv_videoCreatedDate, R.id.tv_videoStatus,
                    R.id.tv_videoKeepDelDTime, R.id.tv_videoDeleteAfter),
            new Type(R.id.linlayout_documents, "Widget - Documents", "DOCUMENT", "IMAGE", ".pdf",
                    Documents_Available_Fragment.class, Documents_Discarded_Fragment.class,
                    R.id.tv_docName, R.id.tv_docPath, R.id.tv_docCreatedDate, R.id.tv_docStatus,
                    R.id.tv_docKeepDelDTime, R.id.tv_docDeleteAfter));

    @Before
    public void grant() {
        // Runs TestApp.grantAll before each test so the screens start with permissions granted.
        TestApp.grantAll();
    }

    private static void clearData() {
        // commit writes synchronously, so the next screen sees an empty list; the Statistics.db
        // database is dropped as well.
        app().getSharedPreferences(SPHelper_IMG_LIST.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        app().deleteDatabase("Statistics.db");
    }

    /** Taps the type's tile on a freshly opened dashboard and opens the screen it asks for. */
    private static ActivityController<? extends Activity> openScreen(Type type) {
        MainActivity main = TestApp.launchMain().get();
        // The tile click only starts an intent; the activity it names is then built by hand from
        // that intent.
        main.findViewById(type.tile).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // setup takes the screen through create, start, resume and visible, so its views are laid
        // out before they are read.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(classOf(intent), intent).setup();
        TestApp.idle();
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test instead of surfacing as a checked exception.
            throw new AssertionError(e);
        }
    }

    private static View tab(ActivityController<? extends Activity> controller, Class<? extends Fragment> fragment, int page) {
        FragmentActivity screen = (FragmentActivity) controller.get();
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(page, false);
        TestApp.idle();
        // The pager may also hold the neighbouring page, so the fragment is found by class rather
        // than taken in order.
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (fragment.isInstance(f))
                return f.getView();
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean shows(ImageView view, int drawable) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Compares pixels with the decoded resource, which relies on the real bitmaps that native
        // graphics mode provides.
        return shown.sameAs(BitmapFactory.decodeResource(app().getResources(), drawable));
    }

    @Test
    public void eachTileOpensItsScreenWithTitleTabsAndUpArrow() {
        for (Type type : TYPES) {
            FragmentActivity screen = (FragmentActivity) openScreen(type).get();
            // The title is read from the toolbar's own text view, found through the window's root
            // view.
            assertEquals(type.title, text(screen.getWindow().getDecorView(), R.id.toolbar_title));
            ViewPager pager = screen.findViewById(R.id.viewPager);
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals("Available", pager.getAdapter().getPageTitle(0));
            assertEquals("Discarded", pager.getAdapter().getPageTitle(1));

            // The home item stands for the up arrow, whose handler finishes the screen.
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void availableTabListsThatTypesDownloadsNewestFirstOrNoData() {
        for (Type type : TYPES) {
            clearData();
            View empty = tab(openScreen(type), type.available, 0);
            // With nothing stored, the tab shows its no-data message.
            assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_noData).getVisibility());

            // Two entries of the type around one of another type: the list must drop the foreign
            // entry and put the later 02/02 entry above the 01/02 one.
            TestApp.download("first" + type.ext, type.key, "01/02/2026 09:00:00");
            TestApp.download("other.bin", type.other, "01/02/2026 09:30:00");
            TestApp.download("second" + type.ext, type.key, "02/02/2026 10:00:00");

            View tab = tab(openScreen(type), type.available, 0);
            assertEquals(View.GONE, tab.findViewById(R.id.tv_noData).getVisibility());
            RecyclerView list = tab.findViewById(R.id.recyclerView);
            assertEquals(2, list.getAdapter().getItemCount());
            View top = list.getChildAt(0);
            assertEquals("second" + type.ext, text(top, R.id.tv_fileName));
            // The expected path is where TestApp.download files its entries.
            assertEquals("/sdcard/Download/second" + type.ext, text(top, R.id.tv_filePath));
            assertEquals("02/02/2026 10:00:00", text(top, R.id.tv_date));
            assertEquals("first" + type.ext, text(list.getChildAt(1), R.id.tv_fileName));
        }
    }

    @Test
    public void discardedTabShowsKeptAndPendingDeleteAndATapOpensTheDetails() throws IOException {
        // The kept image is a real 1200x900 PNG on disk, larger than the screen, so its preview is
        // decoded from the file at a reduced size.
        File png = new File(app().getFilesDir(), "kept.jpg");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG ignores the quality value of 100; the file holds the full 1200 by 900 bitmap.
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SPHelper_IMG_LIST spHelperImgList = new SPHelper_IMG_LIST();
        for (Type type : TYPES) {
            Widget_Images_Items kept = TestApp.download("kept" + type.ext, type.key, "03/03/2026 08:00:00");
            // Only the image type points at the real file, so only its preview is checked below.
            if (type.key.equals("IMAGE"))
                kept.setFilePath(png.getPath());
            spHelperImgList.removeImage(app(), kept, "Keep It");
            // For each type, one entry is kept and one is removed with the "5 Minute" condition.
            // The removed one is created five minutes later, so it sorts first.
            spHelperImgList.removeImage(app(), TestApp.download("gone" + type.ext, type.key, "03/03/2026 08:05:00"), "5 Minute");
        }
        for (Type type : TYPES) {
            ActivityController<? extends Activity> screen = openScreen(type);
            // The discarded fragment lives on page 1.
            View tab = tab(screen, type.discarded, 1);
            RecyclerView list = tab.findViewById(R.id.recyclerView);
            // Each screen lists only its own type, so of the eight seeded entries it shows two.
            assertEquals(2, list.getAdapter().getItemCount());

            View deleted = list.getChildAt(0);
            assertEquals("gone" + type.ext, text(deleted, R.id.tv_fileName));
            // The dustbin icon marks a pending delete; the diskette below marks a kept entry.
            assertTrue(shows((ImageView) deleted.findViewById(R.id.iv_color), R.drawable.open_dustbin));
            // Two seconds let the countdown tick, so the timer is visible.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.VISIBLE, deleted.findViewById(R.id.tv_timer).getVisibility());
            // A five-minute countdown reads below 5:00, so its minute digit is 0 to 4.
            assertTrue(text(deleted, R.id.tv_timer).matches("[0-4]:\\d{1,2}"));

            View kept = list.getChildAt(1);
            assertEquals("kept" + type.ext, text(kept, R.id.tv_fileName));
            assertTrue(shows((ImageView) kept.findViewById(R.id.iv_color), R.drawable.diskette));
            assertEquals(View.GONE, kept.findViewById(R.id.tv_timer).getVisibility());

            View details = tapRow(list, 0);
            assertEquals("gone" + type.ext, text(details, type.details[0]));
            assertEquals("/sdcard/Download/gone" + type.ext, text(details, type.details[1]));
            assertEquals("03/03/2026 08:05:00", text(details, type.details[2]));
            assertEquals("Delete", text(details, type.details[3]));
            // Same pattern as the created time, dd/MM/yyyy HH:mm:ss.
            assertTrue(text(details, type.details[4]).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
            assertEquals("5 Minute", text(details, type.details[5]));
            assertEquals(type.title, text(details, R.id.toolbar_title));

            details = tapRow(list, 1);
            assertEquals("kept" + type.ext, text(details, type.details[0]));
            assertEquals("Keep It", text(details, type.details[3]));
            assertEquals(View.VISIBLE, details.findViewById(R.id.iv_image).getVisibility());
            // INVISIBLE hides the condition row for a kept entry while keeping its space.
            assertEquals(View.INVISIBLE, details.findViewById(R.id.linlayout_deleteCondition).getVisibility());
            if (type.key.equals("IMAGE")) {
                Bitmap preview = ((BitmapDrawable) ((ImageView) details.findViewById(R.id.iv_image)).getDrawable()).getBitmap();
                assertTrue(preview.getWidth() < 1200);
                // Checks that the 4:3 ratio survived the downscale: a 600 by 450 preview gives
                // 1800 on both sides.
                assertEquals(preview.getWidth() * 3, preview.getHeight() * 4);
            }

            // Leaving the screen stops the row's countdown.
            screen.pause().stop().destroy();
            // The timer text is read after destroy and must not change over the next three
            // seconds.
            String left = text(deleted, R.id.tv_timer);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(left, text(deleted, R.id.tv_timer));
        }
    }

    /** A single tap on the row, then the screen that tap starts. */
    private static View tapRow(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        // Row bounds are in the list's coordinates, the same frame the events are dispatched in,
        // so x and y hit the row's centre.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Releasing 50 ms after pressing, at the same point, reads as a single tap, not a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // The tap only starts an intent; the details screen is built from it, and its window's
        // root view is returned.
        Activity details = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        TestApp.idle();
        return details.getWindow().getDecorView();
    }
}
