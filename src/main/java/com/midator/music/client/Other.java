/*
 * Declares four Retrofit POST endpoints that each take the app's RequestBody and return a Call,
 * which sends nothing until executed or enqueued.
 */
package com.midator.music.client;

import com.midator.music.client.result.MailList;
import com.midator.music.client.result.UserSig;
import com.midator.music.data.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Other {

    /**
     * 关注列表
     * @return
     */
    @POST("/user/follow_list.do")
    Call<MailList> getFollowerList(@Body RequestBody requestBody);

    /**
     * Shares the MailList result type with the other two list calls, so all three are parsed the
     * same way.
     */
    @POST("/user/followed_list.do")
    Call<MailList> getFinsList(@Body RequestBody requestBody);

    /**
     * 好友
     * @return
     */
    @POST("/user/friend_list.do")
    Call<MailList> getMutualFollowList(@Body RequestBody requestBody);


    /**
     * 获取UserSig
     * @param requestBody
     * @return
     */
    @POST("/tim/user_sig.do")
    Call<UserSig> getUserSig(@Body RequestBody requestBody);


}
