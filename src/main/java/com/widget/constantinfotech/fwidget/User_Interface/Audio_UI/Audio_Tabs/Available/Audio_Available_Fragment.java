/*
 * Builds the tab of available audio entries. It reads the saved widget list through
 * SPHelper_IMG_LIST, keeps only entries typed "AUDIO", converts them to Audio_Available_Items in
 * reverse order, and shows them in a vertical RecyclerView with a no-data label. onCreateView runs
 * its steps in a fixed order: views are found, then helper and lists are created, then the list is
 * filled, then the adapter is attached. Filling the list needs tv_noData and the helper to exist
 * already.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Audio_UI.Audio_Tabs.Available;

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

public class Audio_Available_Fragment extends Fragment
{
    //region Declaration

    //region dev01
    private RecyclerView recyclerView;
    /**
     * Built once in setRecyclerViewWithAdapter over MainarrayList_Audio.
     */
    private Audio_Available_Adapter audioAvailableAdapter;
    //endregion


    //region dev02
    private TextView tv_noData;
    //endregion

    private SPHelper_IMG_LIST spHelperImgList;
    private ArrayList<Audio_Available_Items> MainarrayList_Audio;
    /**
     * Full saved widget list, all file types, before filtering.
     */
    private ArrayList<Widget_Images_Items> arrListAudio_Items;

    //endregion


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.audio_available_fragment, container, false);

        //region dev01
        initComponents(view);
        //endregion

        //region dev02
        initObjects();
        // The list is filled before the adapter is created, so the adapter sees the complete list
        // on its first layout and no change notification is needed.
        initAudioArrayList();
        //endregion

        setRecyclerViewWithAdapter();

        return view;
    }


    //region dev02
    private void initAudioArrayList()
    {
        // When this count is zero or less, nothing is loaded and tv_noData keeps whatever
        // visibility the layout gives it.
        if (spHelperImgList.getAudioListLength(getActivity()) > 0)
        {
            arrListAudio_Items = spHelperImgList.getWidgetList(getActivity());

            // Cleared so calling this again does not duplicate entries.
            MainarrayList_Audio.clear();

            for (int i = 0; i < arrListAudio_Items.size(); i++)
            {
                Widget_Images_Items items = arrListAudio_Items.get(i);

                // Exact, case-sensitive match; entries of any other type are skipped.
                if (items.getFileType().equals("AUDIO"))
                {
                    Audio_Available_Items newItems = new Audio_Available_Items();

                    // The serial number is the entry's index in the full widget list, not in the
                    // filtered list: for [IMAGE, AUDIO, AUDIO] it is "1" and "2".
                    newItems.setSrNumber("" + i);
                    newItems.setFileName("" + items.getFileName());
                    newItems.setFilePath("" + items.getFilePath());
                    newItems.setFileAdded("" + items.getDateTime_created());

                    MainarrayList_Audio.add(newItems);
                }
            }

            //Reverse The List
            Collections.reverse(MainarrayList_Audio);

            // The label also shows when saved entries exist but none of them is audio.
            tv_noData.setVisibility(MainarrayList_Audio.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void setRecyclerViewWithAdapter()
    {
        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager_audio = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager_audio);

        // specify an adapter
        audioAvailableAdapter = new Audio_Available_Adapter(getActivity(), MainarrayList_Audio);
        recyclerView.setAdapter(audioAvailableAdapter);
    }

    private void initObjects()
    {
        spHelperImgList = new SPHelper_IMG_LIST();
        MainarrayList_Audio = new ArrayList<>();
        arrListAudio_Items = new ArrayList<>();
    }

    private void initComponents(View view)
    {
        tv_noData = view.findViewById(R.id.tv_noData);
        recyclerView = view.findViewById(R.id.recyclerView);
    }
    //endregion

}
