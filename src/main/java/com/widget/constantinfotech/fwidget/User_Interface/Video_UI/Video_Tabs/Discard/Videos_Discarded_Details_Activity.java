/*
 * Shows the details of one discarded or kept video from values passed in the launching intent's
 * extras. onCreate must find the views and create the helper before filling them, and must read
 * the extras before setDataToComponents, because that method uses both the bundle field and the
 * view fields. The keep/delete timestamp is shown as a dd/MM/yyyy HH:mm:ss date. Kept videos also
 * show a thumbnail and hide the delete-condition block, while deleted ones show the condition
 * text.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Video_UI.Video_Tabs.Discard;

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

public class Videos_Discarded_Details_Activity extends AppCompatActivity{

    private Toolbar toolbar;
    /**
     * Set from the intent extras; its keys match those the discarded list writes when a row is
     * tapped.
     */
    private Bundle bundle;
    private CommonHelper cmnHelper;

    private ImageView iv_image;
    private TextView tv_videoName, tv_videoPath, tv_videoKeepDelDTime, tv_videoDeleteAfter, tv_videoCreatedDate, tv_videoStatus, tv_keepIt;
    private LinearLayout linlayout_deleteCondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos_discarded_details_activity);

        initComponents();
        initObjects();
        initToolbar();
        getIntentData();

        setDataToComponents();
    }

    private void initObjects() {

        cmnHelper = new CommonHelper(Videos_Discarded_Details_Activity.this);
    }

    private void setDataToComponents() {

        // A missing boolean key reads as false, so with both keys absent both branches below are
        // skipped.
        boolean isKept = bundle.getBoolean("isKept");
        boolean isDeleted = bundle.getBoolean("isDeleted");

        String fileName =  bundle.getString("fileName");
        String filePath =  bundle.getString("filePath");
        String fileAdded =  bundle.getString("fileAdded");

        String fileKeepDelete =  bundle.getString("fileKeepDelete");
        String fileKeepDeleteDatetime =  bundle.getString("fileKeepDeleteDatetime");

        String fileDeleteCond =  bundle.getString("fileDeleteCond");


        // The timestamp must be a digit string of epoch milliseconds, or parseLong throws.
        long millisecond = Long.parseLong(fileKeepDeleteDatetime);

        // Formatted in the device's default time zone.
        String dateString = DateFormat.format("dd/MM/yyyy HH:mm:ss", new Date(millisecond)).toString();

        tv_videoName.setText(""+fileName);
        tv_videoPath.setText(""+filePath);
        tv_videoCreatedDate.setText(""+fileAdded);

        tv_videoStatus.setText(""+fileKeepDelete);
        tv_videoKeepDelDTime.setText(""+dateString);

        if(isKept){
            iv_image.setVisibility(View.VISIBLE);
            // INVISIBLE hides the block but keeps its space in the layout, unlike GONE.
            linlayout_deleteCondition.setVisibility(View.INVISIBLE);
            tv_keepIt.setText("Video Kept (Date & Time)");

            Bitmap bmImg = cmnHelper.getVideoBitmapFromPath(filePath);
            iv_image.setImageBitmap(bmImg);
        }
        if(isDeleted){
            tv_videoDeleteAfter.setText(""+fileDeleteCond);
        }

    }

    private void getIntentData() {

        bundle = getIntent().getExtras();
    }

    private void initComponents() {

        iv_image = findViewById(R.id.iv_image);
        tv_videoName = findViewById(R.id.tv_videoName);
        tv_videoPath = findViewById(R.id.tv_videoPath);
        tv_videoCreatedDate = findViewById(R.id.tv_videoCreatedDate);
        tv_videoStatus = findViewById(R.id.tv_videoStatus);
        tv_videoKeepDelDTime = findViewById(R.id.tv_videoKeepDelDTime);
        tv_videoDeleteAfter = findViewById(R.id.tv_videoDeleteAfter);
        tv_keepIt = findViewById(R.id.tv_keepIt);
        linlayout_deleteCondition = findViewById(R.id.linlayout_deleteCondition);
    }

    private void initToolbar() {

        toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        toolbar_title.setText("Widget - Videos");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item closes the screen, including the toolbar's up arrow enabled in
        // initToolbar.
        finish();
        return true;
    }
}
