/*
 * Shows the audio entries stored in the local database as a list, and opens a detail screen for
 * the row the user taps. onCreateView first creates the helper and the backing list, then finds
 * the views, loads the rows, and finally attaches the tap listener. Loading checks the first
 * element of the DBHelper result against "true" and casts the second element to JSONArray.
 * listData then turns each JSON object into an Audio_Discarded_Items and builds the adapter over
 * that same list. A tap resolves to an adapter position, which indexes the shared list to copy
 * that item's fields into the Intent extras.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Audio_UI.Audio_Tabs.Discard;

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

public class Audio_Discarded_Fragment extends Fragment {


    private RecyclerView recyclerView;
    private TextView tv_noData;
    private DBHelper dbHelper;
    /**
     * Backing list shared with the adapter. Tap positions index straight into it, so its order
     * must stay the same as the adapter's.
     */
    private ArrayList<Audio_Discarded_Items> MainarrayList_Audio;
    private Audio_Discarded_Adapter audioDiscardedAdapter;
    private static final String TAG = "AUD_DISCARD";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.images_discarded_fragment, container, false);
        // The helper and list must exist before loading starts, and the views must be found before
        // loading hides tv_noData or the listener is added to recyclerView.
        initObjects();
        initComponents(view);
        initAudioArrayList();


        TouchListenerForRV();
        return view;
    }

    private void TouchListenerForRV() {
        // Only a completed single tap makes the detector report the event as handled, so scrolls
        // and flings return false and are not taken as a selection.
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        });
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Every touch passes through the detector here. Only the event that completes a
                // tap over a row returns true, which opens the details and keeps that event from
                // reaching the list.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                int selectedPosition;
                if (child != null && mGestureDetector.onTouchEvent(e)) {
                    // The adapter position equals the index into MainarrayList_Audio because the
                    // adapter was built over that list.
                    selectedPosition = recyclerView.getChildPosition(child);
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

    private void GotoNextActivity(int selectedPosition) {

        Audio_Discarded_Items curItem = MainarrayList_Audio.get(selectedPosition);

        // Each field travels as its own extra under a fixed key, so the receiving screen has to
        // read back these exact key names.
        Bundle bundle = new Bundle();
        bundle.putString("fileName", curItem.getFileName());
        bundle.putString("filePath", curItem.getFilePath());
        bundle.putString("fileAdded", curItem.getFileAdded());
        bundle.putString("fileKeepDelete", curItem.getFileKeepDelete());
        bundle.putString("fileKeepDeleteDatetime", curItem.getFileKeepDeleteDatetime());
        bundle.putString("fileDeleteCond", curItem.getFileDeleteCond());
        bundle.putBoolean("isDeleted", curItem.isDeleted());
        bundle.putBoolean("isKept", curItem.isKept());

        Intent intent = new Intent(getActivity(), Audio_Discarded_Details_Activity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    private void initAudioArrayList() {
        // If the first element is anything other than "true", nothing is loaded: tv_noData keeps
        // its layout visibility and no adapter is set on recyclerView.
        ArrayList arrList = dbHelper.getAllImagesFromDB("AUDIO");
        Log.d(TAG, "initImagesArrayList: arrList = " + arrList);

        //checking condition for response is true or false
        if (arrList.get(0).equals("true")) {

            //fetching jsonArray object for list operations
            JSONArray jsonArray = (JSONArray) arrList.get(1);
            Log.d("Response", "checkLogin: " + jsonArray);
            tv_noData.setVisibility(View.GONE);
            //calling list data function for preview of all audio files from json array
            listData(jsonArray);
        }
    }


    private void listData(JSONArray jsonArray) {
        try {
            // Cleared first so that loading again does not append duplicate rows.
            MainarrayList_Audio.clear();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Serial numbers are 1-based, so the third JSON object gets "3".
                String srNumber = (i + 1) + "";

                String fileName = jsonObject.getString("fileName");
                String filePath = jsonObject.getString("filePath");
                String fileAdded = jsonObject.getString("file_Created_Datetime");
                String fileKeepDelete = jsonObject.getString("keep_Delete_Status");
                String fileKeepDeleteDatetime = jsonObject.getString("keep_Delete_Datetime");
                String fileDeleteCond = jsonObject.getString("keep_Delete_Condition");

                // Exactly one flag ends up true. Only the exact string "Delete" marks the item
                // deleted, and any other status, including an empty one, marks it kept.
                boolean isDeleted = false, isKept = false;
                if (fileKeepDelete.equals("Delete")) {
                    isDeleted = true;
                } else {
                    isKept = true;
                }

                Audio_Discarded_Items arrList_items = new Audio_Discarded_Items();
                arrList_items.setSrNumber(srNumber);
                arrList_items.setFileName(fileName);
                arrList_items.setFilePath(filePath);
                arrList_items.setFileAdded(fileAdded);
                arrList_items.setFileKeepDelete(fileKeepDelete);
                arrList_items.setFileKeepDeleteDatetime(fileKeepDeleteDatetime);
                arrList_items.setFileDeleteCond(fileDeleteCond);
                arrList_items.setDeleted(isDeleted);
                arrList_items.setKept(isKept);

                MainarrayList_Audio.add(arrList_items);

            }
            // The adapter is built only after every object has parsed.
            setRecyclerViewWithAdapter();

        } catch (
                JSONException e) {
            // getString throws when a key is missing. The objects read before that point stay in
            // the list, but setRecyclerViewWithAdapter is skipped, so none of them are shown.
            e.printStackTrace();

        }
    }


    private void setRecyclerViewWithAdapter() {
        // Each call creates a new layout manager and adapter over the same list.
        RecyclerView.LayoutManager mLayoutManager_audio = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager_audio);
        audioDiscardedAdapter = new Audio_Discarded_Adapter(getActivity(), MainarrayList_Audio);
        recyclerView.setAdapter(audioDiscardedAdapter);
    }


    private void initComponents(View view) {
        tv_noData = view.findViewById(R.id.tv_noData);
        recyclerView = view.findViewById(R.id.recyclerView);

    }


    private void initObjects() {
        dbHelper = new DBHelper(getActivity());
        MainarrayList_Audio = new ArrayList<>();
    }
}
