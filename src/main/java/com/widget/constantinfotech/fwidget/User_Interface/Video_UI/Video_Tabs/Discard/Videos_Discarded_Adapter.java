/*
 * Binds discarded or kept video entries to rows and, for entries marked for deletion, runs a live
 * countdown to the moment the delete condition expires. The end time is the stored start timestamp
 * plus a delay chosen from the condition text. Rows still before that time get an open bin icon
 * and a ticking timer, rows past it get a closed bin, and kept rows get a disk icon. A new
 * countdown is created on each bind and tied to the row's view, so it is cancelled when that view
 * detaches.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Video_UI.Video_Tabs.Discard;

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

public class Videos_Discarded_Adapter extends RecyclerView.Adapter<Videos_Discarded_Adapter.MyViewHolder>  {

    private static final String TAG = "DiscardedAdpater";
    private Context mContext;
    private ArrayList<Videos_Discarded_Items> MainarrayList;
    /**
     * Holds only the timer from the latest bind; earlier timers keep running and are stopped
     * through their row's detach hook, not through this field.
     */
    private CountDownTimer mCountDown;
    private SPHelper_IMG_LIST spHelperImgList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_fileName, tv_filePath, tv_date, tv_timer;
        private ImageView iv_color;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_fileName = itemView.findViewById(R.id.tv_fileName);
            tv_filePath = itemView.findViewById(R.id.tv_filePath);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_timer = itemView.findViewById(R.id.tv_timer);
            iv_color = itemView.findViewById(R.id.iv_color);
        }
    }

    public Videos_Discarded_Adapter(Context appContext, ArrayList<Videos_Discarded_Items> MainarrayList) {
        this.mContext = appContext;
        this.MainarrayList = MainarrayList;

        spHelperImgList = new SPHelper_IMG_LIST();
    }

    @Override
    public Videos_Discarded_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.videos_discarded_fragment_item_row, parent, false);
        Videos_Discarded_Adapter.MyViewHolder rcv = new Videos_Discarded_Adapter.MyViewHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(Videos_Discarded_Adapter.MyViewHolder holder, int position) {

        // Keeps each holder tied to one item, which the countdown relies on because its callbacks
        // write to the captured holder's views.
        holder.setIsRecyclable(false);

        Videos_Discarded_Items items = MainarrayList.get(position);

        holder.tv_fileName.setText("" + items.getFileName());
        holder.tv_filePath.setText("" + items.getFilePath());
        holder.tv_date.setText("" + items.getFileAdded());


        if(items.isDeleted()){

            String strStartDTime = items.getFileKeepDeleteDatetime();
            // The stored value must be epoch milliseconds written as digits, or parseLong throws.
            long start_timestamp = Long.parseLong(strStartDTime);

            // delay in milliseconds until the file is removed
            long delay_millis = 0;
            // Maps the condition text to a delay, e.g. "1 Hour" gives 3,600,000 ms. Text that
            // matches no case leaves the delay at 0, so the end time equals the start and the row
            // shows as already expired.
            String strFileCondDel = items.getFileDeleteCond();
            if (strFileCondDel.equals("5 Minute")) {
                delay_millis = 300000;
            } else if (strFileCondDel.equals("1 Hour")) {
                delay_millis = 3600000;
            } else if (strFileCondDel.equals("7 Days")) {
                delay_millis = 604800000;
            } else if (strFileCondDel.equals("30 Days")) {
                // Needs the long suffix because 30 days in milliseconds exceeds the int range.
                delay_millis = 2592000000L;
            }

            long end_timestamp = start_timestamp + delay_millis;

            long cur_timestamp = System.currentTimeMillis();
            // For a start of 1,000,000 with "5 Minute", the end is 1,300,000; at a current time of
            // 1,100,000 the timer runs for the remaining 200,000 ms.
            if (cur_timestamp < end_timestamp) {

                holder.iv_color.setImageBitmap(getBitmapIcon(R.drawable.open_dustbin));
                holder.tv_timer.setVisibility(View.VISIBLE);
                initTimer(holder, end_timestamp - cur_timestamp);

            }
            else{
                holder.iv_color.setImageBitmap(getBitmapIcon(R.drawable.dustbin));
            }

        }


        // Items built by the fragment have exactly one of isDeleted or isKept set, so this icon
        // never replaces a bin icon for those items.
        if(items.isKept()){
            holder.iv_color.setImageBitmap(getBitmapIcon(R.drawable.diskette));
        }
    }

    @Override
    public int getItemCount() {

        return MainarrayList.size();
    }

    private void initTimer(MyViewHolder holder, long remaining_millis) {

        Log.d(TAG, "initTimer: remaining_millis = " + remaining_millis);
        // Ticks once per second; when the remaining time runs out, onFinish switches the row to
        // the closed bin and hides the timer.
        mCountDown = new CountDownTimer(remaining_millis, 1000) {

            @Override
            public void onFinish() {

                holder.iv_color.setImageBitmap(getBitmapIcon(R.drawable.dustbin));
                holder.tv_timer.setVisibility(View.GONE);
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // Splits the remaining time into days, hours, minutes and seconds by subtracting
                // each whole unit in turn: 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1
                // second, shown as "1 days, 1:1:1".
                long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                long afterDaysInMillis = millisUntilFinished - TimeUnit.DAYS.toMillis(days);

                long hours = TimeUnit.MILLISECONDS.toHours(afterDaysInMillis);
                afterDaysInMillis = afterDaysInMillis - TimeUnit.HOURS.toMillis(hours);

                long minutes = TimeUnit.MILLISECONDS.toMinutes(afterDaysInMillis);
                afterDaysInMillis = afterDaysInMillis - TimeUnit.MINUTES.toMillis(minutes);

                long seconds = TimeUnit.MILLISECONDS.toSeconds(afterDaysInMillis);

                // With 20 seconds or less left, the text turns red and shows minutes:seconds, e.g.
                // 15,000 ms as "0:15". Fields are not zero-padded, so 65,000 ms shows as "1:5".
                if(days == 0 && hours == 0 && minutes == 0 && seconds <= 20){
                    holder.tv_timer.setTextColor(Color.RED);
                    holder.tv_timer.setText(minutes + ":" + seconds);
                }

                else if(days > 0){

                    holder.tv_timer.setText(days + " days, " + hours + ":" + minutes + ":" + seconds);
                }

                else if(hours > 0){

                    holder.tv_timer.setText(hours + ":" + minutes + ":" + seconds);
                }

                else{

                    holder.tv_timer.setText(minutes + ":" + seconds);
                }
            }
        }.start();

        // The timer stops when its row leaves the window, scrolled off or with the screen closed.
        CommonHelper.cancelWhenDetached(holder.itemView, mCountDown);
    }


    /**
     * Decodes the drawable again on every call, using the constructor's context for resources.
     */
    private Bitmap getBitmapIcon(int icon_res){
        return BitmapFactory.decodeResource(mContext.getResources(), icon_res);
    }
}
