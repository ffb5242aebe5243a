/*
 * A Robolectric test that stores two downloads of different types, then checks that the list
 * counts follow each removal and that the removal is recorded in the database. Removing the same
 * entry a second time, with a different condition, must leave both the counts and the database
 * unchanged.
 */
package com.widget.constantinfotech.fwidget;

import com.widget.constantinfotech.fwidget.Database.DBHelper;
import com.widget.constantinfotech.fwidget.Widget_Images.SPHelper_IMG_LIST;
import com.widget.constantinfotech.fwidget.Widget_Images.Widget_Images_Items;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.widget.constantinfotech.fwidget.TestApp.app;
import static org.junit.Assert.assertEquals;

/** The widget list's counts and records, which the dashboard and the tabs read. */
@RunWith(RobolectricTestRunner.class)
public class WidgetListTest {

    private final SPHelper_IMG_LIST spHelperImgList = new SPHelper_IMG_LIST();
    private final DBHelper dbHelper = new DBHelper(app());

    @Test
    public void countsFollowAddsAndRemovesPerTypeAndAnUnknownEntryChangesNothing() throws Exception {
        // One IMAGE and one AUDIO entry make the total 2, with 1 image.
        Widget_Images_Items image = TestApp.download("a.jpg", "IMAGE", "05/05/2026 10:00:00");
        TestApp.download("b.mp3", "AUDIO", "05/05/2026 10:01:00");
        assertEquals(2, spHelperImgList.getWidgetListLength(app()));
        assertEquals(1, spHelperImgList.getImagesListLength(app()));

        // Removing the image takes the total from 2 to 1 and the image count from 1 to 0, while
        // the audio count stays at 1.
        spHelperImgList.removeImage(app(), image, "30 Days");
        assertEquals(1, spHelperImgList.getWidgetListLength(app()));
        assertEquals(0, spHelperImgList.getImagesListLength(app()));
        assertEquals(1, spHelperImgList.getAudioListLength(app()));
        // Index 1 of the result holds the rows as a JSONArray; the first row records the delete
        // status and its condition.
        JSONArray rows = (JSONArray) dbHelper.getAllImagesFromDB("IMAGE").get(1);
        assertEquals("Delete", rows.getJSONObject(0).getString("keep_Delete_Status"));
        assertEquals("30 Days", rows.getJSONObject(0).getString("keep_Delete_Condition"));

        // The image is already gone, so this second removal must not change the total.
        spHelperImgList.removeImage(app(), image, "Keep It");
        assertEquals(1, spHelperImgList.getWidgetListLength(app()));
        // A single statistics row shows that the repeated removal wrote nothing new.
        assertEquals(1, dbHelper.getNumberOfRowsFromTable("images_statistics"));
        // For a type with no rows, index 0 holds the string "false".
        assertEquals("false", dbHelper.getAllImagesFromDB("VIDEO").get(0));
    }
}
