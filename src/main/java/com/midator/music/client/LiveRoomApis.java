/*
 * Declares the Retrofit endpoints for live-room work: opening, entering, leaving and widening
 * rooms, grabbing the mic, readiness and matching, friend invites and search, gifts, sharing and
 * uploads. Each method maps to one POST on a fixed path and holds no state. Retrofit builds the
 * implementation, so the base URL, converters and headers come from wherever that instance is
 * created. Call-returning methods send nothing until execute or enqueue runs. Observable-returning
 * ones send on subscription and need an RxJava call adapter on that Retrofit instance.
 */
package com.midator.music.client;

import com.midator.music.client.result.FriendList;
import com.midator.music.client.result.GiftList;
import com.midator.music.client.result.SearchFriend;
import com.midator.music.client.result.UserInfoBean;
import com.midator.music.data.CommonResult;
import com.midator.music.data.EnterRoom;
import com.midator.music.data.QueryMatchSuccess;
import com.midator.music.data.QueryUserIsReady;
import com.midator.music.data.RequestBody;
import com.midator.music.data.RobMic;
import com.midator.music.data.room_match.ShareData;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Most bodies are the app's own RequestBody from the data package, not okhttp3.RequestBody, so the
 * converter registered with Retrofit decides how they are written. Because every path starts with
 * a slash, Retrofit resolves it against the host of the base URL and drops any path the base URL
 * carries.
 */
public interface LiveRoomApis {

    /**
     * Yields the raw ResponseBody, so the caller parses the reply itself; exitRoom, inviteFriend,
     * isRobMic, sendGiff, sendGift, requestMatching and widerRoom do the same.
     */
    @POST("/unionroom/openroom.do")
    Call<ResponseBody> createRoom(@Body RequestBody requestBody);

    /**
     * 退出房间
     *
     * @param requestBody
     * @return
     */
    @POST("/room/exitroom.do")
    Call<ResponseBody> exitRoom(@Body RequestBody requestBody);

    /**
     * 邀请对战
     */
    @POST("/unionroom/sendinvite.do")
    Call<ResponseBody> inviteFriend(@Body RequestBody requestBody);

    /**
     * 抢麦
     *
     * @param postBody
     * @return
     */
    @POST("/room/grabmic.do")
    Call<RobMic> robMic(@Body RequestBody postBody);

    @POST("/room/whograbmic.do")
    Call<ResponseBody> isRobMic(@Body RequestBody postBody);

    /**
     * 进入房间
     */
    @POST("/room/enterroom.do")
    Call<EnterRoom> goIntoRoom(@Body RequestBody postBody);

    /**
     * Both friend-list calls share the FriendList result type and differ only in path, so a change
     * to FriendList affects both.
     */
    @POST("/unionroom/invitefriend.do")
    Observable<FriendList> getFriendList(@Body RequestBody postBody);

    /**
     * A Retrofit Observable is cold, so each subscription makes a fresh request; subscribing twice
     * sends two POSTs.
     */
    @POST("/unionroom/newlyinvite.do")
    Observable<FriendList> getNewlyInvite(@Body RequestBody postBody);

    /**
     * 获取礼物
     *
     * @return
     */
    @POST("/act/gift/list.do")
    Call<GiftList> getGiftList(@Body RequestBody postBody);

    /**
     * 赠送礼物
     *
     * @return
     */
    @POST("/room/sendgift.do")
    Call<ResponseBody> sendGiff(@Body RequestBody requestBody);

    /**
     * 房间内赠送礼物
     *
     * @return
     */
    @POST("/act/gift/send_gift_room.do")
    Call<ResponseBody> sendGift(@Body RequestBody requestBody);

    /**
     * 分享
     *
     * @return
     */
    @POST("/share/get_card.do")
    Observable<ShareData> getShareData(@Body RequestBody requestBody);

    /**
     * 通过房间获取用户信息
     *
     * @return
     */
    @POST("/user/user_in_room.do")
    Observable<UserInfoBean> getUserInfo(@Body Map<String, Object> paramsMap);

    /**
     * The query type=2 is fixed in the path, so every upload here carries it. The Part annotation
     * names nothing, as Retrofit requires for a MultipartBody.Part argument, so the part passed in
     * must carry its own form name.
     */
    @Multipart
    @POST("/file/upload.do?type=2")
    Observable<ResponseBody> uploadRecordFile(@Part MultipartBody.Part file);

    /**
     * Like getUserInfo, this sends a Map body whose keys and value types are not checked here.
     */
    @POST("/room/uploadsong.do")
    Observable<ResponseBody> uploadsong(@Body Map<String, Object> paramsMap);

    /**
     * 查询用户是否准备妥当
     */
    @POST("/room/getreadyroomuser.do")
    Call<QueryUserIsReady> queryUserIsReady(@Body RequestBody postBody);


    /**
     * "准备":
     */
    @POST("/room/readyuser.do")
    Call<CommonResult> ready(@Body RequestBody postBody);

    /**
     * 发起"匹配":
     */
    @POST("/room/matchroom.do")
    Call<ResponseBody> requestMatching(@Body RequestBody postBody);

    /**
     * 查询匹配是否成功
     */
    @POST("/room/matchsuccess.do")
    Call<QueryMatchSuccess> queryMatchIsSuccess(@Body RequestBody postBody);

    /**
     * 取消匹配
     */
    @POST("/room/exitmatch.do")
    Call<CommonResult> removeMatching(@Body RequestBody postBody);

    /**
     * 取消准备
     */
    @POST("/room/cancelready.do")
    Call<CommonResult> removeReady(@Body RequestBody postBody);

    /**
     * 搜索房间好友
     */
    @POST("/unionroom/searchuser.do")
    Observable<SearchFriend> searchFriend(@Body RequestBody postBody);

    /**
     * 同意对战
     */
    @POST("/unionroom/agreejoinroom.do")
    Call<CommonResult> agreeJoinRoom(@Body RequestBody postBody);

    /**
     * PK退房
     */
    @POST("/unionroom/exitroom.do")
    Call<CommonResult> exitRoomByCreate(@Body RequestBody postBody);

    /**
     * PK扩容
     */
    @POST("/unionroom/wideroom.do")
    Call<ResponseBody> widerRoom(@Body RequestBody postBody);

}
