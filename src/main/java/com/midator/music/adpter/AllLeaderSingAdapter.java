/*
 * Binds each lead-sing card to a recycled row. Each bind sets the lyric lines, title, vote count
 * and avatar, and attaches every tap listener again. A vote sends the current user and song id; on
 * success it updates the item in place and rebinds the row, which switches the vote button off.
 * Play, share and avatar taps go to the ClickyoPlay given at construction. For play it also gets
 * the row's view, its position and its wave view so it can drive playback.
 */
package com.midator.music.adpter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.client.Api;
import com.midator.music.client.result.AllLeaderSingResult;
import com.midator.music.client.result.FeedBack;
import com.midator.music.ui.CardSongListActivity;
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

/**
 * This week's lead-sing feed. Votes are sent from here; play, share and avatar taps go to ClickyoPlay, and a tap
 * on the row opens all recordings of its card.
 */
public class AllLeaderSingAdapter extends BaseQuickAdapter<AllLeaderSingResult, BaseViewHolder> {
    /**
     * Receives play, share and avatar taps. The listeners call it directly, so it must not be
     * null.
     */
    private ClickyoPlay clickyoPlay;
    /**
     * Used to start CardSongListActivity when a row is tapped.
     */
    private Context context;

    public AllLeaderSingAdapter(int layoutResId, @Nullable List<AllLeaderSingResult> data, ClickyoPlay clickyoPlay, Context context) {
        super(layoutResId, data);
        this.clickyoPlay = clickyoPlay;
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AllLeaderSingResult item) {
        // Example: "line one##line two" fills both text lines. A lyric with no "##" sets only
        // tv_song01, and the out-of-range index is caught here.
        if (item.getLyric() != null) {
            try {
                helper.setText(R.id.tv_song01, item.getLyric().split("##")[0]);
                helper.setText(R.id.tv_song02, item.getLyric().split("##")[1]);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        helper.setText(R.id.tv_song, item.getTitle() + " " + item.getAuthor());
        // The empty string turns the int into text; an int passed alone would be read as a
        // resource id.
        helper.setText(R.id.tv_pic, "" + item.getVotecnt());
        DevRing.imageManager().loadNet(item.getHeadimg(), (ImageView) helper.getView(R.id.iv_img), OtherUtil.getLoadOption());
        helper.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickyoPlay.clickpic(item.getHeadimg(), item.getUserid());
            }
        });
        helper.getView(R.id.tv_picnum_musciranking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                // The voter is the cached UID, or 1 when none is stored.
                map.put("userid", SpUtils.getInstance().getLongCache("UID", 1L));
                map.put("songid", item.getId());
                Observable<FeedBack> observable = DevRing.httpManager().getService(Api.class).PICK(map);
                DevRing.httpManager().commonRequest(observable, new CommonObserver<FeedBack>() {
                    @Override
                    public void onResult(FeedBack feedBack) {
                        ToastUtil.show(feedBack.getMsg());
                        // Only a success code changes local state; any other reply just shows its
                        // msg.
                        if (feedBack.getCode() == Api.REQUEST_CODE_SUCCESS) {
                            item.setVotecnt(item.getVotecnt() + 1);
                            item.setIsvoted(true);
                            // Rebinding the row applies the new count and the voted colours set
                            // below.
                            notifyItemChanged(helper.getLayoutPosition());
                        }
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        // Network or parse failures show DevRing's message and leave the item
                        // unchanged.
                        ToastUtil.show(httpThrowable.message);
                    }
                }, null);
            }
        });
        // After setOnClickListener, which makes the view clickable again.
        TextView pick = helper.getView(R.id.tv_picnum_musciranking);
        // Voted rows ignore taps and show white text on shape_pick; the others show black text on
        // shape_pick_white.
        pick.setClickable(!item.isIsvoted());
        pick.setTextColor(MyApplication.getInstance().getResources().getColor(item.isIsvoted() ? R.color.white : R.color.black));
        pick.setBackground(MyApplication.getInstance().getResources().getDrawable(item.isIsvoted() ? R.drawable.shape_pick : R.drawable.shape_pick_white));
        VoiceLine voiceLine = helper.getView(R.id.voice_line);
        // Rows are recycled, so a wave left running by another song is stopped and reset before
        // reuse.
        voiceLine.stop();
        voiceLine.setNoise(1);
        helper.getView(R.id.ll_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position is read at tap time, so it holds even after rows shift.
                clickyoPlay.clickplay(item.getSongpath(), helper.getView(R.id.ll_play), helper.getLayoutPosition(), (VoiceLine) helper.getView(R.id.voice_line));
            }
        });
        helper.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickyoPlay.share(item.getId());
            }
        });
        // A tap elsewhere on the row opens the card's full list. The lyric is passed in its raw
        // "##" form.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CardSongListActivity.class);
                intent.putExtra("cardid", item.getCardid());
                intent.putExtra("title", item.getTitle());
                intent.putExtra("author", item.getAuthor());
                intent.putExtra("lyric", item.getLyric());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Implemented by whoever creates the adapter, which handles playback, sharing and profile
     * taps.
     */
    public interface ClickyoPlay {
        /**
         * indexofplaying is the row's layout position; voiceLine is the row's wave view.
         */
        void clickplay(String path, View view, int indexofplaying, VoiceLine voiceLine);

        void share(long songid);

        /**
         * followId is the singer's userid.
         */
        void clickpic(String image, long followId);
    }
}
