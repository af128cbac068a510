/*
 * Binds a song-card screen's list: a header built in the constructor shows the lyric lines and
 * "title  author", and each row is either a leader entry or a song entry, laid out by its item
 * type. Rows only bind data and forward taps. Play and image taps go to the ClickyoPlay callback
 * passed in, which gets the audio path, the play view, the row's layout position and its
 * VoiceLine. Song rows also send a vote request themselves; on success they update the entity and
 * rebind the row, so the vote button shows as used.
 */
package com.midator.music.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.client.Api;
import com.midator.music.client.result.FeedBack;
import com.midator.music.entity.CardSongListEntity;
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

public class CardSongListAdapter extends BaseMultiItemQuickAdapter<CardSongListEntity, BaseViewHolder> {
    /**
     * Receives play and image taps. It may be null, in which case those taps do nothing; the vote
     * tap does not use it.
     */
    ClickyoPlay clickyoPlay;
    public CardSongListAdapter(List<CardSongListEntity> data, ClickyoPlay clickyoPlay, String title, String author, String lyric) {
        super(data);
        LayoutInflater inflater = (LayoutInflater) MyApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the header root's layout_ attributes are not applied. It is
        // added once here and sits before the data rows.
        View header = inflater.inflate(R.layout.item_cardsonglist_header, null);
        this.addHeaderView(header);
        TextView tv_song01 = header.findViewById(R.id.tv_song01);
        TextView tv_song02 = header.findViewById(R.id.tv_song02);
        TextView tv_song = header.findViewById(R.id.tv_song);
        // lyric is split on "##". Only the first two parts are shown, and only when there are
        // at least two, e.g. "A##B##C" shows A and B. Without a separator the two header lines
        // keep their layout text.
        if (lyric != null && lyric.split("##").length > 1) {
            tv_song01.setText(lyric.split("##")[0]);
            tv_song02.setText(lyric.split("##")[1]);
        }
        tv_song.setText(title+"  "+author);
        // BaseMultiItemQuickAdapter picks each row's layout from the entity's item type: leader
        // rows use item_cardsonglist1 and song rows use item_cardsonglist2.
        addItemType(CardSongListEntity.TYPE_LEADER, R.layout.item_cardsonglist1);
        addItemType(CardSongListEntity.TYPE_SONG, R.layout.item_cardsonglist2);
        this.clickyoPlay=clickyoPlay;
    }
    @Override
    protected void convert(final BaseViewHolder helper, final CardSongListEntity item) {
        switch (item.getItemType()) {
            case CardSongListEntity.TYPE_LEADER:
                final String path = item.getSonglist().getSongpath();
                // Status 0 and 1 each get a fixed review-status text. Any other status clears the
                // text, so a reused row does not keep an earlier row's text.
                switch (item.getSonglist().getStatus()){
                    default:
                        helper.setText(R.id.tv_state,"");
                        break;
                    case 0:
                        helper.setText(R.id.tv_state,"声音正在审核中");
                        break;
                    case 1:
                        helper.setText(R.id.tv_state,"声音审核已通过");
                        break;
                }
                helper.setText(R.id.tv_name, item.getSonglist().getNickname());
                // The line is stopped and given noise 1 on every bind, so a recycled row starts
                // from that resting state until the host drives it through clickplay.
                final VoiceLine voiceLine = helper.getView(R.id.voice_line);
                voiceLine.stop();
                voiceLine.setNoise(1);
                //点击事件
                helper.getView(R.id.ll_play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickyoPlay!=null){
                            clickyoPlay.clickplay(path,helper.getView(R.id.ll_play),helper.getLayoutPosition(),(VoiceLine)helper.getView(R.id.voice_line));
                        }
                    }
                });
                helper.setText(R.id.tv_time, item.getSonglist().getSongsec() + "S");
                // Leader rows load the image URL cached under "IMG" in SpUtils, not the entity's
                // head image that song rows use.
                DevRing.imageManager().loadNet(SpUtils.getInstance().getStringCache("IMG",""), (ImageView) helper.getView(R.id.iv_img), OtherUtil.getLoadOption());
                helper.setText(R.id.tv_pic, item.getSonglist().getVotecnt() + "");
                helper.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickyoPlay!=null){
                                clickyoPlay.clickImage();
                            }
                        }
                    });
                // The leader row has no voting: the vote button and count are made INVISIBLE,
                // which still keeps their space in the layout.
                helper.getView(R.id.tv_picnum_musciranking).setVisibility(View.INVISIBLE);
                helper.getView(R.id.tv_pic).setVisibility(View.INVISIBLE);
                break;
            case CardSongListEntity.TYPE_SONG:
                final String pathtwo = item.getSonglist().getSongpath();
                helper.setText(R.id.tv_name, item.getSonglist().getNickname());
                final VoiceLine voiceLinetwo = helper.getView(R.id.voice_line);
                voiceLinetwo.stop();
                voiceLinetwo.setNoise(1);
                //点击事件
                helper.getView(R.id.ll_play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickyoPlay!=null){
                            clickyoPlay.clickplay(pathtwo,helper.getView(R.id.ll_play),helper.getLayoutPosition(),(VoiceLine)helper.getView(R.id.voice_line));
                        }
                    }
                });
                helper.setText(R.id.tv_time, item.getSonglist().getSongsec() + "S");
                // Song rows show each singer's own head image from the entity.
                DevRing.imageManager().loadNet(item.getSonglist().getHeadimg(), (ImageView) helper.getView(R.id.iv_img), OtherUtil.getLoadOption());
                helper.setText(R.id.tv_pic, item.getSonglist().getVotecnt() + "");
                helper.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickyoPlay!=null){
                            clickyoPlay.clickImage();
                        }
                    }
                });
                //点击投票
                helper.getView(R.id.tv_picnum_musciranking).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("userid", SpUtils.getInstance().getLongCache("UID", 1L));
                        params.put("songid", item.getSonglist().getId());
                        Observable<FeedBack> observable = DevRing.httpManager().getService(Api.class).PICK(params);
                        DevRing.httpManager().commonRequest(observable,
                                new CommonObserver<FeedBack>() {
                                    @Override
                                    public void onResult(FeedBack result) {
                                        ToastUtil.show(result.getMsg());
                                        // On success the entity is changed before
                                        // notifyItemChanged so that the rebind reads the new
                                        // values. For example, votecnt 5 becomes 6, tv_pic then
                                        // shows "6", and isvoted true makes the button unclickable
                                        // below.
                                        if(result.getCode()==Api.REQUEST_CODE_SUCCESS){
                                            helper.getView(R.id.tv_picnum_musciranking).setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.shape_pick_pink));
                                            item.getSonglist().setVotecnt(item.getSonglist().getVotecnt()+1);
                                            item.getSonglist().setIsvoted(true);
                                            //刷新当前item
                                            notifyItemChanged(helper.getLayoutPosition());
                                        }
                                    }
                                    @Override
                                    public void onError(HttpThrowable httpThrowable) {
                                        ToastUtil.show(httpThrowable.message);
                                    }
                                }, null);
                    }
                });
                // This runs after setOnClickListener, which makes the view clickable again.
                // setClickable(false) has to stay after that call, or a voted song could be voted
                // again.
                if(item.getSonglist().isIsvoted()){
                    helper.getView(R.id.tv_picnum_musciranking).setClickable(false);
                    helper.getView(R.id.tv_picnum_musciranking).setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.shape_pick_pink));
                }else {
                    helper.getView(R.id.tv_picnum_musciranking).setClickable(true);
                    helper.getView(R.id.tv_picnum_musciranking).setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.shape_pick));
                }
                break;
        }
    }
    /**
     * Implemented by the screen that owns playback and the image action; the adapter only forwards
     * taps to it.
     */
    public interface ClickyoPlay{
        void clickImage();
        void clickplay(String path, View v, int layoutPosition, VoiceLine voiceLine);
    }
}
