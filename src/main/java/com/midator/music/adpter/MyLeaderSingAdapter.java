/*
 * Binds a user's own recordings into list rows, where each entry is either a lead-sing record or a
 * song record, both drawn with the same layout and custom holder. For each row, convert picks the
 * entry's data object by its item type. It then fills lyric, rank, title, duration and vote count,
 * resets the row's VoiceLine, and wires the play area and the avatar to the ClickyoPlay callback
 * given at construction. Nickname and avatar come from the same cached preference values for every
 * row, not from the entry.
 */
package com.midator.music.adpter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.entity.MyLeaderSingsEntity;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.view.VoiceLine;
import com.ljy.devring.DevRing;

import java.util.List;

public class MyLeaderSingAdapter extends BaseMultiItemQuickAdapter<MyLeaderSingsEntity, MyLeaderSingAdapter.MyViewHolder> {
    /**
     * Receiver of play and avatar taps; when it is null, both click handlers do nothing.
     */
    ClickyoPlay clickyoPlay;

    /**
     * Both item types map to the same layout, so MyViewHolder finds the same views for either; the
     * type only decides which branch of convert runs and which data object is read.
     */
    public MyLeaderSingAdapter(List<MyLeaderSingsEntity> data, ClickyoPlay clickyoPlay) {
        super(data);
        addItemType(MyLeaderSingsEntity.TYPE_LEADER, R.layout.item_myleadersingtwo);
        addItemType(MyLeaderSingsEntity.TYPE_SONG, R.layout.item_myleadersingtwo);
        this.clickyoPlay=clickyoPlay;
    }

    @Override
    protected void convert(MyViewHolder helper, MyLeaderSingsEntity item) {
        switch (item.getItemType()){
            case MyLeaderSingsEntity.TYPE_LEADER:
                // Copied into a local so the anonymous click listener below can capture the path
                // bound for this entry.
                String path = item.getMyLeadersongs().getSongpath();
                // Lead-sing rows keep the status label's space but hide it; song rows make it
                // visible instead.
                helper.tv_state.setVisibility(View.INVISIBLE);
                // The lyric holds two lines joined by "##", so "a##b" shows "a" and "b". Both lines
                // are emptied first: without "##" only the first line is set, and the out-of-range
                // index on [1] is caught; without a lyric both stay empty.
                helper.tv_song01.setText("");
                helper.tv_song02.setText("");
                if(item.getMyLeadersongs().getLyric()!=null) {
                    try{
                    helper.tv_song01.setText(item.getMyLeadersongs().getLyric().split("##")[0]);
                    helper.tv_song02.setText(item.getMyLeadersongs().getLyric().split("##")[1]);}
                    catch (ArrayIndexOutOfBoundsException e){
                        e.printStackTrace();
                    }
                }
                // Ranks above 300 collapse into one label: 301 shows "NO.300+", while 300 shows
                // "NO.300".
                if(item.getMyLeadersongs().getRank()>300){
                    helper.tv_alllist.setText("NO."+"300+");
                }else{
                    helper.tv_alllist.setText("NO."+item.getMyLeadersongs().getRank()+"");
                }
                // Runs on every bind, so a row reused for another entry gets the same stop and
                // noise reset as a newly created one.
                helper.voice_line.stop();
                helper.voice_line.setNoise(1);
                helper.tv_song.setText(item.getMyLeadersongs().getTitle()+" "+item.getMyLeadersongs().getAuthor());
                // Nickname and the avatar image loaded below come from cached preferences with
                // empty defaults, so every row shows the same name and picture.
                helper.tv_name.setText(SpUtils.getInstance().getStringCache("NICKNAME",""));
                helper.ll_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(clickyoPlay!=null){
                            // getLayoutPosition is read when tapped, not when bound, so the
                            // callback gets the row's current position together with the play area
                            // and this row's VoiceLine.
                            clickyoPlay.clickplay(path,helper.ll_play,helper.getLayoutPosition(),helper.voice_line);
                        }
                    }
                });
                // Duration is shown with an "S" suffix, e.g. a value of 15 shows as "15S".
                helper.tv_time.setText(item.getMyLeadersongs().getSongsec()+"S");
                DevRing.imageManager().loadNet(SpUtils.getInstance().getStringCache("IMG",""),helper.iv_img, OtherUtil.getLoadOption());
                helper.tv_picnum_musciranking.setText(""+item.getMyLeadersongs().getVotecnt());
                helper.iv_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(clickyoPlay!=null){
                            clickyoPlay.clickImage();
                        }
                    }
                });
                break;
            case MyLeaderSingsEntity.TYPE_SONG:
                String pathtwo = item.getMySongs().getSongpath();
                // Song rows show the review label and hide the lead-sing marker image.
                helper.tv_state.setVisibility(View.VISIBLE);
                helper.iv_isleadersing.setVisibility(View.INVISIBLE);
                // Status 0 and 1 each get a fixed review label; any other status clears the text
                // so a reused row shows none.
                switch (item.getMySongs().getStatus()){
                    case 0:
                       helper.tv_state.setText("声音正在审核中");
                        break;
                    case 1:
                        helper.tv_state.setText("声音审核已通过");
                        break;
                        default:
                            helper.tv_state.setText("");
                            break;
                }
                if(item.getMySongs().getRank()>300){
                    helper.tv_alllist.setText("NO."+"300+");
                }else{
                    helper.tv_alllist.setText("NO."+item.getMySongs().getRank()+"");
                }
                helper.voice_line.stop();
                helper.voice_line.setNoise(1);
                // Same two-part lyric handling as the lead-sing branch, read from the song data
                // instead.
                helper.tv_song01.setText("");
                helper.tv_song02.setText("");
                if(item.getMySongs().getLyric()!=null) {
                    try{
                    helper.tv_song01.setText(item.getMySongs().getLyric().split("##")[0]);
                    helper.tv_song02.setText(item.getMySongs().getLyric().split("##")[1]);}
                    catch (ArrayIndexOutOfBoundsException e){
                        e.printStackTrace();
                    }
                }
                helper.tv_song.setText(item.getMySongs().getTitle()+" "+item.getMySongs().getAuthor());
                helper.tv_name.setText(SpUtils.getInstance().getStringCache("NICKNAME",""));
                helper.ll_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(clickyoPlay!=null){
                            clickyoPlay.clickplay(pathtwo,helper.ll_play,helper.getLayoutPosition(),helper.voice_line);
                        }
                    }
                });
                helper.tv_time.setText(item.getMySongs().getSongsec()+"S");
                DevRing.imageManager().loadNet(SpUtils.getInstance().getStringCache("IMG",""),helper.iv_img, OtherUtil.getLoadOption());
                helper.tv_picnum_musciranking.setText(""+item.getMySongs().getVotecnt());
                helper.iv_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(clickyoPlay!=null){
                            clickyoPlay.clickImage();
                        }
                    }
                });
                break;
        }
    }
    /**
     * Looks up every child view once per created row, so convert can set them through fields
     * instead of searching the view tree on each bind.
     */
    class  MyViewHolder extends  BaseViewHolder{
        TextView tv_song01;//歌词
        TextView tv_song02;//歌词
        TextView tv_song;//歌名+歌手
        TextView tv_name;//名字
        TextView tv_state;//状态
        LinearLayout ll_play;
        TextView tv_time;
        ImageView iv_img;
        TextView tv_picnum_musciranking;
        ImageView iv_isleadersing;
        TextView tv_pic;
        TextView tv_alllist;
        VoiceLine voice_line;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_song01=itemView.findViewById(R.id.tv_song01);
            tv_song02=itemView.findViewById(R.id.tv_song02);
            tv_song=itemView.findViewById(R.id.tv_song);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_state=itemView.findViewById(R.id.tv_state);
            ll_play=itemView.findViewById(R.id.ll_play);
            tv_time=itemView.findViewById(R.id.tv_time);
            iv_img=itemView.findViewById(R.id.iv_img);
            iv_isleadersing=itemView.findViewById(R.id.iv_isleadersing);
            tv_picnum_musciranking=itemView.findViewById(R.id.tv_picnum_musciranking);
            tv_pic=itemView.findViewById(R.id.tv_pic);
            tv_alllist=itemView.findViewById(R.id.tv_alllist);
            voice_line=itemView.findViewById(R.id.voice_line);
        }
    }
    /**
     * clickplay receives the bound song path, the tapped play area, the row's layout position at
     * tap time and its VoiceLine; clickImage is fired by an avatar tap and carries no row data.
     */
    public interface ClickyoPlay{
        void clickplay(String pathurl, View view,int pos,VoiceLine voiceLine);
        void clickImage();

    }
}
