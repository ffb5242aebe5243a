/*
 * Fills a list of video rows from the stored widget list and shows it in a vertical RecyclerView.
 * onCreateView runs four steps in a fixed order: find the views, create the helper and lists, copy
 * entries whose type is "VIDEO" into the row list, then hand that same list to a new adapter. The
 * adapter keeps the list by reference and no notify call follows, so the list must be complete
 * before setRecyclerViewWithAdapter runs. The "no data" label is updated only when the stored
 * video count is positive.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Video_UI.Video_Tabs.Available;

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

public class Videos_Available_Fragment extends Fragment {

    private TextView tv_noData;
    private RecyclerView recyclerView;
    private Videos_Available_Adapter videosAvailableAdapter;

    private SPHelper_IMG_LIST spHelperImgList;
    private ArrayList<Videos_Available_Items> MainarrayList_Videos;

    /**
     * Raw entries from SPHelper_IMG_LIST, of all file types; only entries typed "VIDEO" are copied
     * into the row list.
     */
    private ArrayList<Widget_Images_Items> arrListVideos_Items;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.videos_available_fragment, container, false);

        initComponents(view);
        initObjects();
        initVideosArrayList();
        setRecyclerViewWithAdapter();

        return view;
    }

    private void initVideosArrayList() {

        // A count of zero or less skips loading entirely, which leaves the row list empty and
        // tv_noData at its layout visibility.
        int videoList_length = spHelperImgList.getVideoListLength(getActivity());
        if(videoList_length > 0){

            arrListVideos_Items = spHelperImgList.getWidgetList(getActivity());

            MainarrayList_Videos.clear();

            int size = arrListVideos_Items.size();

            for (int i = 0; i< size; ++i){

                Widget_Images_Items items = arrListVideos_Items.get(i);
                String fileType = items.getFileType();

                if(fileType.equals("VIDEO")){
                    Videos_Available_Items newItems = new Videos_Available_Items();
                    // The number is the index in the full stored list, not the index among videos:
                    // with stored entries IMAGE, VIDEO, VIDEO, the two rows get "1" and "2".
                    newItems.setSrNumber(""+i);
                    newItems.setFileName(""+items.getFileName());
                    newItems.setFilePath(""+items.getFilePath());
                    newItems.setFileAdded(""+items.getDateTime_created());

                    MainarrayList_Videos.add(newItems);
                }
            }

            // Reverses the stored order for display: stored videos A, B, C appear as C, B, A.
            Collections.reverse(MainarrayList_Videos);

            // Becomes visible when stored entries exist but none of them is a video.
            tv_noData.setVisibility(MainarrayList_Videos.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void initObjects() {
        spHelperImgList = new SPHelper_IMG_LIST();
        MainarrayList_Videos = new ArrayList<>();
        arrListVideos_Items = new ArrayList<>();
    }

    private void setRecyclerViewWithAdapter() {

        RecyclerView.LayoutManager mLayoutManager_videos = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager_videos);

        videosAvailableAdapter = new Videos_Available_Adapter(getActivity(), MainarrayList_Videos);
        recyclerView.setAdapter(videosAvailableAdapter);
    }

    private void initComponents(View view) {

        tv_noData = view.findViewById(R.id.tv_noData);
        recyclerView = view.findViewById(R.id.recyclerView);
    }
}
