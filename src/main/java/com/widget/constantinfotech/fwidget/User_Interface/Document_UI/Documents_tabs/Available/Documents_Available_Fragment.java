/*
 * Lists the stored entries whose type is "DOCUMENT", in the reverse of their stored order.
 * onCreateView finds the views, creates the helper and lists, fills MainarrayList_Docs, then
 * builds the adapter over that list, so an adapter is set even when nothing was loaded. Loading
 * runs only when getDocumentListLength reports more than zero. It then reads the whole widget
 * list, keeps the document entries and copies their fields into Documents_Available_Items.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Document_UI.Documents_tabs.Available;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.widget.constantinfotech.fwidget.R;
import com.widget.constantinfotech.fwidget.Widget_Images.SPHelper_IMG_LIST;
import com.widget.constantinfotech.fwidget.Widget_Images.Widget_Images_Items;

import java.util.ArrayList;
import java.util.Collections;

public class Documents_Available_Fragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView tv_noData;
    private SPHelper_IMG_LIST spHelperImgList;
    private ArrayList<Documents_Available_Items> MainarrayList_Docs;
    /**
     * Holds the full stored list of every file type; only its DOCUMENT entries are copied out.
     */
    private ArrayList<Widget_Images_Items> arrListDocs_Items;
    private String TAG = "AvailableFrag";
    private Documents_Available_Adapter documentsAvailableAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.documents_available_fragment, container, false);
        initComponents(view);
        initObjects();
        initDocsArrayList();
        // Runs after loading and over the same list, so the rows match MainarrayList_Docs.
        setRecyclerViewWithAdapter();

        return view;
    }

    private void setRecyclerViewWithAdapter() {
        RecyclerView.LayoutManager mLayoutManager_docs = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager_docs);
        documentsAvailableAdapter = new Documents_Available_Adapter(getActivity(), MainarrayList_Docs);
        recyclerView.setAdapter(documentsAvailableAdapter);
    }


    private void initDocsArrayList() {
        // When the reported length is zero, the lists stay empty and tv_noData keeps the
        // visibility set in the layout.
        Log.d(TAG, "initDocsArrayList: doc length = " + spHelperImgList.getDocumentListLength(getActivity()));

        //checking for saved values, if greater than 0 then populate the arraylist to show in documents list
        if (spHelperImgList.getDocumentListLength(getActivity()) > 0) {
            arrListDocs_Items = spHelperImgList.getWidgetList(getActivity());
            MainarrayList_Docs.clear();
            for (int i = 0; i < arrListDocs_Items.size(); i++) {
                Widget_Images_Items items = arrListDocs_Items.get(i);
                Log.d(TAG, "initDocsArrayList: items = " + items.toString());
                // Only the exact string "DOCUMENT" passes. Entries of other types are skipped but
                // still advance i.
                if (items.getFileType().equals("DOCUMENT")) {
                    Documents_Available_Items arrList_items = new Documents_Available_Items();
                    // The serial number is i, the 0-based index in the full widget list rather
                    // than the position among documents. For example, a document stored after two
                    // images gets "2".
                    arrList_items.setSrNumber("" + i);
                    // Prefixing with "" turns a null getter result into the text "null".
                    arrList_items.setFileName("" + items.getFileName());
                    arrList_items.setFilePath("" + items.getFilePath());
                    arrList_items.setFileAdded("" + items.getDateTime_created());

                    MainarrayList_Docs.add(arrList_items);
                }
            }

            //reverse the list order
            Collections.reverse(MainarrayList_Docs);

            // After the reverse, the last stored document is at the top. tv_noData shows only when
            // the stored list held no document entries.
            tv_noData.setVisibility(MainarrayList_Docs.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void initObjects() {
        spHelperImgList = new SPHelper_IMG_LIST();
        MainarrayList_Docs = new ArrayList<>();
        arrListDocs_Items = new ArrayList<>();
    }


    private void initComponents(View view) {
        tv_noData = view.findViewById(R.id.tv_noData);
        recyclerView = view.findViewById(R.id.recyclerView);
    }
}
