/*
 * Shows the current user's mutual-follow friends and opens a chat with one of them. initData
 * fetches the list from the server, refills friendList and posts WHAT_INIT_DATA_FRIEND. That step
 * merges each friend's locally stored last message, unread flag and send time from the
 * FriendListDAO table, then posts WHAT_REFRESH_DATA_FRIEND, which builds a fresh adapter over the
 * same list. Routing through mHandler keeps the list edits and database reads on the UI thread in
 * a fixed order. Tapping a row clears that friend's stored unread flag before ChatActivity starts.
 */
package com.midator.music.ui.notice;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midator.music.BaseActivity;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.adpter.ChatFriendListAdapter;
import com.midator.music.client.Api;
import com.midator.music.client.Other;
import com.midator.music.client.result.MailList;
import com.midator.music.data.RequestBody;
import com.midator.music.data.gen.FriendListDAODao;
import com.midator.music.data.room_match.FriendListDAO;
import com.midator.music.ui.ChatActivity;
import com.midator.music.ui.CustomCallback;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.MyToolBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChatFriendListActivity extends BaseActivity implements MyToolBar.Delegate {
    @BindView(R.id.review_chat_friend_list)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    MyToolBar titleBar;
    /**
     * Written by the network callback and read by both handler cases; the adapter is given this
     * same list object.
     */
    private ArrayList<MailList.DataBean> friendList = new ArrayList<>();
    private final int WHAT_REFRESH_DATA_FRIEND = 101;
    private final int WHAT_INIT_DATA_FRIEND = 102;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_REFRESH_DATA_FRIEND:
                    // A new adapter is built on every refresh instead of notifying the old one, so
                    // the click listener below is attached again each time.
                    ChatFriendListAdapter chatFriendListAdapter = new ChatFriendListAdapter(R.layout.adapter_friend_list, friendList);
                    recyclerView.setAdapter(chatFriendListAdapter);
                    chatFriendListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            QueryBuilder<FriendListDAO> builder = MyApplication.getDaoSession().getFriendListDAODao().queryBuilder();
                            // Finds the friend's local row by IM id, but only while it is still
                            // flagged unread; if several rows match, only the first is updated.
                            List<FriendListDAO> list = builder.where(FriendListDAODao.Properties.ImId.eq(OtherUtil.getIMId(friendList.get(position).getUserid())))
                                    .where(FriendListDAODao.Properties.IsNewMsg.eq(true))
                                    .list();
                            if (list.size() > 0) {
                                FriendListDAO friendListDAO = list.get(0);
                                friendListDAO.setIsNewMsg(false);
                                MyApplication.getDaoSession().getFriendListDAODao().update(friendListDAO);
                            }
                            // The chat screen receives the IM id, the nickname and the avatar as
                            // the extras imId, nickName and img.
                            startActivity(new Intent(ChatFriendListActivity.this, ChatActivity.class)
                                    .putExtra("imId", OtherUtil.getIMId(friendList.get(position).getUserid()))
                                    .putExtra("nickName", friendList.get(position).getNickname())
                                    .putExtra("img", friendList.get(position).getHeadimg())
                            );
                        }
                    });
                    break;
                case WHAT_INIT_DATA_FRIEND:
                    for (int i = 0; i < friendList.size(); i++) {
                        // 每个好友用新的查询，where条件会累加
                        QueryBuilder<FriendListDAO> builder = MyApplication.getDaoSession().getFriendListDAODao().queryBuilder();
                        Log.d(TAG, "handleMessage: userId == " + friendList.get(i).getUserid());
                        Log.d(TAG, "handleMessage: userId == " + OtherUtil.getIMId(friendList.get(i).getUserid()));
                        List<FriendListDAO> friendListDAOS = builder.where(FriendListDAODao.Properties.ImId.eq(OtherUtil.getIMId(friendList.get(i).getUserid()))).list();
                        // A friend with no local row keeps the values the server sent.
                        if (friendListDAOS.size() > 0) {
                            friendList.get(i).setNewMsg(friendListDAOS.get(0).getNewMsg());
                            friendList.get(i).setNowMsg(friendListDAOS.get(0).getIsNewMsg());
                            // sendTime is stored as epoch milliseconds in a string, and
                            // Long.valueOf throws NumberFormatException if it is not numeric. Only
                            // the time of day in the device time zone is kept: a message sent at
                            // 14:05:09 on any date shows as 14:05:09.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINESE);
                            String time = simpleDateFormat.format(new Date(Long.valueOf(friendListDAOS.get(0).getSendTime())));
                            friendList.get(i).setSendTime(time);
                        }
                    }
                    // Posted rather than called directly, so the adapter is built only after the
                    // merge has finished for every friend.
                    mHandler.sendEmptyMessage(WHAT_REFRESH_DATA_FRIEND);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.bg_title_chat));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleBar.setDelegate(this);
    }

    @Override
    protected void initData() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://voice.app.example").addConverterFactory(GsonConverterFactory.create()).build();
        // The cached UID defaults to 0 when absent and is cast to int for the request body.
        retrofit.create(Other.class)
                .getMutualFollowList(new RequestBody((int) SpUtils.getInstance().getLongCache("UID", 0)))
                .enqueue(new CustomCallback<MailList>("互粉列表") {
                    @Override
                    public void onSuccess(MailList result) {
                        // Only a success code replaces the list; any other code leaves the old
                        // list in place and shows the server message.
                        if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {
                            friendList.clear();
                            friendList.addAll(result.getData());
                            // The merge with local data is handed to mHandler so it runs on the UI
                            // thread, whichever thread delivers this callback.
                            mHandler.sendEmptyMessage(WHAT_INIT_DATA_FRIEND);
                        } else {
                            ToastUtil.showShort(result.getMsg());
                            Log.d(TAG, "onSuccess: 未取得与你的互粉用户列表");
                        }
                    }

                });
    }

    @Override
    public void onClickLeftIV() {
        finish();
    }

    @Override
    public void onClickRightIV() {

    }

    @Override
    public void onClickRightTV() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chat_friend_list;
    }

    /**
     * Declared last but assigned during construction, before any handler message or callback can
     * read it.
     */
    private final String TAG = "TAG.ChatListActivity";
}
