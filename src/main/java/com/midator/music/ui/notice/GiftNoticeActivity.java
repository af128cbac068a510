/*
 * Shows gift notices stored in the local greenDAO database as a list, with a button on each row to
 * follow or unfollow the user who sent the gift. initRecyclerView loads every stored notice into
 * mData, and refreshAdapter builds the adapter over that same list. A click on a row's follow
 * button posts WHAT_FOLLOW or WHAT_UN_FOLLOW to mHandler, the unfollow only after a confirmation
 * dialog. followUser and unFollowUser send the request on the io scheduler and handle the reply on
 * the main thread, where a success deletes that notice from the database, from mData and from the
 * screen. updateMsgState marks every unread notice as read.
 */
package com.midator.music.ui.notice;

import android.content.DialogInterface;
import android.support.v7.widget.DividerItemDecoration;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.adpter.GiftNoticeAdapter;
import com.midator.music.client.Api;
import com.midator.music.client.UserAction;
import com.midator.music.client.room_im_msg.NextSong;
import com.midator.music.data.CommonResult;
import com.midator.music.data.GiftNoticeDAO;
import com.midator.music.data.gen.GiftNoticeDAODao;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class GiftNoticeActivity extends BaseNoticeActivity {

    /**
     * Tag used for the Log.d calls in the failure callbacks.
     */
    private String TAG = "TAG.GiftNotice";

    /**
     * The adapter is given this very list, so each removal from it has to be paired with a
     * notifyItemRemoved call for the screen to match.
     */
    private List<GiftNoticeDAO> mData;
    private GiftNoticeAdapter mAdapter;

    public GiftNoticeActivity() {
        mData = new ArrayList<>();
    }

    @Override
    protected void initRecyclerView() {
        toolBar.setMyTitle("礼物通知");
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // loadAll reads every stored notice with no filter, so read and unread notices are listed
        // alike.
        mData.addAll(MyApplication.getDaoSession().getGiftNoticeDAODao().loadAll());
        mHandler.sendEmptyMessage(WHAT_INIT_DATA_SUCCESS);
    }

    @Override
    protected void refreshAdapter() {
        mAdapter = new GiftNoticeAdapter(R.layout.adapter_notice_gift, mData);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        // With isFirstOnly(true), the slide-in animation plays only the first time each row
        // appears, not again when a row is scrolled back into view.
        mAdapter.isFirstOnly(true);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the follow button is handled here; clicks on any other child view of the
                // row do nothing.
                if (R.id.bn_adapter_notice_gift_follow == view.getId()) {
                    // 0 代表未关注，1代表已关注
                    if (0 == Integer.valueOf(mData.get(position).getRealation())) {
                        // The message carries the row index as arg1 and the sender's user id,
                        // parsed with Integer.valueOf, as arg2; an id that is not numeric throws
                        // here before anything is sent.
                        mHandler.sendMessage(mHandler.obtainMessage(WHAT_FOLLOW, position, Integer.valueOf(mData.get(position).getUserid())));
                    } else {
                        // Unfollowing needs confirmation, so the WHAT_UN_FOLLOW message is only
                        // built inside the dialog's click listener.
                        showStandardDialog("你确定不再关注了吗", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mHandler.sendMessage(mHandler.obtainMessage(WHAT_UN_FOLLOW, position, Integer.valueOf(mData.get(position).getUserid())));
                            }
                        }).show();
                    }
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Left empty because the request callbacks below update the adapter directly with
     * notifyItemRemoved.
     */
    @Override
    protected void notifyAdapterAll() {

    }

    @Override
    protected void notifyAdapterByInsert(int position) {

    }

    @Override
    protected void notifyAdapterByRemoved(int position) {

    }

    /**
     * 调用网络接口，重新关注某个用户
     */
    @Override
    protected void followUser(final int position, int followedId) {
        // The current user's id comes from the "UID" cache entry and falls back to 1 when nothing
        // is cached.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", SpUtils.getInstance().getLongCache("UID", 1l));
        map.put("followedid", followedId);
        // The notice is captured when the request is made, so the reply acts on that same object
        // even if the rows have shifted by the time it arrives.
        final GiftNoticeDAO notice = mData.get(position);
        getRetrofit3("http://api.example").create(UserAction.class)
                .attentionUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NextSong>() {
                    @Override
                    public void accept(NextSong nextSong) throws Exception {
                        // On a non-success code, only the server's message is shown and the
                        // database, mData and the screen stay unchanged.
                        if (Api.REQUEST_CODE_SUCCESS != nextSong.getCode()) {
                            ToastUtil.showShort(nextSong.getMsg());
                            return;
                        }
                        ToastUtil.showShort("关注成功");
                        // The notice taken when the request was made is deleted, then dropped
                        // from the list and the view at the row it holds now, as earlier replies
                        // may have removed rows above it.
                        MyApplication.getDaoSession().getGiftNoticeDAODao().delete(notice);
                        int index = mData.indexOf(notice);
                        // remove returns false when the notice is already gone from mData, which
                        // skips notifyItemRemoved and so never passes it an index of -1.
                        if (mData.remove(notice)) {
                            mAdapter.notifyItemRemoved(index);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors are only logged; the user sees no message and the list is
                        // left as it was.
                        Log.d(TAG, "关注接口异常: " + throwable);
                    }
                });
    }

    /**
     * 调用网络接口，重新取关某个用户
     */
    @Override
    protected void unFollowUser(final int position, int followedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", SpUtils.getInstance().getLongCache("UID", 1l));
        map.put("followedid", followedId);
        final GiftNoticeDAO notice = mData.get(position);
        getRetrofit3("http://api.example").create(UserAction.class)
                .unattentionUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) throws Exception {
                        // Unlike followUser, the server's message is shown on every reply, so a
                        // success shows two toasts in a row.
                        ToastUtil.showShort(commonResult.getMsg());
                        if (Api.REQUEST_CODE_SUCCESS != commonResult.getCode()) {
                            return;
                        }
                        ToastUtil.showShort("已取消关注");
                        MyApplication.getDaoSession().getGiftNoticeDAODao().delete(notice);
                        int index = mData.indexOf(notice);
                        if (mData.remove(notice)) {
                            mAdapter.notifyItemRemoved(index);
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
     * 更新数据库中的信息状态
     */
    @Override
    protected void updateMsgState() {
        QueryBuilder<GiftNoticeDAO> queryBuilder = MyApplication.getDaoSession().getGiftNoticeDAODao().queryBuilder();
        // Only notices whose IsNewMsg flag is still true are selected.
        queryBuilder.where(GiftNoticeDAODao.Properties.IsNewMsg.eq(true));
        List<GiftNoticeDAO> list = queryBuilder.list();
        // With no unread notices, the method returns without writing anything or clearing the
        // session.
        if (0 >= list.size()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsNewMsg(false);
            // Each entity is written back with its own update call after its flag is set to false.
            MyApplication.getDaoSession().getGiftNoticeDAODao().update(list.get(i));
        }
        // Clearing the session's identity scope drops the cached entities, so later loads read the
        // updated rows from the database.
        MyApplication.getDaoSession().clear();

    }

    @Override
    protected void clearData() {

    }

}
