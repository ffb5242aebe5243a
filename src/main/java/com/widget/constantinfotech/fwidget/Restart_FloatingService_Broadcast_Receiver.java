/*
 * Whenever it receives a broadcast, it starts the service managed by SystemHelper and
 * FloatingViewService again. It does not read anything from the intent.
 */
package com.widget.constantinfotech.fwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.widget.constantinfotech.fwidget.Util.SystemHelper;

public class Restart_FloatingService_Broadcast_Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(Restart_FloatingService_Broadcast_Receiver.class.getSimpleName(), "Service Stops! Oooooooooooooppppssssss!!!!");

        SystemHelper systemHelper = new SystemHelper(context);
        systemHelper.startPendingService();
        // startService on a running FloatingViewService delivers another start command to it
        // instead of creating a second instance.
        context.startService(new Intent(context, FloatingViewService.class));
    }
}
