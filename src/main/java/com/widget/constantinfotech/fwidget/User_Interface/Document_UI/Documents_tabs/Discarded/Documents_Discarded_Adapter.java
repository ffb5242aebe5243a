/*
 * Fills each row of the discarded-documents list from one item of the list passed in, showing its
 * name, path, added date and a status icon. For an item marked deleted, onBindViewHolder adds a
 * delay chosen by its condition text to its stored start time in milliseconds. While that end time
 * is still ahead, initTimer runs a one-second CountDownTimer that writes the remaining time into
 * the row. When the timer ends it swaps the open dustbin for the closed one and hides the timer.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Document_UI.Documents_tabs.Discarded;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.widget.constantinfotech.fwidget.R;
import com.widget.constantinfotech.fwidget.Util.CommonHelper;
import com.widget.constantinfotech.fwidget.Widget_Images.SPHelper_IMG_LIST;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class Documents_Discarded_Adapter extends RecyclerView.Adapter<Documents_Discarded_Adapter.MyViewHolder> {

    private ArrayList<Documents_Discarded_Items> MainarrayList;
    private static final String TAG = "DiscardedAdpater";

    private Context mContext;
    private CountDownTimer mCountDown;
    private SPHelper_IMG_LIST spHelperImgList;

    public Documents_Discarded_Adapter(Context mContext, ArrayList<Documents_Discarded_Items> MainarrayList) {
        this.mContext = mContext;
        this.MainarrayList = MainarrayList;
        spHelperImgList = new SPHelper_IMG_LIST();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_fileName, tv_filePath, tv_date, tv_timer;
        private ImageView iv_color;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv_fileName = itemView.findViewById(R.id.tv_fileName);
            this.tv_filePath = itemView.findViewById(R.id.tv_filePath);
            this.tv_date = itemView.findViewById(R.id.tv_date);
            this.tv_timer = itemView.findViewById(R.id.tv_timer);
            this.iv_color = itemView.findViewById(R.id.iv_color);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // create a new view
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.documents_discarded_fragment_item_row, viewGroup, false);
        MyViewHolder rcv = new MyViewHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // A running timer keeps writing into this holder's views, so the holder is kept out of
        // reuse; otherwise those views could be rebound to another item while the old countdown
        // still updates them.
        holder.setIsRecyclable(false);

        Documents_Discarded_Items items = MainarrayList.get(position);

        holder.tv_fileName.setText("" + items.getFileName());
        holder.tv_filePath.setText("" + items.getFilePath());
        holder.tv_date.setText("" + items.getFileAdded());


        if (items.isDeleted()) {

            String strStartDTime = items.getFileKeepDeleteDatetime();
            // The stored start time must be a decimal count of milliseconds; any other text makes
            // parseLong throw NumberFormatException during binding.
            long start_timestamp = Long.parseLong(strStartDTime);

            // delay before deletion, in milliseconds
            String strFileCondDel = items.getFileDeleteCond();
            // The condition text must match one of the four labels exactly; any other value leaves
            // the delay at 0, so the end time equals the start and, once that moment has passed,
            // the row shows the closed dustbin with no timer.
            long delay_millis = 0;

            if (strFileCondDel.equals("5 Minute")) {
                delay_millis = 1000 * 60 * 5;
            } else if (strFileCondDel.equals("1 Hour")) {
                delay_millis = 1000 * 60 * 60;
            } else if (strFileCondDel.equals("7 Days")) {
                delay_millis = 1000 * 60 * 60 * 24 * 7;
            } else if (strFileCondDel.equals("30 Days")) {
                // The long literal keeps this product in long arithmetic: 30 days is 2,592,000,000
                // ms, above the int maximum of 2,147,483,647.
                delay_millis = 1000L * 60 * 60 * 24 * 30;
            }

            long end_timestamp = start_timestamp + delay_millis;

            // for current time
            long cur_timestamp = System.currentTimeMillis();

            // Example: a "5 Minute" item stored at 600,000 ms and bound at 720,000 ms ends at
            // 900,000 ms, so the timer starts with 180,000 ms left.
            if (cur_timestamp < end_timestamp) {
                holder.iv_color.setImageBitmap(getBitmapIcon(R.drawable.open_dustbin));
                holder.tv_timer.setVisibility(View.VISIBLE);
                initTimer(holder, end_timestamp - cur_timestamp);
            } else {
                holder.iv_color.setImageBitmap(getBitmapIcon(R.drawable.dustbin));
            }
        }

        // Checked after the delete branch, so a kept flag overrides any dustbin icon; listData in
        // the fragment sets exactly one of the two flags per item.
        if (items.isKept()) {
            holder.iv_color.setImageBitmap(getBitmapIcon(R.drawable.diskette));
        }
    }

    @Override
    public int getItemCount() {
        return MainarrayList.size();
    }

    private void initTimer(final MyViewHolder holder, long remaining_millis) {

        Log.d(TAG, "initTimer: remaining_millis = " + remaining_millis);

        // for calculating the individual days, hours,
        // minutes and seconds from milliseconds.

        mCountDown = new CountDownTimer(remaining_millis, 1000) {

            @Override
            public void onFinish() {
                holder.iv_color.setImageBitmap(getBitmapIcon(R.drawable.dustbin));
                holder.tv_timer.setVisibility(View.GONE);
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // calculate the number of days from the milliseconds.
                long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                // Each unit is removed before the next is taken. Example: 90,061,000 ms gives 1
                // day, leaving 3,661,000; then 1 hour, leaving 61,000; then 1 minute, leaving
                // 1,000; then 1 second, shown as "1 days, 1:1:1" with no zero padding.
                millisUntilFinished -= TimeUnit.DAYS.toMillis(days);

                // calculate hours from milliseconds.
                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                // calculating the minutes.
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

                // calculating the second.
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                // In the last 20 seconds the text turns red and shows only minutes and seconds;
                // nothing in this holder sets the colour back.
                if (days == 0 && hours == 0 && minutes == 0 && seconds <= 20) {

                    holder.tv_timer.setTextColor(Color.RED);
                    holder.tv_timer.setText(minutes + ":" + seconds);

                } else if (days > 0) {

                    holder.tv_timer.setText(days + " days, " + hours + ":" + minutes + ":" + seconds);

                } else if (hours > 0) {

                    holder.tv_timer.setText(hours + ":" + minutes + ":" + seconds);

                } else {
                    holder.tv_timer.setText(minutes + ":" + seconds);
                }
            }
        }.start();

        // The timer stops when its row leaves the window, scrolled off or with the screen closed.
        CommonHelper.cancelWhenDetached(holder.itemView, mCountDown);
    }

    /**
     * Decodes the drawable again on every call.
     */
    private Bitmap getBitmapIcon(int icon_res) {
        return BitmapFactory.decodeResource(mContext.getResources(), icon_res);
    }

}
