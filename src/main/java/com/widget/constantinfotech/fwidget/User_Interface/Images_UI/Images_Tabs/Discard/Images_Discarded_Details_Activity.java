/*
 * Shows the details of one discarded-image record, passed in the launching Intent's extras under
 * the keys that Images_Discarded_Fragment writes. onCreate sets the layout, finds the views, sets
 * up the toolbar, stores the extras and then fills the views. setDataToComponents must come last,
 * because it reads bundle and writes into the views found earlier. Selecting any toolbar menu
 * item, including the up arrow, closes the activity.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Images_UI.Images_Tabs.Discard;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.constantinfotech.fwidget.R;
import com.widget.constantinfotech.fwidget.Util.CommonHelper;

import java.util.Date;

public class Images_Discarded_Details_Activity extends AppCompatActivity {

    private Bundle bundle;
    private Toolbar toolbar;
    private LinearLayout linlayout_deleteCondition;
    private ImageView iv_image;
    private TextView tv_imageName, tv_imagePath, tv_imageCreatedDate, tv_imageStatus, tv_imageKeepDelDTime, tv_imageDeleteAfter, tv_keepIt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.images_discarded_details_activity);

        initComponents();
        initToolbar();
        getIntentData();
        setDataToComponents();
    }

    private void setDataToComponents() {
        // getBoolean returns false when the key is absent, so a missing flag counts as neither
        // kept nor deleted.
        boolean isKept = bundle.getBoolean("isKept");
        boolean isDeleted = bundle.getBoolean("isDeleted");
        String fileName = bundle.getString("fileName");
        String filePath = bundle.getString("filePath");
        String fileAdded = bundle.getString("fileAdded");
        String fileKeepDelete = bundle.getString("fileKeepDelete");
        String fileKeepDeleteDatetime = bundle.getString("fileKeepDeleteDatetime");
        String fileDeleteCond = bundle.getString("fileDeleteCond");


        // The keep/delete time arrives as epoch-millisecond text; parseLong throws if the value is
        // missing or not numeric.
        long millisecond = Long.parseLong(fileKeepDeleteDatetime);
        // android.text.format.DateFormat formats in the device's default time zone, using
        // day/month/year order and a 24-hour clock.
        String dateString = DateFormat.format("dd/MM/yyyy HH:mm:ss", new Date(millisecond)).toString();

        tv_imageName.setText("" + fileName);
        tv_imagePath.setText("" + filePath);
        tv_imageCreatedDate.setText("" + fileAdded);
        tv_imageStatus.setText("" + fileKeepDelete);
        tv_imageKeepDelDTime.setText("" + dateString);

        // A kept record shows its image and hides the delete-condition block; INVISIBLE still
        // keeps the block's space in the layout.
        if (isKept) {
            iv_image.setVisibility(View.VISIBLE);
            linlayout_deleteCondition.setVisibility(View.INVISIBLE);
            tv_keepIt.setText("Image Kept (Date & Time)");

            // The bitmap is decoded from the stored path; when decoding yields null, the image
            // view stays empty.
            Bitmap bmImg = new CommonHelper(this).getImageBitmapFromPath(filePath);
            iv_image.setImageBitmap(bmImg);
        }

        // Only deleted records get the condition text; for kept records the block is hidden and
        // its text is left as laid out.
        if (isDeleted) {
            tv_imageDeleteAfter.setText("" + fileDeleteCond);
        }

    }

    private void getIntentData() {
        // The activity needs extras: if the Intent carries none, bundle is null and
        // setDataToComponents cannot read it.
        bundle = getIntent().getExtras();

    }

    private void initComponents() {
        iv_image = findViewById(R.id.iv_image);
        tv_imageName = findViewById(R.id.tv_imageName);
        tv_imagePath = findViewById(R.id.tv_imagePath);
        tv_imageCreatedDate = findViewById(R.id.tv_imageCreatedDate);
        tv_imageStatus = findViewById(R.id.tv_imageStatus);
        tv_imageKeepDelDTime = findViewById(R.id.tv_imageKeepDelDTime);
        tv_imageDeleteAfter = findViewById(R.id.tv_imageDeleteAfter);
        tv_keepIt = findViewById(R.id.tv_keepIt);
        linlayout_deleteCondition = findViewById(R.id.linlayout_deleteCondition);

    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        toolbar_title.setText("Widget - Images");

        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, which gives getSupportActionBar a
        // bar to return here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
