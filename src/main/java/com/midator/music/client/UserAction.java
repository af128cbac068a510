package com.midator.music.client;

import com.midator.music.client.room_im_msg.NextSong;
import com.midator.music.data.CommonResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 用户间操作关系接口，包括关注
 */

public interface UserAction {

    /**
     * 关注
     * @param params
     * @return
     */
    @POST("/user/follow.do")
    Observable<NextSong> attentionUser(@Body Map<String, Object> params);

    /**
     * 取消关注
     * @param params
     * @return
     */
    @POST("/user/cancel_follow.do")
    Observable<CommonResult> unattentionUser(@Body Map<String, Object> params);

}
