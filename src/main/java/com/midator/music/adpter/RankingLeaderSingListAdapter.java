/*
 * Renders the lead-sing ranking list and handles voting directly from each row. convert fills
 * rank, nickname, lyric, title, vote count and avatar, then wires three taps. The vote count sends
 * a vote request and, on success, posts UpdateRankingSingEvent on the bus; the play area and share
 * icon go to the RankingSingVedio callback. The vote button's look and clickability follow the
 * entry's isvoted flag.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.bus.rxbus.event.UpdateRankingSingEvent;
import com.midator.music.client.Api;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.result.RanklistByLeaderSing;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.VoiceLine;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingLeaderSingListAdapter extends BaseQuickAdapter<RanklistByLeaderSing,BaseViewHolder> {
    /**
     * Null when built with the two-argument constructor, in which case play and share taps are
     * ignored.
     */
    private RankingSingVedio rankingSingVedio;

    public RankingLeaderSingListAdapter(int layoutResId, @Nullable List<RanklistByLeaderSing> data,RankingSingVedio rankingSingVedio) {
        super(layoutResId, data);
        this.rankingSingVedio=rankingSingVedio;

    }
    public RankingLeaderSingListAdapter(int layoutResId, @Nullable List<RanklistByLeaderSing> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RanklistByLeaderSing item) {
        // Layout positions 0 to 2 show the bare rank in one view; from position 3 on, the other
        // view shows it as "NO.<rank>", e.g. rank 4 gives "NO.4". The number comes from the entry,
        // not from the position.
        if(helper.getLayoutPosition()<3){
            helper.setText(R.id.tv_item_leaderranking_rank,""+item.getRank());
            helper.getView(R.id.tv_item_leaderranking_rankTwo).setVisibility(View.GONE);
            helper.getView(R.id.tv_item_leaderranking_rank).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_item_leaderranking_rankTwo).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_item_leaderranking_rank).setVisibility(View.INVISIBLE);
            helper.setText(R.id.tv_item_leaderranking_rankTwo,"NO."+item.getRank());
        }
        helper.setText(R.id.tv_item_leaderranking_nickname, item.getNickname());
        // The lyric holds two lines joined by "##"; without the separator only the first line is
        // set, and the out-of-range index on [1] is caught.
        if(item.getLyric()!=null) {
            try {
                helper.setText(R.id.tv_song01, item.getLyric().split("##")[0]);
                helper.setText(R.id.tv_song02, item.getLyric().split("##")[1]);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        helper.setText(R.id.tv_song,item.getTitle()+" "+item.getAuthor());
        helper.setText(R.id.tv_pic,""+item.getVotecnt());
        DevRing.imageManager().loadNet(item.getHeadimg(), (ImageView) helper.getView(R.id.iv_img), OtherUtil.getLoadOption());
        // Vote tap sends the cached user id, or 1 if none is cached, together with this entry's id
        // to the PICK endpoint.
        helper.getView(R.id.tv_picnum_musciranking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,Object> map=new HashMap<>();
                map.put("userid",SpUtils.getInstance().getLongCache("UID",1L));
                map.put("songid",item.getId());
                Observable<FeedBack> observable = DevRing.httpManager().getService(Api.class).PICK(map);
                // The server message is toasted whatever the code; only the success code posts
                // UpdateRankingSingEvent. Request failures toast the throwable's message instead.
                DevRing.httpManager().commonRequest(observable, new CommonObserver<FeedBack>() {
                    @Override
                    public void onResult(FeedBack feedBack) {
                        ToastUtil.show(feedBack.getMsg());
                        if(feedBack.getCode()==Api.REQUEST_CODE_SUCCESS){
                            DevRing.busManager().postEvent(new UpdateRankingSingEvent());
                        }
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        ToastUtil.show(httpThrowable.message);
                    }
                }, null);
            }
        });
     // Must run after setOnClickListener above: setting a click listener makes a view clickable
     // again, so setClickable(false) only takes effect when it comes later. Voted rows get white
     // text on the filled shape, others black text on the white shape.
     if(item.isIsvoted()){
         TextView textView=helper.getView(R.id.tv_picnum_musciranking);
         textView.setClickable(false);
         textView.setTextColor(mContext.getResources().getColor(R.color.white));
         textView.setBackground( MyApplication.getInstance().getResources().getDrawable(R.drawable.shape_pick));
     }else{
         TextView textView=helper.getView(R.id.tv_picnum_musciranking);
         textView.setClickable(true);
         textView.setTextColor(mContext.getResources().getColor(R.color.black));
         textView.setBackground( MyApplication.getInstance().getResources().getDrawable(R.drawable.shape_pick_white));
     }
        // Reset on each bind so a reused row's VoiceLine gets the same stop and noise setting as a
        // new one.
        VoiceLine voiceLine=helper.getView(R.id.voice_line);
        voiceLine.stop();
        voiceLine.setNoise(1);
        helper.getView(R.id.ll_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rankingSingVedio!=null){
                    // Position and views are read at tap time, so the callback gets the row's
                    // current layout position along with the song path, the play area and its
                    // VoiceLine.
                    rankingSingVedio.clickvedio(item.getSongpath(),helper.getView(R.id.ll_play),helper.getLayoutPosition(), (VoiceLine) helper.getView(R.id.voice_line));
                }
            }
        });
        helper.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rankingSingVedio!=null){
                    // Share passes only the entry's id.
                    rankingSingVedio.share(item.getId());
                }
            }
        });
        // Duration is shown with an "S" suffix, e.g. 20 becomes "20S".
        helper.setText(R.id.tv_leadersingtime,item.getSongsec()+"S");
    }
    /**
     * Play and share callbacks, supplied through the three-argument constructor.
     */
    public interface RankingSingVedio{
        void clickvedio(String url, View view, int pos, VoiceLine voiceLine);
        void share(long songid);
    }
}
