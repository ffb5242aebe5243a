/*
 * Shows the details of one discarded audio entry, passed in through the launching Intent's extras.
 * onCreate runs ordered steps: helper, toolbar, views, extras, then filling the views.
 * setDataToComponents needs both the views and the bundle, so it must stay last. A kept entry
 * hides the delete-condition row, relabels the time caption and shows a bitmap built from its
 * path; a deleted entry shows its condition text.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Audio_UI.Audio_Tabs.Discard;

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

public class Audio_Discarded_Details_Activity extends AppCompatActivity
{
    //region Declaration

    //region Declaration : Toolbar
    private Toolbar toolbar;
    //endregion

    //region Declaration : Components
    private TextView tv_audioName, tv_audioPath, tv_audioCreatedDate, tv_audioStatus, tv_audioKeepDelDTime, tv_audioDeleteAfter, tv_keepIt;
    private ImageView iv_image;
    private LinearLayout linlayout_deleteCondition;
    //endregion

    //region Declaration : Objects
    private Bundle bundle;
    /**
     * Used only to build the kept entry's bitmap from its file path.
     */
    private CommonHelper cmnHelper;
    //endregion

    //endregion


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.audio_discarded_details_activity);

        //region dev01
        initObjects();
        initToolbar();
        initComponents();
        getIntentData();
        setDataToComponents();
        //endregion

    }

    //region dev01
    private void initObjects()
    {
        cmnHelper = new CommonHelper(Audio_Discarded_Details_Activity.this);
    }

    private void setDataToComponents()
    {
        // getBoolean gives false for a missing key, so an entry without these flags shows neither
        // the kept nor the deleted details.
        boolean isKept = bundle.getBoolean("isKept");
        boolean isDeleted = bundle.getBoolean("isDeleted");

        String fileName = bundle.getString("fileName");
        String filePath = bundle.getString("filePath");
        String fileAdded = bundle.getString("fileAdded");
        String fileKeepDelete = bundle.getString("fileKeepDelete");
        String fileKeepDeleteDatetime = bundle.getString("fileKeepDeleteDatetime");
        String fileDeleteCond = bundle.getString("fileDeleteCond");

        // The keep/delete time must be epoch milliseconds as text; parseLong throws on null or
        // non-numeric input and onCreate fails. The pattern gives day/month/four-digit year with
        // 24-hour time, in the device's time zone.
        long millisecond = Long.parseLong(fileKeepDeleteDatetime);
        String dateString = DateFormat.format("dd/MM/yyyy HH:mm:ss", new Date(millisecond)).toString();

        //Data
        tv_audioName.setText("" + fileName);
        tv_audioPath.setText("" + filePath);
        tv_audioCreatedDate.setText("" + fileAdded);
        tv_audioStatus.setText("" + fileKeepDelete);
        tv_audioKeepDelDTime.setText("" + dateString);

        if (isKept)
        {
            iv_image.setVisibility(View.VISIBLE);
            // INVISIBLE hides the condition row but keeps its space in the layout, unlike GONE.
            linlayout_deleteCondition.setVisibility(View.INVISIBLE);
            tv_keepIt.setText("Audio Kept (Date & Time)");

            Bitmap bmImg = cmnHelper.getAudioBitmapFromPath(filePath);
            iv_image.setImageBitmap(bmImg);
        }

        if (isDeleted)
        {
            tv_audioDeleteAfter.setText("" + fileDeleteCond);
        }
    }

    private void getIntentData()
    {
        // getExtras returns null when the Intent carries no extras; the first bundle read in
        // setDataToComponents would then throw.
        bundle = getIntent().getExtras();
    }

    private void initComponents()
    {
        iv_image = findViewById(R.id.iv_image);

        tv_audioName = findViewById(R.id.tv_audioName);
        tv_audioPath = findViewById(R.id.tv_audioPath);
        tv_audioCreatedDate = findViewById(R.id.tv_audioCreatedDate);
        tv_audioStatus = findViewById(R.id.tv_audioStatus);
        tv_audioKeepDelDTime = findViewById(R.id.tv_audioKeepDelDTime);
        tv_audioDeleteAfter = findViewById(R.id.tv_audioDeleteAfter);
        tv_keepIt = findViewById(R.id.tv_keepIt);

        linlayout_deleteCondition = findViewById(R.id.linlayout_deleteCondition);
    }

    private void initToolbar()
    {
        toolbar = findViewById(R.id.toolbar);

        // The toolbar's own title is cleared so only the custom toolbar_title view shows text.
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        toolbar_title.setText("Widget - Audio");
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar set just above, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every menu item, the Up arrow included, just closes this screen and returns to the one
        // below it.
        finish();
        return true;
    }
    //endregion

}
