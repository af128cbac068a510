/*
 * Shared base screen for notice lists: it sets up a vertical RecyclerView and the toolbar, and
 * leaves data loading, adapter updates and follow actions to subclasses. Subclass hooks are driven
 * through mHandler. A subclass posts a message code (data ready, remove at a position, follow or
 * unfollow), with a position and a user id in arg1 and arg2, and the callback calls the matching
 * abstract method. initView calls initRecyclerView before updateMsgState, so a subclass can start
 * loading before its unread flags are cleared.
 */
package com.midator.music.ui.notice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.midator.music.BaseActivity;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.utils.OtherUtil;
import com.midator.music.view.MyToolBar;

public abstract class BaseNoticeActivity extends BaseActivity implements MyToolBar.Delegate {

    @BindView(R.id.review_base_notify)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    MyToolBar toolBar;
    @BindView(R.id.content_bg)
    ConstraintLayout contentBg;
    //数据加载完成 刷新适配器
    protected static final int WHAT_INIT_DATA_SUCCESS = 101;
    //退出activity 清空内容 并且clear内存
    protected static final int WHAT_CLEAR_DATA = 102;
    //根据位置移除内容item
    protected static final int WHAT_REMOVE_DATA_BY_POSITION = 103;

    protected final int FLAG_NOTICE_SYSTEM = 1;
    protected final int FLAG_NOTICE_GIFT = 2;
    protected final int FLAG_NOTICE_FRIEND = 3;
    protected final int FLAG_NOTICE_MAIL_LIST = 4;


    protected static final int WHAT_FOLLOW = 201;
    protected static final int WHAT_UN_FOLLOW = 202;


    /**
     * Created during activity construction without an explicit Looper, so it binds to the main
     * thread's looper and every case below runs on the UI thread. In the follow cases arg1 is a
     * list position and arg2 the id of the user to follow or unfollow.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_INIT_DATA_SUCCESS:
                    refreshAdapter();
                    break;
                case WHAT_CLEAR_DATA:
                    clearData();
                    // After the subclass clears its data, the shared DAO session cache is emptied
                    // too, so no cached entities outlive the screen.
                    MyApplication.getDaoSession().clear();
                    break;
                case WHAT_REMOVE_DATA_BY_POSITION:
                    notifyAdapterByRemoved(msg.arg1);
                    break;
                case WHAT_FOLLOW:
                    followUser(msg.arg1, msg.arg2);
                    break;
                case WHAT_UN_FOLLOW:
                    unFollowUser(msg.arg1, msg.arg2);
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getContentView() {
        return R.layout.activity_friend_notify;
    }

    @Override
    protected void initView() {
        // Set before initRecyclerView so that any adapter a subclass attaches has a vertical
        // linear layout to render into.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initRecyclerView();
        updateMsgState();
        toolBar.setDelegate(this);
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.bg_title_chat));
    }

    @Override
    protected void initData() {

    }

    protected abstract void initRecyclerView();


    @Override
    public void onClickRightTV() {

    }

    /**
     * 点击左键
     */
    @Override
    public void onClickLeftIV() {
        // The left toolbar icon closes the screen; the right icon and the right text do nothing
        // here.
        finish();
    }

    /**
     * 点击右键
     */
    @Override
    public void onClickRightIV() {
    }


    protected abstract void notifyAdapterByInsert(int index);

    protected abstract void notifyAdapterByRemoved(int index);

    protected abstract void notifyAdapterAll();

    protected abstract void clearData();

    protected abstract void refreshAdapter();

    protected abstract void followUser(int position, int followedId);

    protected abstract void unFollowUser(int position, int followedId);

    protected abstract void updateMsgState();



    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.sendEmptyMessage(WHAT_CLEAR_DATA);
        mHandler.removeCallbacksAndMessages(null);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
