/*
 * Feeds the in-memory item list to RecyclerView rows inflated from
 * floating_widget_images_item_row. On each bind, the row's thumbnail is chosen by file type and
 * made through one CommonHelper. The adapter holds the caller's list by reference, so checkbox
 * changes mark the caller's own item objects. setNewMainArrayList swaps that reference without
 * notifying the RecyclerView, so a refresh has to be requested separately.
 */
package com.widget.constantinfotech.fwidget.Widget_Images;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.widget.constantinfotech.fwidget.R;
import com.widget.constantinfotech.fwidget.Util.CommonHelper;

import java.util.ArrayList;

/**
 * Each row shows a 1-based serial number, the name, the type and a thumbnail. The checkbox shows
 * the item's state and writes its changes straight into the item in the list the adapter holds.
 */
public class Widget_Images_Adapter extends RecyclerView.Adapter<Widget_Images_Adapter.MyViewHolder> {

    private static final String TAG = "WidgetAdpater";
    private Context mContext;
    private ArrayList<Widget_Images_Items> MainarrayList;
    private CommonHelper cmnHelper;

    // parameterized constructor...
    public Widget_Images_Adapter(Context mContext, ArrayList<Widget_Images_Items> MainarrayList) {
        this.mContext = mContext;
        // The list is stored by reference; getItemCount and every bind read it live.
        this.MainarrayList = MainarrayList;
        // One CommonHelper is created per adapter and reused for every thumbnail.
        this.cmnHelper = new CommonHelper(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.floating_widget_images_item_row, parent, false);
        MyViewHolder rcv = new MyViewHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Holders are not recycled into other positions, so the checkbox listener set below stays
        // tied to this row's item. The cost is that new rows are inflated instead of being reused.
        holder.setIsRecyclable(false);

        Widget_Images_Items items = MainarrayList.get(position);
        Log.d(TAG, "onBindViewHolder: items = " + items.toString());
        // The serial number is one-based: position 0 shows "1".
        int val = position + 1;
        String fileType = items.getFileType();
        String filePath = items.getFilePath();

        holder.tv_srNumber.setText("" + val);
        holder.tvFileName.setText("" + items.getFileName());
        holder.tvFileType.setText("" + fileType);

        Log.d(TAG, "onBindViewHolder: fileType = " + fileType);
        // Overrides the type text set just above with the shorter label "DOCS".
        if(fileType.equals("DOCUMENT")){
            holder.tvFileType.setText("DOCS");
        }

        // An unrecognised type leaves bmImg null, which clears the ImageView.
        Bitmap bmImg = null;
        if (fileType.equals("IMAGE")) {
            bmImg = cmnHelper.getImageBitmapFromPath(filePath);
        } else if (fileType.equals("AUDIO")) {
            bmImg = cmnHelper.getAudioBitmapFromPath(filePath);
        } else if (fileType.equals("VIDEO")) {
            bmImg = cmnHelper.getVideoBitmapFromPath(filePath);
        } else if (fileType.equals("DOCUMENT")) {
            bmImg = cmnHelper.getBitmapFromResource(R.drawable.file_icon_document);
        }

        holder.imgFile.setImageBitmap(bmImg);
        // The listener is attached before the state is restored. setChecked below fires it with
        // the item's own flag, so the item simply receives the same value back.
        holder.chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
                items.setSelected(flag);
            }
        });
        holder.chkBox.setChecked(items.isSelected());
    }

    @Override
    public int getItemCount() {
        return MainarrayList.size();
    }

    /**
     * Only the reference changes here; getItemCount and binds use the new list from then on.
     */
    public void setNewMainArrayList(ArrayList<Widget_Images_Items> arrList) {
        this.MainarrayList = arrList;
    }


    /**
     * Looks up the row's views once per holder so that binds can use the fields directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_srNumber;
        private TextView tvFileName;
        private TextView tvFileType;
        private ImageView imgFile;
        private CheckBox chkBox;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_srNumber = itemView.findViewById(R.id.tv_srNumber);
            tvFileName = itemView.findViewById(R.id.tvFileName);
            tvFileType = itemView.findViewById(R.id.tvFileType);
            imgFile = itemView.findViewById(R.id.imgFile);
            chkBox = itemView.findViewById(R.id.chkBox);
        }
    }
}
