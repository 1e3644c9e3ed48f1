/*
 * requestData posts the params from a new background thread, then hands the reply to the main
 * thread. There deliver picks exactly one of the success, error-code, empty or error callbacks,
 * and getDataEnd follows it. Any network or read failure in post yields an empty body, which
 * deliver reports as an error. The context and tag constructor arguments are not kept.
 */
package com.calvito.circle.base.net.datacenter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Scanner;

/** Posts the params to url; the server's {"code","msg","data"} goes to the main thread. */
public class DataProcessCenter {
    private IDataCallBack callBack;
    private String url;
    private Map<String, String> params;

    public DataProcessCenter(IDataCallBack callBack, String url, Map<String, String> params,
                             Context context, String tag) {
        this.callBack = callBack;
        this.url = url;
        this.params = params;
    }

    public void requestData() {
        // Bound to the main looper rather than the caller's, so the callbacks run on the UI thread
        // from any calling thread.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String body = post();
            handler.post(() -> {
                deliver(body);
                callBack.getDataEnd(url);
            });
        }).start();
    }

    private String post() {
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.appendQueryParameter(param.getKey(), param.getValue());
        }
        try {
            URLConnection conn = new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.getOutputStream().write(form.build().getEncodedQuery().getBytes("UTF-8"));
            // The \A delimiter makes the whole stream one token; an empty reply makes next throw,
            // and the catch turns that into "".
            return new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            return "";
        }
    }

    private void deliver(String body) {
        try {
            JSONObject answer = new JSONObject(body);
            int code = answer.getInt("code");
            // A missing or null data becomes "", so {"code":0,"data":null} reaches getDataEmpty;
            // an object value is passed on as its JSON text.
            String data = answer.isNull("data") ? "" : answer.getString("data");
            if (code != 0) {
                callBack.getDataErrorCode(url, code, answer.optString("msg"));
            } else if (data.isEmpty() || data.equals("[]")) {
                callBack.getDataEmpty(url);
            } else {
                callBack.getDataSucc(url, data);
            }
        } catch (JSONException e) {
            // Reached on a body that is not JSON, such as the empty body of a failed post, or on a
            // missing code.
            callBack.getDataError(url);
        }
    }
}
