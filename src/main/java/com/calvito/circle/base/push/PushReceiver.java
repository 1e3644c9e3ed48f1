package com.calvito.circle.base.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The push service's broadcast com.calvito.circle.PUSH, the message in "msg". */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushFactory.getPush(intent.getStringExtra("msg")).goPushActivity(context);
    }
}
