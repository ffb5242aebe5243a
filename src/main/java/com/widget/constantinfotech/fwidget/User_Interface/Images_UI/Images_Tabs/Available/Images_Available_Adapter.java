/*
 * Binds a list of Images_Available_Items into RecyclerView rows, each showing the file name, path
 * and added date as text plus a bitmap loaded from the file path through CommonHelper. The adapter
 * keeps the list reference it is given, so the row count and the row contents follow whatever the
 * caller puts in that list. The adapter itself never changes the list. Each row is inflated from
 * images_available_fragment_item_row, and MyViewHolder looks up its four views once.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Images_UI.Images_Tabs.Available;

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

public class Images_Available_Adapter extends RecyclerView.Adapter<Images_Available_Adapter.MyViewHolder> {

    private static final String TAG = "AvailableAdpater";
    private Context mContext;
    private ArrayList<Images_Available_Items> MainarrayList;
    private CommonHelper cmnHelper;

    public Images_Available_Adapter(Context context, ArrayList<Images_Available_Items> MainarrayList) {
        this.mContext = context;
        this.MainarrayList = MainarrayList;
        this.cmnHelper = new CommonHelper(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.images_available_fragment_item_row, parent, false);
        MyViewHolder viewHolder = new Images_Available_Adapter.MyViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Marks the holder as not reusable, so RecyclerView builds a fresh holder for other
        // positions instead of handing this one back.
        holder.setIsRecyclable(false);

        Images_Available_Items items = MainarrayList.get(position);

        Log.d(TAG, "onBindViewHolder: items.getFilePath()=" + items.getFilePath());

        // Prefixing "" turns a null value into the text "null" instead of passing null to setText.
        holder.tv_fileName.setText("" + items.getFileName());
        holder.tv_filePath.setText("" + items.getFilePath());
        holder.tv_date.setText("" + items.getFileAdded());

        // A missing or undecodable file gives null, which leaves the image view empty.
        Bitmap bmImg = cmnHelper.getImageBitmapFromPath(items.getFilePath());
        holder.profileimage.setImageBitmap(bmImg);

    }


    @Override
    public int getItemCount() {
        // This size sets which positions onBindViewHolder is asked to bind, so the list passed in
        // must not be null.
        return MainarrayList.size();
    }

    /**
     * The lookups run once per holder in the constructor, so binding only sets values and never
     * searches the row's view tree.
     */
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

}
