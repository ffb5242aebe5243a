/*
 * Binds a list of Audio_Available_Items to RecyclerView rows that show the file name, path, added
 * date and a bitmap that CommonHelper derives from the file path. The adapter keeps the caller's
 * list object itself rather than a copy, so later changes to that list only show after the adapter
 * is notified.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Audio_UI.Audio_Tabs.Available;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.widget.constantinfotech.fwidget.R;
import com.widget.constantinfotech.fwidget.Util.CommonHelper;

import java.util.ArrayList;

public class Audio_Available_Adapter extends RecyclerView.Adapter<Audio_Available_Adapter.MyViewHolder>
{
    //region Declaration
    private Context mContext;
    /**
     * The same list object the fragment fills; getItemCount and onBindViewHolder index straight
     * into it.
     */
    private ArrayList<Audio_Available_Items> MainarrayList;
    private CommonHelper cmnHelper;

    private static final String TAG = "AvailableAdpater";
    //endregion


    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tv_fileName, tv_filePath, tv_date;
        private ImageView profileimage;

        public MyViewHolder(View itemView)
        {
            super(itemView);

            tv_fileName = itemView.findViewById(R.id.tv_fileName);
            tv_filePath = itemView.findViewById(R.id.tv_filePath);
            tv_date = itemView.findViewById(R.id.tv_date);
            profileimage = itemView.findViewById(R.id.profileimage);
        }
    }


    public Audio_Available_Adapter(Context mContext, ArrayList<Audio_Available_Items> MainarrayList)
    {
        this.mContext = mContext;
        this.MainarrayList = MainarrayList;
        cmnHelper = new CommonHelper(mContext);
    }

    @Override
    public Audio_Available_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // create a new view
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.audio_available_fragment_item_row, parent, false);

        Audio_Available_Adapter.MyViewHolder rcv = new Audio_Available_Adapter.MyViewHolder(layoutView);

        return rcv;
    }

    @Override
    public void onBindViewHolder(Audio_Available_Adapter.MyViewHolder holder, int position)
    {
        // A holder marked non-recyclable is not put back in the pool after it leaves the screen,
        // so rows scrolled back into view are inflated again by onCreateViewHolder.
        holder.setIsRecyclable(false);

        Audio_Available_Items items = MainarrayList.get(position);

        //log
        Log.d(TAG, "onBindViewHolder: items.getFilePath()=" + items.getFilePath());

        //Data
        holder.tv_fileName.setText("" + items.getFileName());
        // String concatenation turns a null value into the text "null" instead of throwing.
        holder.tv_filePath.setText("" + items.getFilePath());
        holder.tv_date.setText("" + items.getFileAdded());

        String filePath = items.getFilePath();
        // The bitmap is produced on each bind, on the main thread, from the same path shown in
        // tv_filePath.
        Bitmap bmImg = cmnHelper.getAudioBitmapFromPath(filePath);
        holder.profileimage.setImageBitmap(bmImg);
    }

    @Override
    public int getItemCount()
    {
        return MainarrayList.size();
    }

}
