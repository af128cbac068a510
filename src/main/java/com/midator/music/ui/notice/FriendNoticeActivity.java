/*
 * Lists the friend notices stored in the FriendNoticeDAO table and lets the user act on each one:
 * pick its song, follow or unfollow the sender, or play its audio. Notices are loaded once from
 * the database into mData, which the adapter shares. Every removal therefore deletes the row from
 * the database, removes it from mData and then notifies the adapter at that index, which keeps all
 * three aligned. Follow and unfollow arrive through the base handler with a position and a user
 * id, call the server on an IO thread, and update the list back on the main thread.
 */
package com.midator.music.ui.notice;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.adpter.FriendNoticeAdaper;
import com.midator.music.bus.rxbus.event.UpdateRankingSingEvent;
import com.midator.music.client.Api;
import com.midator.music.client.UserAction;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.room_im_msg.NextSong;
import com.midator.music.data.CommonResult;
import com.midator.music.data.FriendNoticeDAO;
import com.midator.music.data.gen.FriendNoticeDAODao;
import com.midator.music.utils.MediaPlayerUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendNoticeActivity extends BaseNoticeActivity {
    private FriendNoticeAdaper mAdapter;
    /**
     * Backing list shared with mAdapter; positions reported by the adapter index straight into it.
     */
    private List<FriendNoticeDAO> mData = new ArrayList<>();
    private String TAG = "TAG.FriendNoticeActivity";
    private MediaPlayer mMediaPlayer = null;
    private int indexofplaying = -2;

    @Override
    protected void initRecyclerView() {
        // Loads every stored notice. The adapter is created only when the posted
        // WHAT_INIT_DATA_SUCCESS is handled, so mAdapter stays null until then and the notify
        // methods must not be called earlier.
        mData.addAll(MyApplication.getDaoSession().getFriendNoticeDAODao().loadAll());
        mHandler.sendEmptyMessage(WHAT_INIT_DATA_SUCCESS);
        toolBar.setMyTitle("好友通知");
    }

    @Override
    protected void notifyAdapterByInsert(int index) {
        mAdapter.notifyItemInserted(index);
    }

    @Override
    protected void notifyAdapterByRemoved(int index) {
        // The entity is read before removal so the same object can be deleted from both the
        // database and the list, and the index still names the removed row when the adapter is
        // notified.
        FriendNoticeDAO noticeDAO = mData.get(index);
        MyApplication.getDaoSession().getFriendNoticeDAODao().delete(noticeDAO);
        mData.remove(noticeDAO);
        mAdapter.notifyItemRemoved(index);
    }


    @Override
    protected void notifyAdapterAll() {
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void clearData() {
        // Deletes every stored friend notice, not only the ones shown, and then empties the
        // session cache.
        MyApplication.getDaoSession().getFriendNoticeDAODao().deleteAll();
        MyApplication.getDaoSession().clear();
    }

    @Override
    protected void refreshAdapter() {
        mAdapter = new FriendNoticeAdaper(R.layout.adapter_notice_friend, mData);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking sends the request, marks the icon and removes the notice at once,
                // without waiting for the server's answer.
                if (view.getId() == R.id.iv_adapter_notice_friend_pick) {
                    Log.d(TAG, "PICK: " + position);
                    ToastUtil.showShort("PICK");
                    // Has to run before mData.remove below, because it reads the song id from
                    // mData at this position.
                    clickPick(position);
                    ((ImageView) view).setImageResource(R.mipmap.ic_notice_pick_true);
                    MyApplication.getDaoSession().getFriendNoticeDAODao().delete(mData.get(position));
                    mData.remove(position);
                    mAdapter.notifyItemRemoved(position);
                } else if (view.getId() == R.id.bn_adapter_notice_friend_follow) {
                    // A realation of 0 follows straight away; any other value asks for
                    // confirmation before unfollowing. The message carries the position in arg1
                    // and the sender's user id in arg2.
                    if (mData.get(position).getRealation() == 0) {
                        mHandler.sendMessage(mHandler.obtainMessage(WHAT_FOLLOW, position, mData.get(position).getUserid()));
                    } else {
                        showStandardDialog("你确定不再关注了吗", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mHandler.sendMessage(mHandler.obtainMessage(WHAT_UN_FOLLOW, position, mData.get(position).getUserid()));
                            }
                        }).show();
                    }
                } else if (R.id.ll_adapter_notice_friend_audio == view.getId()) {
                    // Each tap on the audio area toggles play or stop for this notice's song path
                    // through the shared player.
                    MediaPlayerUtil.getMediaPlayer().playOrStop(mData.get(position).getSongpath());
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void clickPick(int position) {
        Map<String, Object> params = new HashMap<>();
        // UID falls back to 0 when it is not cached; the song id comes from the notice at the
        // given position.
        params.put("userid", (SpUtils.getInstance().getLongCache("UID", 0)));
        params.put("songid", mData.get(position).getSongid());
        Observable<FeedBack> pickRequest = DevRing.httpManager().getService(Api.class).PICK(params);
        DevRing.httpManager().commonRequest(pickRequest, new CommonObserver<FeedBack>() {
            @Override
            public void onResult(FeedBack result) {
                ToastUtil.show(result.getMsg());
                // The server message is shown in every case; only a success posts an
                // UpdateRankingSingEvent on the bus for its listeners.
                if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {
                    UpdateRankingSingEvent updateRankingSingEvent = new UpdateRankingSingEvent();
                        DevRing.busManager().postEvent(updateRankingSingEvent);
                }
            }

            @Override
            public void onError(HttpThrowable h) {
                ToastUtil.show(h.message);
            }
        }, null);

    }



    @Override
    protected void followUser(int position, int followedId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid", SpUtils.getInstance().getLongCache("UID", 1));
        paramsMap.put("followedid", followedId);
        // The notice object is captured now because the list may change before the response
        // arrives. On success its current index is found with indexOf, so the right row is
        // removed.
        final FriendNoticeDAO notice = mData.get(position);

        getRetrofit3("http://voice.app.example").create(UserAction.class)
                .attentionUser(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NextSong>() {
                    @Override
                    public void accept(NextSong nextSong) throws Exception {
                        if (nextSong.getCode() != Api.REQUEST_CODE_SUCCESS) {
                            ToastUtil.showShort(nextSong.getMsg());
                            return;
                        }
                        ToastUtil.showShort("关注成功");
                        MyApplication.getDaoSession().getFriendNoticeDAODao().delete(notice);
                        int index = mData.indexOf(notice);
                        // remove returns false when the notice is already gone, so the adapter is
                        // notified only for a row that was still present.
                        if (mData.remove(notice)) {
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

    @Override
    protected void unFollowUser(int position, int followedId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid", SpUtils.getInstance().getLongCache("UID", 1));
        paramsMap.put("followedid", followedId);
        final FriendNoticeDAO notice = mData.get(position);
        getRetrofit3("http://voice.app.example").create(UserAction.class)
                .unattentionUser(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) throws Exception {
                        // The server message is shown on every response; a success adds a second
                        // toast and removes the notice the same way a follow does.
                        ToastUtil.showShort(commonResult.getMsg());
                        if (commonResult.getCode() != Api.REQUEST_CODE_SUCCESS) {
                            return;
                        }
                        ToastUtil.showShort("已取消关注");
                        MyApplication.getDaoSession().getFriendNoticeDAODao().delete(notice);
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

    @Override
    protected void updateMsgState() {
        // Clears the IsNowMsg flag on every flagged notice, so opening this screen marks them all
        // as seen; the session cache is cleared afterwards only when at least one row changed.
        List<FriendNoticeDAO> infodao = MyApplication.getDaoSession().getFriendNoticeDAODao().queryBuilder()
                .where(FriendNoticeDAODao.Properties.IsNowMsg.eq(true))
                .list();
        if (infodao.size() > 0) {
            for (int i = 0; i < infodao.size(); i++) {
                infodao.get(i).setIsNowMsg(false);
                MyApplication.getDaoSession().getFriendNoticeDAODao().update(infodao.get(i));
            }
            MyApplication.getDaoSession().clear();
        }
    }
}
