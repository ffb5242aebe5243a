/*
 * Lists discarded-image records read from the database and opens a detail screen when a row is
 * tapped. onCreateView creates the DBHelper and the list, finds the views, loads the records, then
 * installs the touch listener. initImagesArrayList asks DBHelper for "IMAGE" records, which come
 * back in a list with a flag at index 0 and, when the flag is "true", a JSONArray at index 1.
 * listData converts each JSON object into an Images_Discarded_Items and only then creates the
 * adapter. If the lookup does not report "true", no adapter is set and no rows appear. A tap is
 * caught in onInterceptTouchEvent and turned into an Intent that carries the row's fields as
 * extras.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Images_UI.Images_Tabs.Discard;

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

public class Images_Discarded_Fragment extends Fragment {

    private static final String TAG = "IMG_DISCARD";

    private DBHelper dbHelper;
    private ArrayList<Images_Discarded_Items> MainarrayList_Images;

    private TextView tv_noData;
    private RecyclerView recyclerView;
    private Images_Discarded_Adapter imagesDiscardedAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.images_discarded_fragment, container, false);

        initObjects();
        initComponents(view);
        initImagesArrayList();
        TouchListenerForRV();

        return view;
    }

    private void TouchListenerForRV() {
        // to detect immediate tap without doubletap detection
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes the detector's onTouchEvent report true for the
                // finger-up of a single tap. The other listener callbacks keep their default
                // false, so scrolls and flings do not open the detail screen.
                return true;
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // child is null when the touch falls outside every row, and then the event passes
                // on untouched.
                if (child != null && mGestureDetector.onTouchEvent(e)) {
                    // The position is taken from the touched child view and used as an index into
                    // MainarrayList_Images, the list the adapter displays.
                    int selectedPosition = recyclerView.getChildPosition(child);
                    GotoNextActivity(selectedPosition);
                    // Returning true means the RecyclerView intercepts this event, so it is routed
                    // to the empty onTouchEvent below.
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
        // The bundle keys written below must match the ones Images_Discarded_Details_Activity
        // reads.
        Images_Discarded_Items items = MainarrayList_Images.get(selectedPosition);

        Bundle bundle = new Bundle();
        bundle.putString("fileName", items.getFileName());
        bundle.putString("filePath", items.getFilePath());
        bundle.putString("fileAdded", items.getFileAdded());
        bundle.putString("fileKeepDelete", items.getFileKeepDelete());
        bundle.putString("fileKeepDeleteDatetime", items.getFileKeepDeleteDatetime());
        bundle.putString("fileDeleteCond", items.getFileDeleteCond());
        bundle.putBoolean("isDeleted", items.isDeleted());
        bundle.putBoolean("isKept", items.isKept());

        // Start new activity
        Intent intent = new Intent(getActivity(), Images_Discarded_Details_Activity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    private void initImagesArrayList() {
        ArrayList arrList = dbHelper.getAllImagesFromDB("IMAGE");
        Log.d(TAG, "initImagesArrayList: arrList = " + arrList);
        // The database result must have at least one element; only the exact text "true" leads on
        // to reading the JSONArray at index 1.
        if (arrList.get(0).equals("true")) {
            JSONArray jsonArray = (JSONArray) arrList.get(1);
            Log.d("Response", "checkLogin: " + jsonArray);

            // The no-data text is hidden as soon as the lookup reports "true", whatever the
            // array's length.
            tv_noData.setVisibility(View.GONE);

            listData(jsonArray);
        }

    }

    private void listData(JSONArray jsonArray) {
        try {
            MainarrayList_Images.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // The serial number is the 1-based position in the database result, so the first
                // record gets "1".
                String strNumber = "" + (i + 1);
                String fileName = jsonObject.getString("fileName");
                String filePath = jsonObject.getString("filePath");
                String fileAdded = jsonObject.getString("file_Created_Datetime");
                String fileKeepDelete = jsonObject.getString("keep_Delete_Status");
                String fileKeepDeleteDatetime = jsonObject.getString("keep_Delete_Datetime");
                String fileDeleteCond = jsonObject.getString("keep_Delete_Condition");

                boolean isDeleted = false;
                boolean isKept = false;

                // Any status other than exactly "Delete" counts as kept, so each record gets
                // exactly one of the two flags.
                if (fileKeepDelete.equals("Delete"))
                    isDeleted = true;
                else
                    isKept = true;

                Images_Discarded_Items items = new Images_Discarded_Items();
                items.setSrNumber(strNumber);
                items.setFileName(fileName);
                items.setFilePath(filePath);
                items.setFileAdded(fileAdded);
                items.setFileKeepDelete(fileKeepDelete);
                items.setFileKeepDeleteDatetime(fileKeepDeleteDatetime);
                items.setFileDeleteCond(fileDeleteCond);
                items.setDeleted(isDeleted);
                items.setKept(isKept);

                MainarrayList_Images.add(items);
            }

            // The adapter is created only after every record has been parsed. A JSONException
            // skips this step, so records added before the failing one stay in the list but are
            // never shown.
            setRecyclerViewWithAdapter();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setRecyclerViewWithAdapter() {
        RecyclerView.LayoutManager mLayoutManager_images = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager_images);

        // The adapter shares MainarrayList_Images, so tap positions and bound rows refer to the
        // same entries.
        imagesDiscardedAdapter = new Images_Discarded_Adapter(getActivity(), MainarrayList_Images);
        recyclerView.setAdapter(imagesDiscardedAdapter);
    }

    private void initComponents(View view) {
        tv_noData = view.findViewById(R.id.tv_noData);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    private void initObjects() {
        dbHelper = new DBHelper(getActivity());
        MainarrayList_Images = new ArrayList<>();
    }
}
