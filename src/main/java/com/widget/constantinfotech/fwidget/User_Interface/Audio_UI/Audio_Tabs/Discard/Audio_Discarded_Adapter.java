/*
 * Binds discarded audio entries to rows and shows a live countdown for entries marked deleted. The
 * end time is the stored keep/delete timestamp plus a duration looked up from the condition text.
 * A row that is still counting shows an open bin and a visible timer, and an expired row shows a
 * closed bin; a kept entry shows a diskette. Each countdown is tied to its row's view through
 * CommonHelper.cancelWhenDetached, and when it finishes it switches the row to the expired look.
 */
package com.widget.constantinfotech.fwidget.User_Interface.Audio_UI.Audio_Tabs.Discard;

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

public class Audio_Discarded_Adapter extends RecyclerView.Adapter<Audio_Discarded_Adapter.MyViewHolder>
{
    //region Declaration
    private Context mContext;
    private ArrayList<Audio_Discarded_Items> MainarrayList;
    /**
     * Refers only to the timer started last; each initTimer call replaces it, and each row's timer
     * is stopped through the reference passed to cancelWhenDetached.
     */
    private CountDownTimer mCountDown;
    private SPHelper_IMG_LIST spHelperImgList;

    private static final String TAG = "DiscardedAdpater";
    //endregion


    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tv_fileName, tv_filePath, tv_date, tv_timer;
        private ImageView iv_color;

        public MyViewHolder(View itemView)
        {
            super(itemView);

            tv_fileName = itemView.findViewById(R.id.tv_fileName);
            tv_filePath = itemView.findViewById(R.id.tv_filePath);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_timer = itemView.findViewById(R.id.tv_timer);
            iv_color = itemView.findViewById(R.id.iv_color);
        }
    }


    public Audio_Discarded_Adapter(Context mContext, ArrayList<Audio_Discarded_Items> MainarrayList)
    {
        this.mContext = mContext;
        this.MainarrayList = MainarrayList;
        spHelperImgList = new SPHelper_IMG_LIST();
    }

    @Override
    public Audio_Discarded_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // create a new view
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.audio_discarded_fragment_item_row, parent, false);

        Audio_Discarded_Adapter.MyViewHolder rcv = new Audio_Discarded_Adapter.MyViewHolder(layoutView);

        return rcv;
    }

    @Override
    public void onBindViewHolder(Audio_Discarded_Adapter.MyViewHolder holder, int position)
    {
        // A non-recyclable holder is never rebound to another position, so a running timer's
        // updates cannot land on another item's row.
        holder.setIsRecyclable(false);

        Audio_Discarded_Items items = MainarrayList.get(position);

        //Data
        holder.tv_fileName.setText("" + items.getFileName());
        holder.tv_filePath.setText("" + items.getFilePath());
        holder.tv_date.setText("" + items.getFileAdded());

        if (items.isDeleted())
        {
            // The stored value must be epoch milliseconds as text; parseLong throws on null or
            // non-numeric input.
            String strStartDTime = items.getFileKeepDeleteDatetime();
            long start_timestamp = Long.parseLong(strStartDTime);

            String strFileCondDel = items.getFileDeleteCond();

            // A condition that matches none of the four texts leaves 0, so the end time equals the
            // start time and a past start goes straight to the closed bin.
            long delay_millis = 0;
            if (strFileCondDel.equals("5 Minute"))
            {
                delay_millis = 300000;    //5 min = (5*60*1000) = 300000 millisec
            }
            else if (strFileCondDel.equals("1 Hour"))
            {
                delay_millis = 3600000;   //1 hour = (60*60*1000) = 3600000 millisec
            }
            else if (strFileCondDel.equals("7 Days"))
            {
                delay_millis = 604800000;    //7 days = (7*24*60*60*1000) = 604800000 millisec
            }
            else if (strFileCondDel.equals("30 Days"))
            {
                // The L suffix is needed because 2,592,000,000 is larger than the int maximum of
                // 2,147,483,647; the values above it fit in an int.
                delay_millis = 2592000000L;    //30 days = (30*24*60*60*1000) = 2592000000 millisec
            }

            // Example: start 1,000,000 with "5 Minute" gives end 1,300,000; at current time
            // 1,100,000 the timer gets 200,000 ms and first shows 3:20.
            long end_timestamp = start_timestamp + delay_millis;
            long cur_timestamp = System.currentTimeMillis();

            if (cur_timestamp < end_timestamp)
            {
                holder.iv_color.setImageBitmap(getBitmapIcon(R.drawable.open_dustbin));
                holder.tv_timer.setVisibility(View.VISIBLE);
                initTimer(holder, end_timestamp - cur_timestamp);
            }
            else
            {
                holder.iv_color.setImageBitmap(getBitmapIcon(R.drawable.dustbin));
            }

        }

        // Runs after the deleted branch, so the diskette replaces whichever bin icon was set
        // above.
        if (items.isKept())
        {
            holder.iv_color.setImageBitmap(getBitmapIcon(R.drawable.diskette));
        }

    }

    @Override
    public int getItemCount()
    {
        return MainarrayList.size();
    }

    /**
     * Counts remaining_millis down one second at a time, writing the formatted time into this
     * holder's tv_timer.
     */
    private void initTimer(final MyViewHolder holder, long remaining_millis)
    {
        Log.d(TAG, "initTimer: remaining_millis = " + remaining_millis);

        // Ticks every 1000 ms until it finishes or its row leaves the window.
        mCountDown = new CountDownTimer(remaining_millis, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // Splits the remainder by taking off whole days, then hours, then minutes:
                // 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second, shown as "1 days,
                // 1:1:1".
                long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                millisUntilFinished -= TimeUnit.DAYS.toMillis(days);

                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                // In the last 20 seconds the text turns red. Fields are not zero-padded, so 5
                // seconds left shows "0:5".
                if (days == 0 && hours == 0 && minutes == 0 && seconds <= 20)
                {
                    holder.tv_timer.setTextColor(Color.RED);
                    holder.tv_timer.setText(minutes + ":" + seconds);

                }
                else if (days > 0)
                {
                    holder.tv_timer.setText(days + " days, " + hours + ":" + minutes + ":" + seconds);

                }
                else if (hours > 0)
                {
                    holder.tv_timer.setText(hours + ":" + minutes + ":" + seconds);
                }
                else
                {
                    holder.tv_timer.setText(minutes + ":" + seconds);
                }
            }

            @Override
            public void onFinish()
            {
                // Matches the expired look that onBindViewHolder gives a row whose end time has
                // already passed.
                holder.iv_color.setImageBitmap(getBitmapIcon(R.drawable.dustbin));
                holder.tv_timer.setVisibility(View.GONE);
            }
        }.start();

        // The timer stops when its row leaves the window, scrolled off or with the screen closed.
        CommonHelper.cancelWhenDetached(holder.itemView, mCountDown);
    }


    private Bitmap getBitmapIcon(int icon_res)
    {
        // Decodes a new bitmap from resources on every call; nothing is cached.
        return BitmapFactory.decodeResource(mContext.getResources(), icon_res);
    }
}
