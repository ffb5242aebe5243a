/*
 * Lists videos with a keep or delete status read from the database and opens a details screen when
 * a row is tapped. onCreateView creates the database helper and row list, finds the views, then
 * loads rows and attaches a touch listener; loading needs both the helper and the RecyclerView, so
 * this order matters. Each JSON record becomes a row item whose delete or kept flag comes from its
 * status text, and the adapter is built only after all records are read. A tap finds the touched
 * child's position and packs that item's fields into a bundle for the details activity.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Video_UI.Video_Tabs.Discard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.widget.constantinfotech.fwidget.Database.DBHelper;
import com.widget.constantinfotech.fwidget.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Videos_Discarded_Fragment extends Fragment {

    private static final String TAG = "IMG_DISCARD";
    private TextView tv_noData;

    private DBHelper dbHelper;
    private RecyclerView recyclerView;
    private ArrayList<Videos_Discarded_Items> MainarrayList_Videos;
    private Videos_Discarded_Adapter videosDiscardedAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.videos_discarded_fragment, container, false);

        initObjects();
        initComponents(view);

        initVideosArrayList();

        TouchListenerForRV();

        return view;
    }




    /**
     * Intercepts touches on the list and treats a single tap on a row as a selection.
     */
    private void TouchListenerForRV() {

        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes the detector report a completed single tap, so scrolls
                // and drags are not treated as selections.
                return true;
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // When a tap lands on a row, the event is consumed, so the row's own views do not
                // receive it.
                if (child != null && mGestureDetector.onTouchEvent(e)) {

                    // The position is used directly as an index into the row list that the adapter
                    // shares.
                    int selectedPosition = recyclerView.getChildPosition(child);
                    GotoNextActivity(selectedPosition);

                    return true;
                }
                return false;
            }
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });



    }

    /**
     * The bundle keys here must match the keys the details activity reads.
     */
    private void GotoNextActivity(int selectedPosition) {

        Videos_Discarded_Items items = MainarrayList_Videos.get(selectedPosition);

        Bundle bundle = new Bundle();
        bundle.putString("fileName", items.getFileName());
        bundle.putString("filePath", items.getFilePath());
        bundle.putString("fileAdded", items.getFileAdded());
        bundle.putString("fileKeepDelete", items.getFileKeepDelete());
        bundle.putString("fileKeepDeleteDatetime", items.getFileKeepDeleteDatetime());
        bundle.putString("fileDeleteCond", items.getFileDeleteCond());
        bundle.putBoolean("isDeleted", items.isDeleted());
        bundle.putBoolean("isKept", items.isKept());

        Intent intent = new Intent(getActivity(), Videos_Discarded_Details_Activity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initVideosArrayList() {

        // The second element is read as a JSONArray of records only when the first element equals
        // "true". Otherwise no adapter is set and tv_noData keeps its layout visibility.
        ArrayList arrList = dbHelper.getAllImagesFromDB("VIDEO");
        Log.d(TAG, "initVideosArrayList: arrList = "+arrList);

        if(arrList.get(0).equals("true")){

            JSONArray jsonArray = (JSONArray) arrList.get(1);
            Log.d("Response", "checkLogin: " + jsonArray);
            tv_noData.setVisibility(View.GONE);

            listData(jsonArray);
        }
    }


    private void listData(JSONArray jsonArray) {

        // A missing key or malformed record throws JSONException, which ends the loop early and
        // skips setRecyclerViewWithAdapter, so no adapter is attached.
        try {

            MainarrayList_Videos.clear();

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Rows are numbered from 1 in the order the database returns them.
                String strNumber = ""+(i+1);
                String fileName = jsonObject.getString("fileName");
                String filePath = jsonObject.getString("filePath");
                String fileAdded = jsonObject.getString("file_Created_Datetime");

                String fileKeepDelete = jsonObject.getString("keep_Delete_Status");
                String fileKeepDeleteDatetime = jsonObject.getString("keep_Delete_Datetime");
                String fileDeleteCond = jsonObject.getString("keep_Delete_Condition");

                boolean isDeleted = false;
                boolean isKept = false;
                // Any status other than exactly "Delete" counts as kept, so each item has exactly
                // one flag set.
                if(fileKeepDelete.equals("Delete")){
                    isDeleted = true;
                }
                else{
                    isKept = true;
                }

                Videos_Discarded_Items items = new Videos_Discarded_Items();
                items.setSrNumber(""+strNumber);
                items.setFileName(""+fileName);
                items.setFilePath(""+filePath);
                items.setFileAdded(""+fileAdded);
                items.setFileKeepDelete(""+fileKeepDelete);
                items.setFileKeepDeleteDatetime(""+fileKeepDeleteDatetime);
                items.setFileDeleteCond(""+fileDeleteCond);
                items.setDeleted(isDeleted);
                items.setKept(isKept);

                MainarrayList_Videos.add(items);   // add each object to ArrayLIst
            }

            // set arraylist to adapter, in form of RecyclerView
            setRecyclerViewWithAdapter();

        } catch (JSONException e) { e.printStackTrace(); }
    }



    private void setRecyclerViewWithAdapter() {

        RecyclerView.LayoutManager mLayoutManager_videos = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager_videos);

        videosDiscardedAdapter = new Videos_Discarded_Adapter(getActivity(), MainarrayList_Videos);
        recyclerView.setAdapter(videosDiscardedAdapter);
    }

    private void initComponents(View view) {

        tv_noData = view.findViewById(R.id.tv_noData);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    private void initObjects() {
        dbHelper = new DBHelper(getActivity());
        // Created once here and passed by reference to the adapter in setRecyclerViewWithAdapter.
        MainarrayList_Videos = new ArrayList<>();
    }
}
