/*
 * Holds a MyLeadersongs reference, a MySongs reference and an int row type as one row for a
 * multi-item list adapter. The adapter reads getItemType to choose the layout, and the row binding
 * reads whichever payload getter that layout needs.
 */
package com.midator.music.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.midator.music.client.result.MyLeadersongs;
import com.midator.music.client.result.MySongs;

public class MyLeaderSingsEntity implements MultiItemEntity {
    /**
     * These constants are the row-type values returned by getItemType.
     */
    public final static int TYPE_LEADER = 1;
    public final static int TYPE_SONG = 2;

    private MyLeadersongs myLeadersongs;
    private MySongs mySongs;
    private int itemType;

    /**
     * Both payloads are stored as given and either may be null. Nothing here ties the type to the
     * payload that was filled in.
     */
    public MyLeaderSingsEntity(MyLeadersongs myLeadersongs, MySongs mySongs, int itemType) {
        this.myLeadersongs = myLeadersongs;
        this.mySongs = mySongs;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public MySongs getMySongs() {
        return mySongs;
    }

    public void setMySongs(MySongs mySongs) {
        this.mySongs = mySongs;
    }

    public MyLeadersongs getMyLeadersongs() {
        return myLeadersongs;
    }

    public void setMyLeadersongs(MyLeadersongs myLeadersongs) {
        this.myLeadersongs = myLeadersongs;
    }
}
