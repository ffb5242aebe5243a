/*
 * Shows the stored widget entries of type "IMAGE" as a vertical list. onCreateView runs four steps
 * in a fixed order: find the views, create the helper and the lists, fill the display list from
 * SPHelper_IMG_LIST, then attach a LinearLayoutManager and an adapter over that list.
 * initComponents and initObjects must both run before initImagesArrayList, because it reads
 * spHelperImgList, fills MainarrayList_Images and sets tv_noData's visibility. The adapter holds
 * the same list object the fragment filled.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Images_UI.Images_Tabs.Available;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.widget.constantinfotech.fwidget.R;
import com.widget.constantinfotech.fwidget.Widget_Images.SPHelper_IMG_LIST;
import com.widget.constantinfotech.fwidget.Widget_Images.Widget_Images_Items;

import java.util.ArrayList;
import java.util.Collections;

public class Images_Available_Fragment extends Fragment {

    private TextView tv_noData;
    private RecyclerView recyclerView;
    private Images_Available_Adapter imagesAvailableAdapter;

    private ArrayList<Images_Available_Items> MainarrayList_Images;
    private ArrayList<Widget_Images_Items> arrListImages_Items;
    private SPHelper_IMG_LIST spHelperImgList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.images_available_fragment, container, false);

        initComponents(view);
        initObjects();
        initImagesArrayList();
        setRecyclerViewWithAdapter();

        return view;
    }

    private void initObjects() {
        spHelperImgList = new SPHelper_IMG_LIST();
        MainarrayList_Images = new ArrayList<>();
        arrListImages_Items = new ArrayList<>();
    }

    private void initImagesArrayList() {
        // When the stored length is 0, the list stays empty and tv_noData keeps the visibility set
        // in the layout.
        if (spHelperImgList.getImagesListLength(getActivity()) > 0) {
            arrListImages_Items = spHelperImgList.getWidgetList(getActivity());
            MainarrayList_Images.clear();
            for (int i=0; i<arrListImages_Items.size(); i++){
                Widget_Images_Items items = arrListImages_Items.get(i);
                if (items.getFileType().equals("IMAGE")){
                    Images_Available_Items newItems = new Images_Available_Items();
                    // The serial number is the index in the full stored list, not in the filtered
                    // one; for example, if entry 0 is not an image, the first image row gets "1".
                    newItems.setSrNumber(""+i);
                    newItems.setFileName(""+items.getFileName());
                    newItems.setFilePath(""+items.getFilePath());
                    newItems.setFileAdded(""+items.getDateTime_created());
                    MainarrayList_Images.add(newItems);
                }
            }

            // Reversing puts the last stored matching entry at the top of the list.
            Collections.reverse(MainarrayList_Images);
            // After filtering, the no-data text is shown only if no stored entry had the "IMAGE"
            // type.
            tv_noData.setVisibility(MainarrayList_Images.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void setRecyclerViewWithAdapter() {
        RecyclerView.LayoutManager mLayoutManager_images = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager_images);

        // The adapter receives this same list reference, so later changes to MainarrayList_Images
        // are what it shows.
        imagesAvailableAdapter = new Images_Available_Adapter(getActivity(), MainarrayList_Images);
        recyclerView.setAdapter(imagesAvailableAdapter);
    }

    private void initComponents(View view) {
        tv_noData = view.findViewById(R.id.tv_noData);
        recyclerView = view.findViewById(R.id.recyclerView);
    }
}
