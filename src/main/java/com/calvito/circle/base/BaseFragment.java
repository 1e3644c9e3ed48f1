/*
 * Abstract Fragment base whose subclasses supply setup hooks and a self-refresh; judgeLogin reads
 * the "login" flag from the "circle_user" preferences and, when it is unset, toasts a please-login
 * message and returns false.
 */
package com.calvito.circle.base;

import android.app.Fragment;
import android.content.Context;
import android.view.View;

import com.calvito.circle.R;
import com.calvito.circle.base.view.MyToast;

public abstract class BaseFragment extends Fragment {

    protected abstract void initAction();

    protected abstract void initUi(View rootview);

    protected abstract void initProgressbar(View view);

    protected abstract void initData();

    public abstract void selfUpdateData();

    protected boolean judgeLogin() {
        if (getActivity().getSharedPreferences("circle_user", Context.MODE_PRIVATE)
                .getBoolean("login", false)) {
            return true;
        }
        MyToast.show(getActivity(), getString(R.string.please_login));
        return false;
    }
}
