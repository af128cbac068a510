/*
 * Shows the current user's task list and lets the user pull down to reload it. initData builds the
 * adapter and fetches the list once, and setListener repeats the same request on each
 * pull-to-refresh; both replace the adapter's data with the reply. onCreate attaches the refresh
 * listener and the adapter after the base class setup, and the toolbar's back icon closes the
 * screen.
 */
package com.midator.music.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.adpter.TaskListAdapter;
import com.midator.music.client.Api;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.result.TaskResult;
import com.midator.music.utils.MyLinearLayoutManager;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.MyToolBar;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务列表
 */
public class TaskActivity extends BaseActivity implements MyToolBar.Delegate {

    @Override
    protected int getContentView() {
        return R.layout.activity_tasklist;
    }

    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private TaskListAdapter taskListAdapter;
    private List<TaskResult> taskResultList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setAdapter reads taskListAdapter, which initData creates, so these two calls must run
        // after initData has run.
        setListener();
        setAdapter();
    }

    @Override
    protected void initView() {
        // Registers this activity for the toolbar's icon and text clicks handled at the bottom of
        // the class.
        toolbar.setDelegate(this);
        OtherUtil.addStatusViewWithColor(this, this.getResources().getColor(R.color.bg_default_color));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setDrawableSize(20));
        // Only a refresh header is set and load-more is off, so the list supports pull-down reload
        // but no paging.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        taskResultList = new ArrayList<>();
        taskListAdapter = new TaskListAdapter(R.layout.item_task, taskResultList);
        Map<String, Object> maps = new HashMap<>();
        // The user id comes from the UID cache entry, with 1 passed as the fallback argument.
        maps.put("userid", SpUtils.getInstance().getLongCache("UID", 1l));
        Observable<FeedBack<List<TaskResult>>> taskList =
                DevRing.httpManager().getService(Api.class).getTaskList(maps);
        DevRing.httpManager().commonRequest(taskList, new CommonObserver<FeedBack<List<TaskResult>>>() {
            @Override
            public void onResult(FeedBack<List<TaskResult>> feedBack) {
                // The reply's data replaces the list without checking the response code, and
                // errors show only a toast.
                taskResultList = feedBack.getData();
                taskListAdapter.setNewData(taskResultList);
                taskListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpThrowable httpThrowable) {
                ToastUtil.showShort(httpThrowable.message);
            }
        }, null);

        // Only the layout manager is attached here; the adapter is attached separately in
        // setAdapter.
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setScrollEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    protected void setListener() {
        // Each pull sends the same task-list request as initData, with the cached user id.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                Map<String, Object> maps = new HashMap<>();
                maps.put("userid", SpUtils.getInstance().getLongCache("UID", 1l));
                Observable<FeedBack<List<TaskResult>>> taskList =
                        DevRing.httpManager().getService(Api.class).getTaskList(maps);
                DevRing.httpManager().commonRequest(taskList, new CommonObserver<FeedBack<List<TaskResult>>>() {
                    @Override
                    public void onResult(FeedBack<List<TaskResult>> feedBack) {
                        taskResultList = feedBack.getData();
                        taskListAdapter.setNewData(taskResultList);
                        taskListAdapter.notifyDataSetChanged();
                        // finishRefresh is called on success and on error, so the refresh header
                        // stops in both cases.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        refreshLayout.finishRefresh();
                    }
                }, null);

            }
        });
    }

    protected void setAdapter() {
        recyclerView.setAdapter(taskListAdapter);
    }

    @Override
    public void onClickLeftIV() {
        // The left toolbar icon acts as back and closes the screen.
        finish();
    }

    /**
     * The right icon and right text on the toolbar do nothing on this screen.
     */
    @Override
    public void onClickRightIV() {

    }

    @Override
    public void onClickRightTV() {

    }

}
