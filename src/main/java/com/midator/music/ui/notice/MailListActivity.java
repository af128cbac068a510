/*
 * Contacts screen with three tabs that show the users this user follows, their fans, and mutual
 * followers, each tab built from its own server list. initView sets up the adapter over mDataList
 * and then calls getData, which sends three requests at once to fill followList, finsList and
 * friendList. Only the reply for the mutual list triggers a redraw, so that tab is the one shown
 * at first. A tab click sets the adapter flag (1 for follows, 3 for fans, 2 for mutual) and posts
 * a message, and the handler copies that tab's list into mDataList through updateList. The row's
 * follow button unfollows on flags 1 and 2 and follows back otherwise, and each successful reply
 * moves the bean between the tab lists and removes it from the screen.
 */
package com.midator.music.ui.notice;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.adpter.MailListAdapter;
import com.midator.music.client.Api;
import com.midator.music.client.Other;
import com.midator.music.client.UserAction;
import com.midator.music.client.result.MailList;
import com.midator.music.client.room_im_msg.NextSong;
import com.midator.music.data.CommonResult;
import com.midator.music.data.RequestBody;
import com.midator.music.ui.ChatActivity;
import com.midator.music.ui.CustomCallback;
import com.midator.music.ui.MyInfoActivity;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.MyItemDecoration;
import com.midator.music.view.MyToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MailListActivity extends BaseActivity implements MyToolBar.Delegate {

    private final String TAG = "TAG.MailList";
    /**
     * Handler message codes: 100 removes the row whose index is in arg1, and 201 to 203 load the
     * follows, fans or mutual list onto the screen.
     */
    private static final int WHAT_REFRESH_FOLLOW_BUTTON = 100;
    private static final int WHAT_REFRESH_DATA_FOLLOW = 201;
    private static final int WHAT_REFRESH_DATA_FINS = 202;
    private static final int WHAT_REFRESH_DATA_FRIEND = 203;

    /**
     * Per-tab caches that getData fills once and the follow and unfollow replies then edit; a tab
     * only shows their current contents when it is next selected.
     */
    private List<MailList.DataBean> followList = new ArrayList<>();
    private List<MailList.DataBean> finsList = new ArrayList<>();
    private List<MailList.DataBean> friendList = new ArrayList<>();
    /**
     * Backing list of the adapter. updateList copies beans into it, so it shares bean objects with
     * the tab lists but is never one of those lists itself.
     */
    private List<MailList.DataBean> mDataList = new ArrayList<>();

    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    @BindView(R.id.tv_base_notify_follow)
    TextView tvFollow;
    @BindView(R.id.tv_base_notify_fins)
    TextView tvFans;
    @BindView(R.id.tv_base_notify_mutual_follow)
    TextView tvMutualFollow;
    @BindView(R.id.review_mail_list)
    RecyclerView recyclerView;
    @BindView(R.id.content_bg)
    ConstraintLayout contentBg;

    private MailListAdapter mAdapter;

    /**
     * Created during field initialisation on the main thread, so every message below runs on the
     * main thread and can touch the adapter.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case WHAT_REFRESH_FOLLOW_BUTTON:
                    // Removes the row from mDataList and from the screen only; the matching tab
                    // list keeps the bean.
                    mDataList.remove(message.arg1);
                    mAdapter.notifyItemRemoved(message.arg1);
                    break;
                case WHAT_REFRESH_DATA_FOLLOW:
                    updateList(followList);
                    break;
                case WHAT_REFRESH_DATA_FINS:
                    updateList(finsList);
                    break;
                case WHAT_REFRESH_DATA_FRIEND:
                    updateList(friendList);
                    break;
                default:
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mail_list;
    }

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.bg_title_chat));
        // A random sequence number from 0 to 9999 tags this alias query.
        JPushInterface.getAlias(getApplicationContext(), new Random().nextInt(10000));
        toolbar.setDelegate(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //给列表添加分割线
        recyclerView.addItemDecoration(MyItemDecoration.createVertical(this, getResources().getColor(R.color.friend_unline), 5));
        mAdapter = new MailListAdapter(R.layout.adapter_notice_mail_list, mDataList);
        mAdapter.isFirstOnly(false);
        // Flag 2 matches the mutual tab, which is the list getData puts on screen first.
        mAdapter.setFlag(2);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_adapter_notice_img) {
                    // Tapping the avatar opens the profile page with the row's user id as a Long
                    // extra named "followid".
                    startActivity(new Intent(MailListActivity.this, MyInfoActivity.class)
                            .putExtra("followid", Long.valueOf(mDataList.get(position).getUserid())));
                } else if (view.getId() == R.id.bn_adapter_notice_follow) {
                    // On flag 1 (follows) and flag 2 (mutual), the user is already followed, so
                    // the button unfollows after confirmation; on flag 3 (fans), it follows the
                    // user back at once.
                    if (1 == mAdapter.getFlag() || 2 == mAdapter.getFlag()) {
                        showStandardDialog("你确定不再关注了吗", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeFriend(position, mAdapter.getFlag());
                            }
                        }).show();
                    } else {
                        refreshFollow(position);
                    }
                } else if (view.getId() == R.id.bn_adapter_notice_chat) {
                    // A user id of zero or below is rejected with a toast before any chat is
                    // opened.
                    if (0 >= mDataList.get(position).getUserid()) {
                        ToastUtil.showShort("数据异常，取得的用户id有误");
                        Log.d(TAG, "onItemChildClick: " + mDataList.get(position).getUserid());
                        return;
                    }
                    Intent intent = new Intent(MailListActivity.this, ChatActivity.class);
                    // The chat screen receives an IM id that OtherUtil.getIMId derives from the
                    // user id.
                    intent.putExtra("imId", OtherUtil.getIMId(mDataList.get(position).getUserid()));
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        // getData runs last so the adapter is already attached when the first reply arrives.
        getData();
    }

    /**
     * 取关用户
     */
    private void removeFriend(final int position, final int flag) {
        // flag is the tab that was active at click time, captured so that a later tab switch does
        // not change which lists the reply edits.
        Log.d(TAG, "removeFriend: flag == " + flag);

        Map<String, Object> map = new HashMap<>();
        map.put("userid", SpUtils.getInstance().getLongCache("UID", 1l));
        // The bean is taken before the request, as the reply may come after a tab switch.
        final MailList.DataBean bean = mDataList.get(position);
        map.put("followedid", bean.getUserid());
        getRetrofit3("http://api.example").create(UserAction.class)
                .unattentionUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) throws Exception {
                        // The server's message is shown on every reply, success or not.
                        ToastUtil.showShort(commonResult.getMsg());
                        if (Api.REQUEST_CODE_SUCCESS != commonResult.getCode()) {
                            return;
                        }
                        // The bean leaves its tab's list, and the screen at the row it holds now
                        // if the screen still shows it.
                        int index = mDataList.indexOf(bean);
                        // On the follows tab, an unfollowed user is dropped from the screen and
                        // from followList.
                        if (1 == flag) {
                            Log.d(TAG, "accept: 关注用户");
                            if (mDataList.remove(bean)) {
                                mAdapter.notifyItemRemoved(index);
                            }
                            followList.remove(bean);
                        } else if (2 == flag) {
                            Log.d(TAG, "accept: 互粉用户");

                            // Unfollowing a mutual follower leaves only their follow of this user,
                            // so the bean moves from friendList to finsList.
                            friendList.remove(bean);
                            finsList.add(bean);
                            if (mDataList.remove(bean)) {
                                mAdapter.notifyItemRemoved(index);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "取消接口异常: " + throwable);
                    }
                });
    }

    /**
     * Follows back the user at the given row, reading the bean from finsList, which is the list
     * the fans tab copies into mDataList.
     */
    private void refreshFollow(final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", SpUtils.getInstance().getLongCache("UID", 1l));
        final MailList.DataBean bean = finsList.get(position);
        map.put("followedid", bean.getUserid());
        getRetrofit3("http://api.example").create(UserAction.class)
                .attentionUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NextSong>() {
                    @Override
                    public void accept(NextSong nextSong) throws Exception {
                        // On a non-success code, the server's message is shown and none of the
                        // lists change.
                        if (Api.REQUEST_CODE_SUCCESS != nextSong.getCode()) {
                            ToastUtil.showShort(nextSong.getMsg());
                            return;
                        }
                        ToastUtil.showShort("关注成功");
                        // Following back a fan makes the pair mutual, so the bean moves from fans
                        // to the mutual list and leaves the screen, if the screen still shows it.
                        int index = mDataList.indexOf(bean);
                        finsList.remove(bean);
                        friendList.add(bean);
                        if (mDataList.remove(bean)) {
                            mAdapter.notifyItemRemoved(index);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "关注接口异常: " + throwable);
                    }
                });
    }

    /**
     * 从网络中获取用户数据
     */
    private void getData() {
        // Each of the three requests builds its own Retrofit with a Gson converter. enqueue runs
        // them at the same time, so their replies can arrive in any order; Retrofit on Android
        // delivers the callbacks on the main thread.
        Retrofit retrofit1 = new Retrofit.Builder()
                .baseUrl("http://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofit1.create(Other.class)
                .getFollowerList(new RequestBody((int) SpUtils.getInstance().getLongCache("UID", 0l)))
                .enqueue(new CustomCallback<MailList>("已关注用户") {
                    @Override
                    public void onSuccess(MailList mailList) {
                        // The follows and fans replies only fill their cache without redrawing;
                        // their rows appear when the tab is clicked.
                        if (Api.REQUEST_CODE_SUCCESS == mailList.getCode()) {
                            followList.addAll(mailList.getData());
                        } else {
                            Log.d(TAG, "onSuccess: 未取得已关注的用户列表");
                            ToastUtil.showShort(mailList.getMsg());
                        }
                    }
                });

        Retrofit retrofit2 = new Retrofit.Builder()
                .baseUrl("http://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofit2.create(Other.class)
                .getFinsList(new RequestBody((int) SpUtils.getInstance().getLongCache("UID", 0l)))
                .enqueue(new CustomCallback<MailList>("粉丝列表") {
                    @Override
                    public void onSuccess(MailList mailList) {
                        if (Api.REQUEST_CODE_SUCCESS == mailList.getCode()) {
                            finsList.addAll(mailList.getData());
                        } else {
                            ToastUtil.showShort(mailList.getMsg());
                            Log.d(TAG, "onSuccess: 未取得粉丝列表");
                        }
                    }
                });

        Retrofit retrofit3 = new Retrofit.Builder()
                .baseUrl("http://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofit3.create(Other.class)
                .getMutualFollowList(new RequestBody((int) SpUtils.getInstance().getLongCache("UID", 0l)))
                .enqueue(new CustomCallback<MailList>("互粉列表") {
                    @Override
                    public void onSuccess(MailList mailList) {
                        if (Api.REQUEST_CODE_SUCCESS == mailList.getCode()) {
                            // Only this reply posts a refresh, which makes the mutual list the
                            // first one shown.
                            friendList.addAll(mailList.getData());
                            mHandler.sendEmptyMessage(WHAT_REFRESH_DATA_FRIEND);
                        } else {
                            ToastUtil.showShort(mailList.getMsg());
                            Log.d(TAG, "onSuccess: 未取得与你的互粉用户列表");
                        }
                    }
                });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops the handler from touching the adapter after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClickLeftIV() {
        // The left toolbar icon closes the screen.
        finish();
    }

    @OnClick({R.id.tv_base_notify_follow, R.id.tv_base_notify_fins, R.id.tv_base_notify_mutual_follow,
            R.id.bn_base_notify_qq, R.id.bn_base_notify_wx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_base_notify_follow:
                // The selected tab gets the checked style and the other two get the unchecked
                // style.
                tvFollow.setTextAppearance(this, R.style.MailListOnCheckedStyle);
                tvFans.setTextAppearance(this, R.style.MailListNoCheckedStyle);
                tvMutualFollow.setTextAppearance(this, R.style.MailListNoCheckedStyle);
                // The flag is set before the refresh is posted, so button clicks on the new rows
                // already follow the rule for this tab.
                mAdapter.setFlag(1);
                mHandler.sendEmptyMessage(WHAT_REFRESH_DATA_FOLLOW);
                break;
            case R.id.tv_base_notify_fins:
                tvFollow.setTextAppearance(this, R.style.MailListNoCheckedStyle);
                tvFans.setTextAppearance(this, R.style.MailListOnCheckedStyle);
                tvMutualFollow.setTextAppearance(this, R.style.MailListNoCheckedStyle);
                mAdapter.setFlag(3);
                mHandler.sendEmptyMessage(WHAT_REFRESH_DATA_FINS);
                break;
            case R.id.tv_base_notify_mutual_follow:
                tvFollow.setTextAppearance(this, R.style.MailListNoCheckedStyle);
                tvFans.setTextAppearance(this, R.style.MailListNoCheckedStyle);
                tvMutualFollow.setTextAppearance(this, R.style.MailListOnCheckedStyle);
                mAdapter.setFlag(2);
                mHandler.sendEmptyMessage(WHAT_REFRESH_DATA_FRIEND);
                break;
            case R.id.bn_base_notify_qq:
                // The invite buttons only show a toast.
                ToastUtil.showShort("邀请QQ好友");
                break;
            case R.id.bn_base_notify_wx:
                ToastUtil.showShort("邀请微信好友");
                break;
            default:
        }
    }

    @Override
    public void onClickRightIV() {

    }

    @Override
    public void onClickRightTV() {

    }

    /**
     * 用传入的列表替换当前显示的数据
     */
    @MainThread
    private synchronized void updateList(@NotNull List<MailList.DataBean> dataList) {
        // Copies the given list into mDataList and tells the adapter which rows changed. The old
        // size is saved before clear so the removal covers the rows that were on screen. For
        // example, switching from 4 rows to a 2-item tab removes rows 0 to 3 and then inserts rows
        // 0 and 1.
        int size = mDataList.size();
        mDataList.clear();
        mAdapter.notifyItemRangeRemoved(0, size);
        mDataList.addAll(dataList);
        mAdapter.notifyItemRangeInserted(0, mDataList.size());
    }
}
