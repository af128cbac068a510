/*
 * Shows the home screen: profile, diamond and gold balances, a rotating banner, and buttons that
 * lead to other screens. onCreateView inflates the layout and binds the views; initData then
 * writes to those bound views, so binding must come first. initData asks the home-info service for
 * data keyed by the cached uid, IMEI and app version, fills the views and caches the values in
 * SpUtils. Taps go through onViewClicked, which opens activities or calls createRoom to request a
 * new room. Bus events refresh name, photo and balances, and lifecycle callbacks start and stop
 * banner autoplay and page analytics.
 */
package com.midator.music.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.bus.rxbus.event.DiamondEvent;
import com.midator.music.bus.rxbus.event.EditInfoEvent;
import com.midator.music.bus.rxbus.event.GoldEvent;
import com.midator.music.bus.rxbus.support.Subscribe;
import com.midator.music.client.Api;
import com.midator.music.client.LiveRoomApis;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.result.HomePageInfoResult;
import com.midator.music.data.RequestBody;
import com.midator.music.data.XbannerInfo;
import com.midator.music.dialog.PopHomeTrip;
import com.midator.music.ui.AchievementActivity;
import com.midator.music.ui.CreateRoomActivity;
import com.midator.music.ui.CustomCallback;
import com.midator.music.ui.MyInfoActivity;
import com.midator.music.ui.QuickMatchingActivity;
import com.midator.music.ui.RankingActivity;
import com.midator.music.ui.RechargeActivity;
import com.midator.music.ui.TaskActivity;
import com.midator.music.ui.UserProtocolActivity;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.utils.UIUtil;
import com.ljy.devring.DevRing;
import com.ljy.devring.base.fragment.IBaseFragment;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.stx.xhb.xbanner.XBanner;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentHomepage extends BaseFragment implements IBaseFragment {

    @BindView(R.id.xbanner)
    XBanner xbanner;
    @BindView(R.id.iv_fragmenthome_photo)
    ImageView ivFragmenthomePhoto;
    @BindView(R.id.tv_fragmenthome_diamond)
    TextView tvFragmenthomeDiamond;
    @BindView(R.id.tv_fragmenthome_gold)
    TextView tvFragmenthomeGold;
    @BindView(R.id.bt_ranking)
    Button btRanking;
    @BindView(R.id.bt_task)
    Button btTask;
    @BindView(R.id.bt_achievement)
    Button btAchievement;
    @BindView(R.id.rl_fast_sing)
    RelativeLayout rlFastSing;
    @BindView(R.id.rl_createroom)
    RelativeLayout rlCreateroom;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView; every bound view field is null
     * after that.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_fragmenthome_name)
    TextView tvFragmenthomeName;

    private  long uid;
    /**
     * Holds the banner entries for the current response. The banner adapter reads this list by
     * position, so it must stay in step with what was passed to setBannerData.
     */
    private  List<XbannerInfo> listBannerUrl;
    private View view;
    @BindView(R.id.cl_fragment_home)
    ConstraintLayout clFragmentHome;
    @BindView(R.id.gold_ico)
    ImageView gold_ico;
    /**
     * Tooltip shown under the gold icon; a new one is created each time the view is inflated.
     */
    private PopHomeTrip popHomeTrip;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_homepage, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Pads the top by the status bar height so the content begins below it.
        clFragmentHome.setPadding(0, UIUtil.getStatusBarHeight(), 0, 0);

        popHomeTrip = new PopHomeTrip(getContext(), R.string.home_coin_trip);
        gold_ico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The x offset is -popupWidth/2 + iconWidth/2, which lines up the centers of the
                // popup and the icon. For example, a 200 px popup under a 40 px icon gets x = -100
                // + 20 = -80. The popup sits 8 px below the icon.
                popHomeTrip.showAsDropDown(gold_ico, -popHomeTrip.getWidth() / 2 + gold_ico.getWidth() / 2, 8);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }




    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Falls back to uid 1 when no UID is cached; the same value is sent as userid.
        uid = SpUtils.getInstance().getLongCache("UID", 1);
        // A new list on each call, so the banner shows only this response rather than adding to
        // older entries.
        listBannerUrl = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("userid", uid);
        map.put("imei", SpUtils.getInstance().getStringCache("IMEI", ""));
        // Concatenating with an empty string forces the version name into a String value for the
        // request map.
        map.put("version", ""+OtherUtil.getVerName(MyApplication.getInstance()));
        Observable<FeedBack<HomePageInfoResult>> homePageInfo = DevRing.httpManager().getService(Api.class).getHomePageInfo(map);
        // Bound until DESTROY_VIEW, so the request stream ends when the fragment's views are
        // unbound and onResult is not delivered after that.
        DevRing.httpManager().commonRequest(
                homePageInfo,
                new CommonObserver<FeedBack<HomePageInfoResult>>() {

                    @Override
                    public void onResult(FeedBack<HomePageInfoResult> response) {
                        // Only the success code fills the views. Any other code shows the server's
                        // message and leaves the screen unchanged.
                        if (response.getCode() == Api.REQUEST_CODE_SUCCESS) {
                            HomePageInfoResult data = response.getData();
                                                      //加载我的头像
                            DevRing.imageManager().loadNet(data.getHeadimg(), ivFragmenthomePhoto, OtherUtil.getLoadOption());
                            tvFragmenthomeName.setText(data.getNickname());
                            tvFragmenthomeDiamond.setText(data.getDiamond_num() + "");
                            tvFragmenthomeGold.setText(data.getGold_num() + "");

                            SpUtils.getInstance().setIntCache("DIAMOND", data.getDiamond_num());
                            SpUtils.getInstance().setIntCache("GOLD", data.getGold_num());
                            SpUtils.getInstance().setStringCache("IMG", data.getHeadimg());
                            SpUtils.getInstance().setStringCache("NICKNAME", data.getNickname());
                            SpUtils.getInstance().setIntCache("SEX", data.getSex());
                            // Each loop entry becomes one banner item with its image and link, in
                            // server order, so banner position i is entry i of listBannerUrl.
                            for (int i = 0; i < data.getLoops().size(); i++) {
                                listBannerUrl.add(new XbannerInfo(data.getLoops().get(i).getImg(),data.getLoops().get(i).getLink()));
                            }
                            xbanner.setBannerData(listBannerUrl);
                            // Called for each page; it loads the image for that position into the
                            // page's view, which the cast requires to be an ImageView.
                            xbanner.loadImage(new XBanner.XBannerAdapter() {
                                @Override
                                public void loadBanner(XBanner banner, Object model, View view, int position) {
                                    DevRing.imageManager().loadNet(listBannerUrl.get(position).getXBannerUrl(), (ImageView) view,OtherUtil.getLoadOptionNew());
                                }
                            });
                            // Every banner item opens the same fixed page in UserProtocolActivity
                            // with protocoltype 0, whichever position was tapped.
                            xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                                @Override
                                public void onItemClick(XBanner banner, Object model, View view, int position) {
                                    Intent intent = new Intent(getActivity(), UserProtocolActivity.class);
                                    intent.putExtra("protocol", "http://voice.music-app.example/banner/gong_gao.do");
                                    intent.putExtra("protocoltype", 0);
                                    startActivity(intent);
                                }
                            });
                            SpUtils.getInstance().setStringCache("IMG",response.getData().getHeadimg());


                        } else {
                            ToastUtil.show(response.getMsg());
                        }
                    }

                    // Transport errors show nothing and retry nothing; the views keep their
                    // inflated contents.
                    @Override
                    public void onError(HttpThrowable httpThrowable) {

                    }
                }, RxLifecycleUtil.bindUntilEvent(this, FragmentEvent.DESTROY_VIEW)


        );



    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveState(Bundle outState) {

    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }



    /**
     * Routes taps from the views listed here by matching their ids. The binding class has already
     * debounced them.
     */
    @OnClick({R.id.bt_achievement,R.id.bt_ranking,R.id.bt_task ,R.id.iv_fragmenthome_photo,R.id.tv_fragmenthome_diamond, R.id.tv_fragmenthome_gold, R.id.rl_createroom, R.id.rl_fast_sing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fragmenthome_photo:
                startActivity(new Intent(getContext(), MyInfoActivity.class));
                break;
            case R.id.bt_ranking:

                startActivity(new Intent(getContext(), RankingActivity.class));
                break;
            case R.id.bt_task:
                startActivity(new Intent(getContext(), TaskActivity.class));
                break;
            case R.id.bt_achievement:
                startActivity(new Intent(getContext(), AchievementActivity.class));
                break;
            case R.id.tv_fragmenthome_diamond:
                startActivity(new Intent(getContext(), RechargeActivity.class));
                break;
            case R.id.rl_createroom:
                createRoom();
                break;
            case R.id.rl_fast_sing:
                startActivity(new Intent(getContext(), QuickMatchingActivity.class));
                break;
        }
    }

    /**
     * Builds a Retrofit client for the room service and posts the cached user id. A reply with
     * code 100 and a non-empty room number opens CreateRoomActivity as the room owner. Any other
     * code, or an empty number, shows a short toast instead.
     */
    private void createRoom() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://room.music-app.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Call<ResponseBody> call = retrofit.create(
                LiveRoomApis.class).createRoom(
                new RequestBody.Builder()
                        .setUserId(Long.valueOf(SpUtils.getInstance().getLongCache("UID", 0)).intValue())
                        .build());
        call.enqueue(new CustomCallback<ResponseBody>("创建房间") {
            @Override
            public void onSuccess(@NonNull ResponseBody responseBody) {
                try {
                    // string() reads the whole body and can be consumed only once; an IOException
                    // here is caught below.
                    String response = responseBody.string();
                    Log.d("createRoom", "onSuccess: " + response);
                    // The user may have left the screen before the reply; there is then no
                    // activity to open the room from.
                    if (!isAdded()) return;
                    JSONObject bean = new JSONObject(response);
                    // getInt and getString throw JSONException if "code" or "data" is missing, and
                    // the second catch logs it.
                    if (bean.getInt("code") == 100) {
                        String roomNumber = bean.getString("data");
                        if (!TextUtils.isEmpty(roomNumber)){
                            startActivity(new Intent(getContext(), CreateRoomActivity.class).putExtra("roomNumber", roomNumber).putExtra("isRoomOwner", true));
                        }else {
                            ToastUtil.showShort("服务端异常，未获得房间号");
                        }
                    }else {
                        ToastUtil.showShort("请求出现异常");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    Log.e("TAG", "onSuccess: json解析异常", e);
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, and a second unbind would throw. That is why the home request is
        // bound until DESTROY_VIEW and createRoom checks isAdded before touching the screen.
        unbinder.unbind();
    }

    /**
     * Refreshes photo and name after a profile edit. It writes to bound views, so it must only run
     * while the view is bound.
     */
    @Subscribe
    public void onGetEvent(EditInfoEvent event) {
        DevRing.imageManager().loadNet(event.getImg(), ivFragmenthomePhoto, OtherUtil.getLoadOption());
        tvFragmenthomeName.setText(event.getUsername());
    }

    /**
     * Shows the new gold count directly on screen. Unlike initData, this handler and the diamond
     * handler below do not write the value to SpUtils.
     */
    @Subscribe
    public void onGetEvent(GoldEvent event) {
        tvFragmenthomeGold.setText(event.getGoldNum() + "");
    }

    @Subscribe
    public void onGetEvent(DiamondEvent diamond) {
        tvFragmenthomeDiamond.setText(diamond.getDiamond() + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay runs from onResume to onStop, so the banner stops rotating once the fragment is
        // no longer visible.
        xbanner.startAutoPlay();
        // Page timing opens here and closes in onPause, so every start is paired with an end.
        MobclickAgent.onPageStart("HomePage");

    }

    @Override
    public void onStop() {
        super.onStop();
        xbanner.stopAutoPlay();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomePage");
    }
}
