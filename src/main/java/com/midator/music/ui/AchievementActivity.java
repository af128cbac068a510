/*
 * Shows the signed-in user's achievement badges. When the screen sets up its data, it asks the
 * server for the user's achievement list. If the list holds exactly eleven entries, it walks the
 * two parallel arrays below by index. For each badge it sets the image and applies the lit or
 * unlit filter. It also attaches a click that opens a detail popup with that index and the lit
 * state. It then rewrites the summary text with the login-day figure and the number of lit badges.
 * The toolbar's left icon closes the screen.
 */
package com.midator.music.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.client.Api;
import com.midator.music.client.result.AchieveListResult;
import com.midator.music.client.result.FeedBack;
import com.midator.music.dialog.AchieveDetailPopupWindow;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.MyToolBar;
import com.ljy.devring.DevRing;
import com.ljy.devring.base.activity.IBaseActivity;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class AchievementActivity extends BaseActivity implements MyToolBar.Delegate , IBaseActivity {

    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.ll_achievement)
    LinearLayout linearLayout;

    /**
     * View ids of the eleven badge slots, in the same order as the server's achievement list and
     * as the images at the same index below; the check for exactly eleven entries depends on this
     * length.
     */
    int [] ints_achieve_iv = {R.id.iv_ahieve_v1_01,R.id.iv_ahieve_v1_02,R.id.iv_ahieve_v1_03,R.id.iv_ahieve_v1_04,R.id.iv_ahieve_v1_05,
            R.id.iv_ahieve_v1_07,R.id.iv_ahieve_v1_08,R.id.iv_ahieve_v2_01,R.id.iv_ahieve_v2_02,R.id.iv_ahieve_v2_03,R.id.iv_ahieve_v2_04};
    /**
     * Badge images matched by index to the view ids above, so index 0 puts the first image into
     * the first slot; both arrays must keep the same length and order.
     */
    int [] ints_achieve_pic = {R.mipmap.ic_achieve_01_v1,R.mipmap.ic_achieve_01_v2,R.mipmap.ic_achieve_01_v3,R.mipmap.ic_achieve_01_v4,
                                R.mipmap.ic_achieve_01_v5,R.mipmap.ic_achieve_01_v7,R.mipmap.ic_achieve_01_v8,R.mipmap.ic_achieve_02_v1,
                            R.mipmap.ic_achieve_02_v2, R.mipmap.ic_achieve_02_v3,R.mipmap.ic_achieve_02_v4};



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.achievement;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Routes the toolbar's icon and text clicks to the Delegate callbacks at the end of this
        // class.
        toolbar.setDelegate(this);
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.bg_title_chat));
        ((TextView)toolbar.findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.green));
        // Placeholder summary shown until the response arrives, with 1 as the first format
        // argument and the string "0" as the lit count; the success path replaces it.
        tv.setText(String.format(getResources().getString(R.string.ahieveinfo),1,"0"));
        Map<String, Object> params = new HashMap<>();

        // User id read from the "UID" preference, falling back to 1 when nothing is stored.
        params.put("userid", SpUtils.getInstance().getLongCache("UID", 1L));
        Observable<FeedBack<AchieveListResult>> observable = DevRing.httpManager().getService(Api.class).getMyAchievement(params);
        // The subscription is bound to the DESTROY event, so a response that arrives after the
        // screen is gone is dropped instead of touching released views.
        DevRing.httpManager().commonRequest(observable, new CommonObserver<FeedBack<AchieveListResult>>() {
                    @Override
                    public void onResult( FeedBack<AchieveListResult> result) {
                        if(result.getCode() ==Api.REQUEST_CODE_SUCCESS)
                        {
                                 // Only a list of exactly eleven entries is applied, matching the
                                 // two arrays; with ten or twelve entries a failure toast is shown
                                 // and the slots keep their layout defaults.
                                 if(result.getData().getAchieves().size() == 11)
                                 {
                                     int count =0;
                                     for(int i=0;i<11;i++)
                                     {
                                         ImageView imageView =  findViewById(ints_achieve_iv[i]);
                                         imageView.setImageResource(ints_achieve_pic[i]);
                                         // Lit entries raise the count and get filter 1; unlit
                                         // ones get filter 0, and the popup receives type 1 or 0
                                         // to match.
                                         if(result.getData().getAchieves().get(i).isIslight())
                                         {
                                             count++;
                                             imageView.setColorFilter(OtherUtil.getImageViewFilter(1));
                                             // A fresh local copy of the index is needed because
                                             // the anonymous listener can only capture an
                                             // effectively final value, and the loop variable
                                             // keeps changing.
                                             int finalI = i;
                                             imageView.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     //打开成就详情
                                                     //点亮成就type:1
                                                     AchieveDetailPopupWindow popupWindow = new AchieveDetailPopupWindow(
                                                             AchievementActivity.this, finalI ,1);
                                                     // The popup is centred over the achievement
                                                     // container with no offset.
                                                     popupWindow.showAtLocation(linearLayout,Gravity.CENTER,0,0);
                                                 }
                                             });

                                         }else {
                                             imageView.setColorFilter(OtherUtil.getImageViewFilter(0));
                                             int finalI = i;
                                             imageView.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     //打开成就详情 //未点亮成就Type：0
                                                     AchieveDetailPopupWindow popupWindow = new AchieveDetailPopupWindow(
                                                             AchievementActivity.this, finalI ,0);
                                                     popupWindow.showAtLocation(linearLayout,Gravity.CENTER,0,0);
                                                 }
                                             });
                                         }
                                     }
                                    // The count is passed as a string because the second format
                                    // argument was a string in the placeholder as well; for
                                    // example, 4 lit badges gives "4".
                                    tv.setText(String.format(getResources().getString(R.string.ahieveinfo),result.getData().getLogindates(),""+count));

                                 }else {
                                     ToastUtil.show("获取成就失败");
                                 }

                        }else {
                            // A non-success code shows the server's own message instead of the
                            // generic failure toast.
                            ToastUtil.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {

                    }
                }, RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY)

        );

    }



    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public boolean isUseFragment() {
        return false;
    }

    @Override
    public void onClickLeftIV() {
      // The back icon simply finishes this screen.
      finish();
    }

    @Override
    public void onClickRightTV() {

    }

    @Override
    public void onClickRightIV() {

    }
}
