/*
 * Pairs a MySongs record with an int row type so that a multi-item list adapter can pick each
 * row's layout from getItemType.
 */
package com.midator.music.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.midator.music.client.result.MySongs;

public class CardSongListEntity implements MultiItemEntity {
    public final static int TYPE_LEADER = 1;
    public final static int TYPE_SONG = 2;

    private  int itemType;
    private MySongs songlist;
    /**
     * The type is stored exactly as passed and is not checked against TYPE_LEADER or TYPE_SONG.
     */
    public  CardSongListEntity(MySongs songlist, int itemType){
        this.itemType = itemType;
        this.songlist = songlist;
    }

    public MySongs getSonglist() {
        return songlist;
    }

    public void setSonglist(MySongs songlist) {
        this.songlist = songlist;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
