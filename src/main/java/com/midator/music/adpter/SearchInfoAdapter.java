/*
 * Binds each search card to a list row. The lyric text is split on "##" into two lines, and the
 * title and author fill their own views.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.client.result.SearchCardResult;

import java.util.List;

public class SearchInfoAdapter extends BaseQuickAdapter<SearchCardResult,BaseViewHolder> {


    public SearchInfoAdapter(int layoutResId, @Nullable List<SearchCardResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCardResult item) {
        // The lyric is split three times on "##", and only the first two parts are shown, so
        // "a##b##c" shows "a" and "b". Without "##" the whole lyric goes on the first line. The
        // second line is set to an empty string so that a recycled row loses its old text.
        if (item.getLyric().split("##").length>1){
            helper.setText(R.id.tv_song1,item.getLyric().split("##")[0]);
            helper.setText(R.id.tv_song2,item.getLyric().split("##")[1]);
        }else {
            helper.setText(R.id.tv_song1,item.getLyric());
            helper.setText(R.id.tv_song2,"");
        }
        helper.setText(R.id.tv_songname,item.getTitle());
        helper.setText(R.id.tv_singer,item.getAuthor());
    }
}
