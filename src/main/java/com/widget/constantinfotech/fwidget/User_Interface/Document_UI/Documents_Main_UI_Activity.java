/*
 * Builds the documents screen on the shared main_ui_activity layout. Its toolbar serves as the
 * action bar with an up arrow, and a ViewPager with two pages creates the available fragment at
 * page 0 and the discarded fragment for every other page.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Document_UI;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.widget.constantinfotech.fwidget.R;
import com.widget.constantinfotech.fwidget.User_Interface.Document_UI.Documents_tabs.Available.Documents_Available_Fragment;
import com.widget.constantinfotech.fwidget.User_Interface.Document_UI.Documents_tabs.Discarded.Documents_Discarded_Fragment;

/**
 * The Documents screen, opened from the dashboard's tile: the Available tab lists the widget's
 * entries of this type, the Discarded tab the kept and deleted ones.
 */
public class Documents_Main_UI_Activity extends AppCompatActivity {

    private Toolbar toolbar;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_ui_activity);

        // Both helpers find views in the layout set just above, so setContentView has to run
        // first.
        initToolbar();
        initComponents();
    }

    private void initComponents() {
        viewPager = findViewById(R.id.viewPager);
        // FragmentPagerAdapter keeps created fragments in the support fragment manager, so getItem
        // runs only for a page it does not hold yet.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0)
                    return new Documents_Available_Fragment();
                // getCount allows positions 0 and 1 only; every position other than 0 gets the
                // discarded tab.
                return new Documents_Discarded_Fragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Available" : "Discarded";
            }
        });
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        // Clearing the toolbar's own title leaves the custom toolbar_title text as the only title
        // shown.
        toolbar.setTitle("");
        toolbar_title.setText("Widget - Documents");

        // Must precede getSupportActionBar, which has no action bar to return until this call.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The up arrow, the only menu item, closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
