/*
 * Wraps a friend search reply as a list of entries that add nothing of their own to
 * FriendList.DataBean.
 */
package com.midator.music.client.result;

import java.util.List;

public class SearchFriend {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** The same entry as in the invite list. */
    public static class DataBean extends FriendList.DataBean {
    }
}
