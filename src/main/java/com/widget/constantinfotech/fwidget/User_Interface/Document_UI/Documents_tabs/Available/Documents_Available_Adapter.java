/*
 * Binds document rows to a RecyclerView, one row per entry of the list passed to the constructor.
 * The adapter keeps a reference to the caller's list, so getItemCount and binding read its current
 * contents, but the adapter still has to be notified after that list changes. Each bind fills the
 * name, path and date text and sets the same document icon on the row.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Document_UI.Documents_tabs.Available;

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

public class Documents_Available_Adapter extends RecyclerView.Adapter<Documents_Available_Adapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<Documents_Available_Items> MainarrayList;
    private static final String TAG = "AvailableAdpater";
    private CommonHelper cmnHelper;

    public Documents_Available_Adapter(Context mContext, ArrayList<Documents_Available_Items> MainarrayList) {
        this.mContext = mContext;
        this.MainarrayList = MainarrayList;
        cmnHelper = new CommonHelper(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, because RecyclerView
        // attaches rows itself.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.documents_available_fragment_item_row, parent, false);
        MyViewHolder rcv = new MyViewHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Marking the holder non-recyclable keeps RecyclerView from reusing this row view for
        // another position.
        holder.setIsRecyclable(false);

        Documents_Available_Items items = MainarrayList.get(position);
        Log.d(TAG, "onBindViewHolder: items.getFilePath()=" + items.getFilePath());
        // Concatenating with "" turns a null field into the text "null" instead of passing null to
        // setText.
        holder.tv_fileName.setText(items.getFileName() + "");
        holder.tv_filePath.setText(items.getFilePath() + "");
        holder.tv_date.setText(items.getFileAdded() + "");

        // The icon is decoded through CommonHelper on every bind, even though every row shows the
        // same drawable.
        Bitmap bmImg = cmnHelper.getBitmapFromResource(R.drawable.file_icon_document);
        holder.profileimage.setImageBitmap(bmImg);
    }

    @Override
    public int getItemCount() {
        return MainarrayList.size();
    }


    /**
     * Looks up the row's views once, so binding only has to set their values.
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
