/*
 * Shows the full details of one discarded document, taken from the extras that the list fragment
 * puts on the launching Intent. onCreate must find the views, create the helper, set up the
 * toolbar and read the extras before setDataToComponents fills the screen, because that step uses
 * all of them. A kept document shows a document icon, hides the delete-condition block and
 * relabels the date caption. A deleted one shows its delete condition.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Document_UI.Documents_tabs.Discarded;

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

public class Documents_Discarded_Details_Activity extends AppCompatActivity {

    private CommonHelper cmnHelper;
    private Toolbar toolbar;

    private ImageView iv_image;
    private TextView tv_docName, tv_docPath, tv_docCreatedDate, tv_docStatus, tv_docKeepDelDTime, tv_docDeleteAfter, tv_keepIt;
    private LinearLayout linlayout_deleteCondition;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.documents_discarded_details_activity);

        // Order matters: initComponents sets the view fields and getIntentData sets bundle; both
        // must run before setDataToComponents reads them.
        initComponents();
        initObjects();
        initToolbar();
        getIntentData();
        setDataToComponents();
    }

    private void setDataToComponents() {

        // getExtras() returns null when the Intent carries no extras, so the activity must be
        // started with them; missing boolean keys read as false.
        boolean isKept = bundle.getBoolean("isKept");
        boolean isDeleted = bundle.getBoolean("isDeleted");
        String fileName = bundle.getString("fileName");
        String filePath = bundle.getString("filePath");
        String fileAdded = bundle.getString("fileAdded");
        String fileKeepDelete = bundle.getString("fileKeepDelete");
        String fileKeepDeleteDatetime = bundle.getString("fileKeepDeleteDatetime");
        String fileDeleteCond = bundle.getString("fileDeleteCond");

        long millisecond = Long.parseLong(fileKeepDeleteDatetime);
        // Formats the stored millisecond count as day/month/year with a 24-hour clock in the
        // device's time zone.
        String dateString = DateFormat.format("dd/MM/yyyy HH:mm:ss", new Date(millisecond)).toString();

        tv_docName.setText("" + fileName);
        tv_docPath.setText("" + filePath);
        tv_docCreatedDate.setText("" + fileAdded);
        tv_docStatus.setText("" + fileKeepDelete);
        tv_docKeepDelDTime.setText("" + dateString);

        if (isKept) {
            iv_image.setVisibility(View.VISIBLE);
            // INVISIBLE hides the delete-condition block but keeps its space in the layout, unlike
            // GONE.
            linlayout_deleteCondition.setVisibility(View.INVISIBLE);
            tv_keepIt.setText("Document Kept (Date & Time)");

            Bitmap bmImg = cmnHelper.getBitmapFromResource(R.drawable.file_icon_document);
            iv_image.setImageBitmap(bmImg);
        }

        if (isDeleted) {
            tv_docDeleteAfter.setText("" + fileDeleteCond);
        }
    }

    private void getIntentData() {
        bundle = getIntent().getExtras();
    }

    private void initComponents() {
        iv_image = findViewById(R.id.iv_image);
        tv_docName = findViewById(R.id.tv_docName);
        tv_docPath = findViewById(R.id.tv_docPath);
        tv_docCreatedDate = findViewById(R.id.tv_docCreatedDate);
        tv_docStatus = findViewById(R.id.tv_docStatus);
        tv_docKeepDelDTime = findViewById(R.id.tv_docKeepDelDTime);
        tv_docDeleteAfter = findViewById(R.id.tv_docDeleteAfter);
        tv_keepIt = findViewById(R.id.tv_keepIt);
        linlayout_deleteCondition = findViewById(R.id.linlayout_deleteCondition);
    }

    private void initObjects() {
        cmnHelper = new CommonHelper(this);
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        // The default title is blanked so that only the custom toolbar_title text shows.
        toolbar.setTitle("");
        toolbar_title.setText("Widget - Documents");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Any menu item, not only the Up arrow enabled in initToolbar, closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        finish();
        return true;
    }
}
