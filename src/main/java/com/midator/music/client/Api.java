/*
 * Declares the app's HTTP endpoints as a Retrofit service, so every request is built from the
 * annotations rather than from code. Nearly all endpoints POST a parameter Map or request object
 * as the body and return an RxJava Observable, usually of a FeedBack wrapper around the typed
 * result; getSongLibList instead returns a Call that the caller executes or enqueues, and
 * downloadHtml issues a GET to a full URL passed at call time. Several account methods share one
 * path, so the server can only tell them apart by the contents of the map they send.
 */
package com.midator.music.client;

import com.midator.music.client.request.EditMyInfoRequest;
import com.midator.music.client.request.UserInfoRequest;
import com.midator.music.client.result.AchieveListResult;
import com.midator.music.client.result.AllLeaderSingResult;
import com.midator.music.client.result.ApkVersionResult;
import com.midator.music.client.result.CardSongListResult;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.result.GiftList;
import com.midator.music.client.result.HomePageInfoResult;
import com.midator.music.client.result.LoginCheckResult;
import com.midator.music.client.result.MyInfoResult;
import com.midator.music.client.result.MyLeaderResult;
import com.midator.music.client.result.PayResultModel;
import com.midator.music.client.result.PayTypeResult;
import com.midator.music.client.result.PersonalCenterResult;
import com.midator.music.client.result.PhoneRegistResult;
import com.midator.music.client.result.ProductResult;
import com.midator.music.client.result.RankListDataResult;
import com.midator.music.client.result.RankingList13ParentResult;
import com.midator.music.client.result.SearchCardResult;
import com.midator.music.client.result.ShareBeanResult;
import com.midator.music.client.result.SongLibList;
import com.midator.music.client.result.TaskResult;
import com.midator.music.client.result.UploadResult;
import com.midator.music.client.result.UserSearchInfo;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation at runtime; a path beginning with a slash discards any
 * path in the base URL and keeps only its scheme and host, so the host serving each endpoint
 * depends on which base URL the Retrofit instance was built with. getGiftList and getReportList
 * take no parameters and post an empty body.
 */
public interface Api {
    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * shared by every caller. BASE_URL holds a scheme and host with no path, which Retrofit
     * accepts as a base because the parsed path is the root.
     */
    String BASE_URL = "http://voice.app.example" ;

    /**
     * Holds the same string as BASE_URL, so choosing either as the base sends requests to the same
     * host.
     */
    String DEBUG_URL = "http://voice.app.example" ;

    /**
     * Separate host; upLoadFile's relative path reaches it only when the Retrofit instance serving
     * that call is built with this base.
     */
    String UPLOAD_URL = "http://up.app.example" ;

    /**
     * Separate host; the order endpoints below reach it only when their Retrofit instance uses it
     * as the base.
     */
    String PAY_URL = "http://pay.app.example" ;

    /**
     * Full upload address combining UPLOAD_URL's host with the same path and type=2 query that
     * upLoadFile declares, so it names the same endpoint as upLoadFile run against UPLOAD_URL.
     */
    String UPLOAD_URL_Listen = "http://up.app.example/file/upload.do?type=2" ;

    /**
     * Response code meaning success; the same value 100 is repeated in
     * Constants.REQUEST_CODE_SUCCESS, so changing one without the other makes the two disagree.
     */
    int REQUEST_CODE_SUCCESS = 100 ;

    /**
     * Error counterpart to REQUEST_CODE_SUCCESS; any code other than 100 is not success, and 0 is
     * the one named here.
     */
    int REQUEST_CODE_ERROR = 0 ;

    /** 获取版本号 */
    @POST("/update/version.do")
    Observable<FeedBack<ApkVersionResult>> getApkVersion(@Body Map<String, Object> params);

    /** 上传文件*/
    @Multipart
    @POST("/file/upload.do?type=2")
    Observable<UploadResult> upLoadFile(@Part MultipartBody.Part body);

    /** 手机验证码*/
    @POST("/auser2/action/do.htm")
    Observable<PhoneRegistResult> sendVerifyCode(@Body Map<String,Object> stringMap);

    /** 手机号一键注册*/
    @POST("/auser2/action/do.htm")
    Observable<PhoneRegistResult> RegistByPhone(@Body Map<String,Object> stringMap);

    /** 手机号注册登录*/
    @POST("/auser2/action/do.htm")
    Observable<PhoneRegistResult> LoginByCode(@Body Map<String,Object> stringMap);
    /** qq登录校验*/
    @POST("/auser2/action/do.htm")
    Observable<LoginCheckResult> checkQQLogin(@Body Map<String,Object> stringMap);
    /** 微信登录校验*/
    @POST("/auser2/action/do.htm")
    Observable<LoginCheckResult> checkWxLogin(@Body Map<String,Object> stringMap);
    /** 绑定第三方账号*/
    @POST("/auser2/action/do.htm")
    Observable<LoginCheckResult> BindThirdLogin(@Body Map<String,Object> stringMap);
    /** 初始化用户信息*/
    @POST("/user/init.do")
    Observable<FeedBack> InitUserInfo(@Body UserInfoRequest userInfoRequest);

    /** 获取首页信息*/
    @POST("/index.do")
    Observable<FeedBack<HomePageInfoResult>> getHomePageInfo(@Body Map<String, Object> params);

    /** 获取个人中心*/
    @POST("/user/user_center.do")
    Observable<FeedBack<PersonalCenterResult>> UerCenter(@Body Map<String, Object> params);

    /** 编辑个人信息*/
    @POST("/user/edit.do")
    Observable<FeedBack> EditMyInfo(@Body EditMyInfoRequest editMyInfoRequest);

    /** 获取我的成就相关接口*/
    @POST("/user/achieve_list.do")
    Observable<FeedBack<AchieveListResult>> getMyAchievement(@Body Map<String, Object> params);

    /** 搜索用户*/
    @POST("/user/search.do")
    Observable<FeedBack<List<UserSearchInfo>>> searchUser(@Body Map<String, Object> mapParams);

    /** 获取我的个人信息*/
    @POST("/user/index.do")
    Observable<FeedBack<MyInfoResult>> getMyinfo(@Body Map<String, Object> params);

    /** 获取任务列表信息*/
    @POST("/user/mission_list.do")
    Observable<FeedBack<List<TaskResult>>> getTaskList(@Body Map<String, Object> params);

    /** 领取任务奖励*/
    @POST("/mission/reward.do")
    Observable<FeedBack> getTaskReward(@Body Map<String, Object> params);

    /** 搜索卡片*/
    @POST("/dict/song_card/search.do")
    Observable<FeedBack<List<SearchCardResult>>> searchCard(@Body Map<String, Object> params);

    /** 搜索热门的卡片*/
    @POST("/dict/song_card/hotword.do")
    Observable<FeedBack<List<String>>> searchHotCard(@Body Map<String,Object> map);

    /** 请求曲库分类列表*/
    @POST("/dict/song_class/list.do")
    Call<SongLibList> getSongLibList(@Body Map<String, Object> params);

    /** 上传卡片*/
    @POST("/act/song_card/create.do")
    Observable<FeedBack> uploadcard(@Body Map<String, Object> stringStringMap);

    /** 随机卡片*/
    @POST("/act/song/random.do")
    Observable<FeedBack<List<AllLeaderSingResult>>> RandomCard(@Body Map<String, Object> stringStringMap);

    /** 我的歌词*/
    @POST("/act/song/my_song_list.do")
    Observable<FeedBack<MyLeaderResult>> MyLeader(@Body Map<String, Object> params);

    /** 上传歌词*/
    @POST("/act/song/save_song.do")
    Observable<FeedBack> UpLoadSong(@Body Map<String, Object> params);

    /** 卡包*/
    @POST("/act/song/card_song_list.do")
    Observable<FeedBack<CardSongListResult>> CardSongList(@Body Map<String, Object> params);

    /** 抢一抢*/
    @POST("/act/song/vote.do")
    Observable<FeedBack> PICK(@Body Map<String, Object> stringStringMap);

    /** 抢一抢列表*/
    @POST("/rank_list/real_time_rank.do")
    Observable<FeedBack<RankingList13ParentResult>> RobSongList(@Body Map<String, Object> params);

    /** 活跃榜*/
    @POST("/rank_list/active_rank.do")
    Observable<FeedBack<RankingList13ParentResult>> ScoreList(@Body Map<String, Object> params);

    /** 关注用户*/
    @POST("/user/follow.do")
    Observable<FeedBack<JsonObject>> attentionUser(@Body Map<String, Object> params);

    /** 取消关注用户*/
    @POST("/user/cancel_follow.do")
    Observable<FeedBack> unattentionUser(@Body Map<String, Object> params);

    /** 获取礼物列表*/
    @POST("/act/gift/list.do")
    Observable<GiftList> getGiftList();

    /** 发送礼物*/
    @POST("/act/gift/send_gift_page.do")
    Observable<FeedBack> sendGift(@Body Map<String, Object> params);

    /** 获取分享链接*/
    @POST("/act/share_card/get_card.do")
    Observable<FeedBack<ShareBeanResult>> getShareURL(@Body Map<String, Object> params);

    /** 分享结果通知*/
    @POST("/act/share_card/share_notify.do")
    Observable<FeedBack> ShareNotify(@Body Map<String, Object> params);

    /** 下载html页面*/
    @GET
    Observable<ResponseBody> downloadHtml(@Url String url);

    /** 抢歌榜*/
    @POST("/rank_list/song_rank.do")
    Observable<FeedBack<RankListDataResult>> getRankListByLeaderSing(@Body Map<String, Object> params);

    /** 获取支付方式列表*/
    @POST("/order/pay_gateway_list.do")
    Observable<FeedBack<List<PayTypeResult>>> getPayType(@Body Map<String, Object> paySource);

    /** 获取支付订单*/
    @POST("/order/create_order.do")
    Observable<FeedBack<JsonObject>> getPayOrder(@Body Map<String, Object> desc);

    /** 获取充值记录*/
    @POST("/order/order_list.do")
    Observable<FeedBack<List<PayResultModel>>> getPayList(@Body Map<String, Object> timeType);

    /** 获取商品列表*/
    @POST("/act/goods/list.do")
    Observable<FeedBack<List<ProductResult>>> getProductList(@Body Map<String, Object> payType);

    /** 微信支付回调*/
    @POST("/order/Wechat/back.do")
    Observable<FeedBack> GetPayResultWx(@Body Map<String, Object> stringStringMap);
    /** 支付宝回调*/
    @POST("/order/AliPay/back.do")
    Observable<FeedBack> GetPayResultZfb(@Body Map<String, Object> stringStringMap);
    /** 举报列表*/
    @POST("/user/report/reason_list.do")
    Observable<FeedBack<JsonObject>> getReportList();

    /** 提交意见反馈*/
    @POST("/log/feedback/create.do")
    Observable<FeedBack> userFeedback(@Body Map<String, Object> params);
    /** 提交举报*/
    @POST("/user/report/submit.do")
    Observable<FeedBack> SubmitReport(@Body Map<String, Object> stringStringMap);

}
