/*
 * Shows a paged list of groups for the configured work, with the total count in a list header and
 * a footer offering group creation once the list ends. onCreateView builds the network callback,
 * registers a login/logout receiver, sets up the progress view, list and listeners, then requests
 * page 1. Each request goes through DataProcessCenter with the shared callback; success parses the
 * JSON and renderGroup replaces or appends glist. The fields page, loading and end_flag are shared
 * by pull-to-refresh, load-more and the broadcast receiver to reset paging, stop overlapping
 * requests and stop loading past the end.
 */
package com.calvito.circle.circlemain.main.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calvito.circle.R;
import com.calvito.circle.base.BaseFragment;
import com.calvito.circle.base.constans.CircleContants;
import com.calvito.circle.base.net.datacenter.DataProcessCenter;
import com.calvito.circle.base.net.datacenter.IDataCallBack;
import com.calvito.circle.base.pagelayout.ProgressbarHelper;
import com.calvito.circle.base.view.MyToast;
import com.calvito.circle.base.view.pulltorefresh.PullToRefreshBase;
import com.calvito.circle.base.view.pulltorefresh.PullToRefreshListView;
import com.calvito.circle.circlemain.teamdetail.AddGroupActivity;
import com.calvito.circle.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.daoexample.model.GroupWork;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GroupFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Built by OnDataCallBack; initData passes it to every request, so it must exist before the
     * first initData.
     */
    private IDataCallBack iDataCallBack;
    private TextView group_num;
    private PullToRefreshListView refreshListView;
    private ListView mListView;
    private GroupAdapter mAdapter;
    /**
     * One-based page index sent as the "p" parameter.
     */
    private int page = 1;
    /**
     * True from initData until getDataEnd; refresh and load-more ignore gestures while it is set.
     */
    private boolean loading = false;
    /**
     * Set once an end footer is shown, either after a short first page or an empty later page; it
     * blocks further load-more requests.
     */
    private boolean end_flag = false;
    /**
     * Backing list given to the adapter; it is changed in place and the adapter is notified.
     */
    private List<GroupWork> glist = new ArrayList<GroupWork>();
    private View mProgressbarView;
    private ProgressbarHelper mProgressbarHelper;
    private View footer;
    private View llFooter;

    private MessageLoginSucc messageLoginSucc;

    private void OnDataCallBack() {
        iDataCallBack = new IDataCallBack() {

            @Override
            public void getDataSucc(String url, String result) {

                Gson gson = new Gson();
                try {
                    // A missing "group_data" or "count" key throws and is caught below, showing
                    // the failed state instead of a partial list.
                    JSONObject reobject = new JSONObject(result);
                    String group_data = reobject.getString("group_data");
                    String count = reobject.getString("count");
                    // The count is shown in the header before the list itself is parsed.
                    group_num.setText(count);
                    List<GroupWork> tempList = gson.fromJson(group_data,
                            new TypeToken<List<GroupWork>>() {
                            }.getType());

                    renderGroup(tempList);
                } catch (Exception e) {
                    mProgressbarHelper.onFailed();
                }
            }

            @Override
            public void getDataErrorCode(String url, int errorcode,
                                         String errorinfo) {
                mProgressbarHelper.onFailed();
            }

            @Override
            public void getDataEmpty(String url) {
                // An empty first page is shown as a failure; an empty later page means the end was
                // reached.
                if (page == 1) {
                    mProgressbarHelper.onFailed();
                } else {
                    if (isAdded()) {
                        MyToast.show(getActivity(),
                                getString(R.string.has_reach_bottom));
                        // Adds the end footer only while the list has a single footer, so a second
                        // empty page cannot add it twice.
                        if (mListView.getFooterViewsCount() == 1) {
                            llFooter = footer.findViewById(R.id.ll_footerview);
                            llFooter.setOnClickListener(GroupFragment.this);
                            llFooter.setVisibility(View.VISIBLE);
                            mListView.addFooterView(footer);
                            end_flag = true;
                        }

                    }
                }
            }

            @Override
            public void getDataError(String url) {
                mProgressbarHelper.onFailed();
            }

            @Override
            public void getDataEnd(String url) {
                // Clearing loading here lets the gesture listeners start new requests again.
                loading = false;
                refreshListView.onRefreshComplete();
            }
        };
    }

    public ListView getmListView() {
        return mListView;
    }

    private void register() {
        messageLoginSucc = new MessageLoginSucc();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.circle.logoutsucc");
        intentFilter.addAction("com.circle.loginsucc");
        // Registered on the activity and removed in onDestroyView, so each created view holds one
        // registration.
        getActivity().registerReceiver(messageLoginSucc, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(messageLoginSucc);
    }

    private class MessageLoginSucc extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A login or logout reloads from page 1 with the end flag cleared.
            loading = true;
            end_flag = false;
            page = 1;
            initData();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View viewroot = inflater.inflate(R.layout.circle_group_list, null);
        // Order matters: the callback must exist before initData, and the progress helper, list
        // and header must exist before any callback uses them.
        OnDataCallBack();
        register();
        initProgressbar(viewroot);
        initUi(viewroot);
        initAction();
        initData();

        return viewroot;
    }

    @Override
    protected void initAction() {
        // 下拉刷新

        refreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // A pull during a request is ignored; otherwise the end footer is removed
                        // and paging restarts at page 1.
                        if (!loading) {
                            mListView.removeFooterView(footer);
                            loading = true;
                            end_flag = false;
                            page = 1;
                            initData();
                        }

                    }
                });

        // 上拉加载更多
        refreshListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                    @Override
                    public void onLastItemVisible() {

                        // Load-more increments page before requesting it; once the end is reached
                        // it only hides the library's loading footer.
                        if (!end_flag) {
                            if (!loading) {
                                page++;
                                initData();
                            }
                        } else {
                            refreshListView.mFooterLoadingView
                                    .setVisibility(View.GONE);
                        }
                    }
                });

    }

    @Override
    protected void initUi(View rootview) {
        this.refreshListView = rootview.findViewById(R.id.listView);
        mListView = refreshListView.getRefreshableView();
        rootview.findViewById(R.id.iv_create_group).setOnClickListener(this);

        View head = View.inflate(getActivity(), R.layout.circle_group_head,
                null);
        this.group_num = head.findViewById(R.id.tv_groupnum);

        // The header is added before any setAdapter call, which ListView on older Android versions
        // requires.
        mListView.addHeaderView(head);
        // On a recreated view the surviving adapter and its glist are attached again.
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
        }
        // Inflated here but only added to the list when the end is reached.
        footer = View.inflate(getActivity(), R.layout.hotworks_footerview, null);

    }

    @Override
    protected void initProgressbar(View view) {
        mProgressbarView = view.findViewById(R.id.base_progressbar);
        mProgressbarHelper = new ProgressbarHelper(mProgressbarView);
        mProgressbarHelper
                .setActionCallbacks(new ProgressbarHelper.OnProgressCallbacks() {
                    @Override
                    public void onActionClick(int id) {

                        // The retry action reloads the current page.
                        initData();
                    }
                });

        mProgressbarHelper.onLoading();
    }

    @Override
    protected void initData() {
        // Set here and cleared in getDataEnd.
        this.loading = true;
        String url = HttpUtils.HOTWORK_GROUP_ACTION;
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("id",
                CircleContants.wid));
        paramsList.add(new BasicNameValuePair("p", page + ""));
        // Page size 20 matches the check in renderGroup: if page 1 returns 13 items, 13 < 20, so
        // the end footer is added and load-more stops.
        paramsList.add(new BasicNameValuePair("limit", "20"));
        Map<String, String> map = HttpUtils.getData(paramsList);

        DataProcessCenter processCenter = new DataProcessCenter(iDataCallBack,
                url, map, getActivity(), "HOTWORK_GROUP_ACTION");
        processCenter.requestData();
    }

    // 渲染热门列表
    private void renderGroup(List<GroupWork> templist) {

        // Page 1 replaces the list contents; later pages append to them.
        if (page == 1) {
            glist.clear();
            if (templist.size() < 20) {
                // The footer count guard stops a duplicate end footer; a fresh footer view is
                // inflated before it is added.
                if (mListView.getFooterViewsCount() == 1) {

                    footer = View.inflate(
                            getActivity(),
                            R.layout.hotworks_footerview, null
                    );
                    llFooter = footer.findViewById(R.id.ll_footerview);
                    llFooter.setOnClickListener(this);
                    llFooter.setVisibility(View.VISIBLE);
                    mListView.addFooterView(footer);
                    end_flag = true;
                }
            }
        }
        glist.addAll(templist);

        // The adapter is created once, only while attached to an activity; later pages only notify
        // it.
        if (mAdapter == null && getActivity() != null) {
            mAdapter = new GroupAdapter(glist, getActivity());
            mListView.setAdapter(mAdapter);
        } else if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        // Hides the loading or failed state once data is shown.
        mProgressbarHelper.onSuccess();

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 创建战队
            case R.id.ll_footerview:
            case R.id.iv_create_group:


                intent = new Intent(getActivity(), AddGroupActivity.class);

                intent.putExtra("valuetwo", CircleContants.workname);

                // The activity starts only if judgeLogin returns true.
                if (judgeLogin()) {
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void selfUpdateData() {
        this.refreshListView.setHeadRefresh();

    }

}
