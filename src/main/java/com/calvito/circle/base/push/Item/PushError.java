package com.calvito.circle.base.push.Item;

import android.content.Context;

/** Opens the main screen: this app has no other screen for a push. */
public class PushError extends BasePush {

    @Override
    public void goPushActivity(Context mContext) {
        super.goPushActivity(mContext);
        goMain();
    }
}
