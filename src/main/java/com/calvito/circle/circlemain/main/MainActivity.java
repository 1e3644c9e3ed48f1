/*
 * Activity that fills its content area with a new GroupFragment on each create, replacing any
 * fragment already there.
 */
package com.calvito.circle.circlemain.main;

import android.app.Activity;
import android.os.Bundle;

import com.calvito.circle.circlemain.main.group.GroupFragment;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new GroupFragment()).commit();
    }
}
