/*
 * Binds discarded-image records into rows showing the name, path, added date and a status icon,
 * with a live countdown for records marked Delete whose delay has not yet run out. For a Delete
 * record, onBindViewHolder adds the delay named by its condition text to the stored keep/delete
 * timestamp. If that end time is still ahead, it shows the open dustbin and calls initTimer, whose
 * CountDownTimer rewrites the row's timer text every second and switches to the closed dustbin
 * when it finishes. Kept records get a diskette icon. Each timer belongs to its own row and is
 * cancelled through CommonHelper.cancelWhenDetached when that row leaves the window.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Images_UI.Images_Tabs.Discard;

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

public class Images_Discarded_Adapter extends RecyclerView.Adapter<Images_Discarded_Adapter.MyViewHolder> {

    private static final String TAG = "DiscardedAdpater";
    private Context mContext;
    private ArrayList<Images_Discarded_Items> MainarrayList;

    private SPHelper_IMG_LIST spHelperImgList;
    private CommonHelper commonHelper;
    /**
     * Each initTimer call overwrites this field, so it refers only to the most recently started
     * timer; earlier timers keep running until their own rows detach or they finish.
     */
    private CountDownTimer mCountDown;

    public Images_Discarded_Adapter(Context context, ArrayList<Images_Discarded_Items> MainarrayList) {
        this.mContext = context;
        this.MainarrayList = MainarrayList;

        spHelperImgList = new SPHelper_IMG_LIST();
        commonHelper = new CommonHelper(mContext);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.images_discarded_fragment_item_row, parent, false);
        MyViewHolder viewHolder = new Images_Discarded_Adapter.MyViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Each timer writes into its holder until it finishes or the row leaves the window. Keeping
        // holders out of recycling stops a timer from writing into a row that now shows another
        // item.
        holder.setIsRecyclable(false);

        Images_Discarded_Items items = MainarrayList.get(position);

        holder.tv_fileName.setText("" + items.getFileName());
        holder.tv_filePath.setText("" + items.getFilePath());
        holder.tv_date.setText("" + items.getFileAdded());

        if (items.isDeleted()) {
            // work out when the delete condition expires, counted from the keep/delete date and time
            String strStartDTime = items.getFileKeepDeleteDatetime();
            // The stored keep/delete time must be plain millisecond text, because parseLong throws
            // NumberFormatException for null or any other format.
            long start_timestamp = Long.parseLong(strStartDTime);

            String strFileCondDel = items.getFileDeleteCond();
            // The delay in milliseconds. For example, 5 min = 5*60*1000 = 300000.
            // 30 days = 2592000000 is above the int maximum 2147483647, hence the L. Unknown
            // condition text leaves 0, so the row shows as already expired.
            long delay_millis = 0;
            if (strFileCondDel.equals("5 Minute"))
                delay_millis = 300000;
            else if (strFileCondDel.equals("1 Hour"))
                delay_millis = 3600000;
            else if (strFileCondDel.equals("7 Days"))
                delay_millis = 604800000;
            else if (strFileCondDel.equals("30 Days"))
                delay_millis = 2592000000L;

            // Example: a start of 1000000 with "5 Minute" gives an end of 1000000 + 300000 =
            // 1300000.
            long end_timestamp = start_timestamp + delay_millis;

            long cur_timestamp = System.currentTimeMillis();

            // Continuing the example, a current time of 1100000 is before 1300000, so the timer
            // gets 200000 ms, which is 3 minutes 20 seconds.
            if (cur_timestamp < end_timestamp) {
                holder.iv_color.setImageBitmap(getBitmapIcon(R.drawable.open_dustbin));
                holder.tv_timer.setVisibility(View.VISIBLE);
                initTimer(holder, end_timestamp - cur_timestamp);
            } else {
                holder.iv_color.setImageBitmap(getBitmapIcon(R.drawable.dustbin));
            }
        }

        // This check runs after the Delete branch, so if both flags were true the diskette would
        // replace any dustbin icon.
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
        // The timer counts down the remaining time and calls onTick about once every 1000 ms until
        // it reaches zero.
        mCountDown = new CountDownTimer(remaining_millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Splits the remaining time by taking off each whole unit in turn; for example,
                // 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second.
                long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                millisUntilFinished -= TimeUnit.DAYS.toMillis(days);

                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                // In the last 20 seconds, the text turns red and shows minutes:seconds, for
                // example "0:15". Nothing sets the colour back for this holder.
                if (days == 0 && hours == 0 && minutes == 0 && seconds <= 20) {
                    holder.tv_timer.setTextColor(Color.RED);
                    // The parts are not zero-padded, so 1 hour 5 minutes 3 seconds shows as
                    // "1:5:3".
                    holder.tv_timer.setText(minutes + ":" + seconds);
                } else if (days > 0) {
                    holder.tv_timer.setText(days + " days, " + hours + ":" + minutes + ":" + seconds);
                } else if (hours > 0) {
                    holder.tv_timer.setText(hours + ":" + minutes + ":" + seconds);
                } else {
                    holder.tv_timer.setText(minutes + ":" + seconds);
                }

            }

            @Override
            public void onFinish() {
                // When the countdown ends, the row takes the same look as a record that had
                // already expired at bind time: closed dustbin and no timer text.
                holder.iv_color.setImageBitmap(getBitmapIcon(R.drawable.dustbin));
                holder.tv_timer.setVisibility(View.GONE);
            }
        };

        mCountDown.start();

        // The timer stops when its row leaves the window, scrolled off or with the screen closed.
        CommonHelper.cancelWhenDetached(holder.itemView, mCountDown);
    }

    /**
     * Decodes the drawable resource on every call, so each bind or finish creates a new bitmap.
     */
    private Bitmap getBitmapIcon(int icon_res) {
        return BitmapFactory.decodeResource(mContext.getResources(), icon_res);
    }

    /**
     * Holds the row's views; tv_timer is made visible only for Delete records that still have time
     * left.
     */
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

}
