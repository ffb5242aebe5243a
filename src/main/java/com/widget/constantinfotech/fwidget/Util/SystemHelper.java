/*
 * Wraps the system services used to alert the user and to check the app's own state: waking the
 * screen, vibrating, posting notifications that open MainActivity, checking whether the app is in
 * front or a service is running, and scheduling a restart broadcast. sendNotification calls
 * lockScreenCondition and vibratePhone first, then builds the notification, with
 * getNotificationIcon choosing the small icon and tint and CommonHelper decoding the large icon.
 * Every service lookup goes through the Context passed at construction.
 */
package com.widget.constantinfotech.fwidget.Util;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.widget.constantinfotech.fwidget.MainActivity;
import com.widget.constantinfotech.fwidget.R;
import com.widget.constantinfotech.fwidget.Restart_FloatingService_Broadcast_Receiver;

import java.util.Calendar;
import java.util.List;

public class SystemHelper {

    private Context mContext;
    private CommonHelper commonHelper;


    public SystemHelper(Context context) {
        this.mContext = context;
        commonHelper = new CommonHelper(mContext);
    }

    /**
     * Acts only when the screen is off: a full wake lock with ACQUIRE_CAUSES_WAKEUP turns the
     * screen on and a partial lock keeps the CPU running, each for at most 10 seconds.
     */
    public void lockScreenCondition() {
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        @SuppressWarnings("deprecation")
        boolean isScreenOn = pm.isScreenOn();
        Log.e("screen_on.", "" + isScreenOn);
        if (!isScreenOn) {
            @SuppressWarnings("deprecation")
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyLock");
            // The timeout releases each lock by itself; the locks are local, so no other code can
            // release them earlier.
            wl.acquire(10000);
            PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyCpuLock");
            wl_cpu.acquire(10000);
        }
    }

    /**
     * Vibrates for 100 ms; from API 26 the duration goes through a one-shot VibrationEffect at
     * default strength.
     */
    public void vibratePhone() {
        Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void sendNotification(String title, String message) {
        lockScreenCondition();
        vibratePhone();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Fixed channel ID. Once the channel exists on a device, creating it again does not
            // change its importance.
            String CHANNEL_ID = "my_channel_01";
            CharSequence name = mContext.getString(R.string.default_floatingview_channel_name);

            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setChannelId(CHANNEL_ID)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true);
            // getNotificationIcon also sets the accent colour on this builder, so it must be
            // called before build().
            builder.setSmallIcon(getNotificationIcon(builder));
            builder.setLargeIcon(commonHelper.getBitmapFromResource(R.mipmap.ic_new_fview_icon2));
            Intent notificationIntent = new Intent(mContext, MainActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent; since the intent has no extras, each tap just opens MainActivity.
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);
            // The ID is the current time in whole seconds. Two notifications posted within the
            // same second share an ID and the later replaces the earlier; otherwise each stays
            // separate.
            int newNotificationID = (int) (System.currentTimeMillis() / 1000);
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and later the channel must exist before notify, or the notification is
                // not shown.
                manager.createNotificationChannel(mChannel);
            }
            manager.notify(newNotificationID, builder.build());
        } else {
            // Below API 26 there are no channels, so the builder omits the channel ID and priority
            // alone sets urgency.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true);
            builder.setSmallIcon(getNotificationIcon(builder));
            builder.setLargeIcon(commonHelper.getBitmapFromResource(R.mipmap.ic_new_fview_icon2));
            Intent notificationIntent = new Intent(mContext, MainActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);
            int newNotificationID = (int) (System.currentTimeMillis() / 1000);
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(newNotificationID, builder.build());
        }
        Log.d("testtttt", "kept: end of notification function");
    }

    /**
     * Returns true only when the top task's top activity belongs to this package. On newer
     * versions getRunningTasks reports only the caller's own tasks, so an empty list returns false.
     */
    public boolean isApplicationRunning() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isActivityFound = false;

        // Only the first task, the most recent one, is checked.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);

        if (!tasks.isEmpty() && tasks.get(0).topActivity.getPackageName()
                .equalsIgnoreCase(mContext.getPackageName())) {
            isActivityFound = true;
        }

        return isActivityFound;
    }

    /**
     * From Lollipop the small icon is ic_new_icon4, tinted with colorAccent, and the tint is set
     * straight on the builder as a side effect. Older versions get ic_new_fview_icon2, the same
     * image used as the large icon.
     */
    private int getNotificationIcon(NotificationCompat.Builder builder) {
        int icon;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = mContext.getResources().getColor(R.color.colorAccent);
            builder.setColor(color);
            icon = R.mipmap.ic_new_icon4;
        } else {
            icon = R.mipmap.ic_new_fview_icon2;
        }
        return icon;
    }

    /**
     * Starts as background and turns false only when a process at foreground importance lists this
     * package.
     */
    public boolean isAppIsInBackground() {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Above API 20 the check goes by process importance; older versions instead compare the
        // package of the top task's top activity.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(mContext.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(mContext.getPackageName())) {
                isInBackground = false;
            }
        }
        return isInBackground;
    }

    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on the service's fully qualified class name. On API 26 and later
        // getRunningServices lists only the caller's own services, which still covers this app's
        // services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Schedules a wake-up broadcast to Restart_FloatingService_Broadcast_Receiver ten minutes
     * ahead by wall-clock time.
     */
    public void startPendingService() {
        Intent restartBroadcastIntent = new Intent(mContext, Restart_FloatingService_Broadcast_Receiver.class);
        // A request code in seconds gives each call in a new second its own PendingIntent and its
        // own alarm. A call within the same second reuses that PendingIntent, and its alarm
        // replaces the earlier one.
        int requestCode = (int) (System.currentTimeMillis() / 1000);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, requestCode, restartBroadcastIntent, 0);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int interval = 10 * 60 * 1000;  // 10 minutes
        // Same as now plus 600000 ms: a call at 1000000 ms fires at 1600000 ms.
        calendar.add(Calendar.MILLISECOND, interval);

        long timeVal = calendar.getTimeInMillis();
        // From API 23 setExactAndAllowWhileIdle lets the alarm fire in Doze. Before that, set()
        // may be delivered late, since it is inexact from API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeVal, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeVal, pendingIntent);
        }

    }
}
