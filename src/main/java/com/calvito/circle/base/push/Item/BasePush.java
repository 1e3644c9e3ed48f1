package com.calvito.circle.base.push.Item;

import android.content.Context;
import android.content.Intent;

import com.calvito.circle.base.push.PushFactory;
import com.calvito.circle.circlemain.main.MainActivity;

/** Opens a push's screen; a receiver's context is no activity, so each is a new task. */
public abstract class BasePush {
    protected Context mContext;
    protected String[] msgs;

    public void goPushActivity(Context mContext) {
        this.mContext = mContext;
        this.msgs = PushFactory.msgs;
    }

    protected void goMain() {
        goActivities(new Intent(mContext, MainActivity.class));
    }

    protected void goActivities(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
