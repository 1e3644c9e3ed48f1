/*
 * Form screen that posts a new team's name, with circle id CircleContants.wid, to the add-group
 * endpoint. The intent's "valuetwo" extra becomes the title. A successful or empty reply toasts
 * success and finishes. A server error code toasts the server's message, and an unparseable or
 * failed reply toasts a failure; in both cases the screen stays open.
 */
package com.calvito.circle.circlemain.teamdetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvito.circle.R;
import com.calvito.circle.base.constans.CircleContants;
import com.calvito.circle.base.net.datacenter.DataProcessCenter;
import com.calvito.circle.base.net.datacenter.IDataCallBack;
import com.calvito.circle.base.view.MyToast;
import com.calvito.circle.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/** Creates a team in the circle named in "valuetwo". */
public class AddGroupActivity extends Activity implements IDataCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        setTitle(getIntent().getStringExtra("valuetwo"));
    }

    /**
     * Takes the clicked View, as an onClick handler does; the name is sent as typed, even when
     * empty.
     */
    public void create(View button) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", CircleContants.wid);
        map.put("name", ((TextView) findViewById(R.id.et_group_name)).getText().toString());
        new DataProcessCenter(this, HttpUtils.ADD_GROUP_ACTION, map, this, "ADD_GROUP_ACTION")
                .requestData();
    }

    @Override
    public void getDataSucc(String url, String result) {
        MyToast.show(this, getString(R.string.create_succ));
        finish();
    }

    @Override
    public void getDataErrorCode(String url, int errorcode, String errorinfo) {
        MyToast.show(this, errorinfo);
    }

    @Override
    public void getDataEmpty(String url) {
        // An empty data field still comes with code 0, so it counts as created.
        getDataSucc(url, null);
    }

    @Override
    public void getDataError(String url) {
        MyToast.show(this, getString(R.string.create_failed));
    }

    @Override
    public void getDataEnd(String url) {
    }
}
