/*
 * Binds each stored video entry to a row showing its name, path, added date and a thumbnail. The
 * list given to the constructor is held by reference, so the row count and row contents come from
 * whatever the owner has put in it by the time the RecyclerView asks. The adapter never calls a
 * notify method itself, so later edits to the list are not shown until the owner notifies it. The
 * thumbnail is rebuilt through CommonHelper on every bind from the item's file path.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Video_UI.Video_Tabs.Available;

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

public class Videos_Available_Adapter extends RecyclerView.Adapter<Videos_Available_Adapter.MyViewHolder> {

    private static final String TAG = "AvailableAdpater";
    private Context mContext;
    private CommonHelper cmnHelper;
    /**
     * Shared with the fragment that created it; getItemCount and onBindViewHolder read it directly
     * on every call.
     */
    private ArrayList<Videos_Available_Items> MainarrayList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_fileName, tv_filePath, tv_date;
        private ImageView profileimage;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_fileName = itemView.findViewById(R.id.tv_fileName);
            tv_filePath = itemView.findViewById(R.id.tv_filePath);
            tv_date = itemView.findViewById(R.id.tv_date);
            profileimage = itemView.findViewById(R.id.profileimage);

        }
    }

    public Videos_Available_Adapter(Context appContext, ArrayList<Videos_Available_Items> MainarrayList) {
        this.mContext = appContext;
        this.MainarrayList = MainarrayList;
        // Built once here, so every bind reuses the same helper for thumbnail extraction.
        cmnHelper = new CommonHelper(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.videos_available_fragment_item_row, parent, false);
        MyViewHolder rcv = new MyViewHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Marks this holder as not recyclable, so RecyclerView drops it when it scrolls off
        // instead of reusing it for another position.
        holder.setIsRecyclable(false);

        Videos_Available_Items items = MainarrayList.get(position);

        Log.d(TAG, "onBindViewHolder: items.getFilePath()=" + items.getFilePath());

        // The empty-string prefix turns a null field into the text "null" rather than passing null
        // to setText.
        holder.tv_fileName.setText("" + items.getFileName());
        holder.tv_filePath.setText("" + items.getFilePath());
        holder.tv_date.setText("" + items.getFileAdded());

        // get & set Thumbnail in ImageView
        Bitmap bmImg = cmnHelper.getVideoBitmapFromPath(items.getFilePath());
        holder.profileimage.setImageBitmap(bmImg);

    }

    @Override
    public int getItemCount() {

        return MainarrayList.size();
    }

}
