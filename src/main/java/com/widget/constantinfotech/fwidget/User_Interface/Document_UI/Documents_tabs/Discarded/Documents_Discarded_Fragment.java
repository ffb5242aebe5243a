/*
 * Lists discarded documents: it reads the DOCUMENT records from DBHelper, turns each JSON object
 * into an item, and hands the list to the row adapter. A single tap on a row copies that item's
 * fields into extras and opens the details activity. onCreateView creates the helper and list
 * first, then finds the views, then loads the data, which needs both. The touch listener is added
 * last because it needs recyclerView. If loading does not report "true", tv_noData stays visible
 * and no adapter is set.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Document_UI.Documents_tabs.Discarded;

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

public class Documents_Discarded_Fragment extends Fragment {

    private static final String TAG = "IMG_DISCARD";
    private RecyclerView recyclerView;
    private DBHelper dbHelper;
    private TextView tv_noData;
    private Documents_Discarded_Adapter documentsDiscardedAdapter;
    private ArrayList<Documents_Discarded_Items> MainarrayList_Docs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.documents_discarded_fragment, container, false);

        initObjects();
        initComponents(view);
        initDocsArrayList();
        TouchListenerForRV();

        return view;
    }

    private void TouchListenerForRV() {

        // Only a completed single tap makes the detector report true, so scrolls and drags over a
        // row never open the details screen.
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mGestureDetector.onTouchEvent(e)) {
                    // The adapter holds this same list, so the row position indexes
                    // MainarrayList_Docs directly; returning true consumes the tap.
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

    private void GotoNextActivity(int selectedPosition) {

        // The keys below must match those read in the details activity's setDataToComponents.
        Documents_Discarded_Items items = MainarrayList_Docs.get(selectedPosition);

        Bundle bundle = new Bundle();

        bundle.putString("fileName", items.getFileName());
        bundle.putString("filePath", items.getFilePath());
        bundle.putString("fileAdded", items.getFileAdded());
        bundle.putString("fileKeepDelete", items.getFileKeepDelete());
        bundle.putString("fileKeepDeleteDatetime", items.getFileKeepDeleteDatetime());
        bundle.putString("fileDeleteCond", items.getFileDeleteCond());
        bundle.putBoolean("isDeleted", items.isDeleted());
        bundle.putBoolean("isKept", items.isKept());

        Intent intent = new Intent(getActivity(), Documents_Discarded_Details_Activity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initDocsArrayList() {

        // Expects element 0 to be the string "true" on success and element 1 to be the JSONArray
        // of records; any other first element leaves the list empty and tv_noData showing.
        ArrayList arrList = dbHelper.getAllImagesFromDB("DOCUMENT");

        Log.d(TAG, "initDocsArrayList: arrList = " + arrList);

        if (arrList.get(0).equals("true")) {

            JSONArray jsonArray = (JSONArray) arrList.get(1);
            Log.d("Response", "checkLogin: " + jsonArray);
            tv_noData.setVisibility(View.GONE);
            listData(jsonArray);
        }
    }

    private void listData(JSONArray jsonArray) {

        try {
            // Cleared first so that loading again replaces the rows instead of appending to them.
            MainarrayList_Docs.clear();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // 1-based: the first record gets "1".
                String strNumber = "" + (i + 1);
                String fileName = jsonObject.getString("fileName");
                String filePath = jsonObject.getString("filePath");
                String fileAdded = jsonObject.getString("file_Created_Datetime");
                String fileKeepDelete = jsonObject.getString("keep_Delete_Status");
                String fileKeepDeleteDatetime = jsonObject.getString("keep_Delete_Datetime");
                String fileDeleteCond = jsonObject.getString("keep_Delete_Condition");

                boolean isDeleted = false;
                boolean isKept = false;

                // Only the exact status "Delete" marks an item deleted; any other value, such as
                // "Keep" or "delete", marks it kept.
                if (fileKeepDelete.equals("Delete")) {
                    isDeleted = true;
                } else {
                    isKept = true;
                }

                Documents_Discarded_Items items = new Documents_Discarded_Items();

                items.setSrNumber(strNumber);
                items.setFileName(fileName);
                items.setFilePath(filePath);
                items.setFileAdded(fileAdded);
                items.setFileKeepDelete(fileKeepDelete);
                items.setFileKeepDeleteDatetime(fileKeepDeleteDatetime);
                items.setFileDeleteCond(fileDeleteCond);
                items.setDeleted(isDeleted);
                items.setKept(isKept);

                MainarrayList_Docs.add(items);
            }
            // The adapter is created only after the whole array is read; a JSONException on any
            // record jumps past this call, so no rows appear even though earlier items were added.
            setRecyclerViewWithAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setRecyclerViewWithAdapter() {

        RecyclerView.LayoutManager mLayoutManager_docs = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager_docs);

        // The same list object is passed, so tap positions and adapter positions refer to the same
        // items.
        documentsDiscardedAdapter = new Documents_Discarded_Adapter(getActivity(), MainarrayList_Docs);
        recyclerView.setAdapter(documentsDiscardedAdapter);
    }

    private void initComponents(View view) {
        tv_noData = view.findViewById(R.id.tv_noData);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    private void initObjects() {
        dbHelper = new DBHelper(getActivity());
        MainarrayList_Docs = new ArrayList<>();
    }
}
