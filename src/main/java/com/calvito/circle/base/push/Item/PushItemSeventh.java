/*
 * Handles a push message whose third field carries a Base64-encoded web address. It decodes the
 * address and opens it with a view intent, or falls back to the main screen when the field count
 * or the scheme does not fit.
 */
package com.calvito.circle.base.push.Item;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import it.sauronsoftware.base64.Base64;

/**
 * 访问网址
 *
 */
public class PushItemSeventh extends BasePush {

    public PushItemSeventh() {
        super();
    }

    @Override
    public void goPushActivity(Context mContext) {
        super.goPushActivity(mContext);

        // Exactly three fields are needed; a message such as "6#x#" splits to only two, since
        // split drops trailing empty fields, and goes to main.
        if (msgs.length == 3) {
            goWebActivity();
        } else {
            goMain();
        }
    }

    private void goWebActivity() {

        String msg = msgs[2];
        Uri uri = Uri.parse(Base64.decode(msg));
        String scheme = uri.getScheme();
        // A decoded string with no scheme gives null, which fails both checks and also falls back
        // to main.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            goMain();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        goActivities(intent);
    }

}
