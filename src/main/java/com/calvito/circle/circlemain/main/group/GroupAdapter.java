/*
 * ArrayAdapter that shows each GroupWork as one platform simple_list_item_1 text row, using its
 * toString.
 */
package com.calvito.circle.circlemain.main.group;

import android.content.Context;
import android.widget.ArrayAdapter;

import de.greenrobot.daoexample.model.GroupWork;

import java.util.List;

public class GroupAdapter extends ArrayAdapter<GroupWork> {

    public GroupAdapter(List<GroupWork> list, Context context) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
