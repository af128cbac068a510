/*
 * This is the profile tab. It shows the current user's vote, follow and lead-song counts, head
 * image and nickname, and links to the info, settings, credit, feedback and recharge screens.
 * After the views are bound, `initData` requests the personal-center data for the cached user id
 * and fills the views from the reply. `onHiddenChanged` repeats the same request whenever the tab
 * is shown again. The fragment registers on the event bus in `onCreateView`, so an `EditInfoEvent`
 * updates the head image and nickname straight away without a request. `onDestroy` unbinds the
 * views and unregisters from the bus.
 */
package com.midator.music.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.midator.music.R;
import com.midator.music.bus.rxbus.event.EditInfoEvent;
import com.midator.music.bus.rxbus.support.Subscribe;
import com.midator.music.client.Api;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.result.PersonalCenterResult;
import com.midator.music.ui.InformationCreditActivity;
import com.midator.music.ui.MyInfoActivity;
import com.midator.music.ui.MySettingActivity;
import com.midator.music.ui.RechargeActivity;
import com.midator.music.ui.UserFeedBackActivity;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.UIUtil;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class FragmentMy extends BaseFragment {
    private View view;
    private Unbinder unbinder;
    @BindView(R.id.cl_fragment_my)
    ConstraintLayout clFragmentMy;
    @BindView(R.id.tv_information_setting)
    TextView tvSetting;
    @BindView(R.id.tv_information_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_information_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_information_praise_num)
    TextView tvPraiseNum;
    @BindView(R.id.tv_information_follow_num)
    TextView tvFollowNum;
    @BindView(R.id.tv_information_indite_num)
    TextView tvIndeteNum;
    @BindView(R.id.tv_information_credit_value)
    TextView tvCreditValue;
    @BindView(R.id.tv_information_id)
    TextView tvId;
    @BindView(R.id.iv_information_head_img)
    ImageView ivHeadImg;

    /**
     * Nothing to prepare here; every view is filled from the network reply or from bus events.
     */
    @Override
    protected void initView() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_my,container,false);
        unbinder = ButterKnife.bind(this, view);
        // The top padding equals the status bar height, so content sits below the status bar.
        clFragmentMy.setPadding(0, UIUtil.getStatusBarHeight(),0,0);
        // Registration is what lets `onGetEvent` receive events. It is undone in `onDestroy`.
        DevRing.busManager().register(this);
        return view;
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void initData() {
        Map<String,Object> map=new HashMap<>();
        // The user id comes from the cached "UID" value and falls back to 1L when nothing is
        // cached.
        map.put("userid",SpUtils.getInstance().getLongCache("UID",1L));
        Observable<FeedBack<PersonalCenterResult>> observable = DevRing.httpManager().getService(Api.class).UerCenter(map);
        // Bound to the host activity, whose destruction unbinds this tab's views, so a late
        // result is not delivered to them.
        DevRing.httpManager().commonRequest(observable,
                new CommonObserver<FeedBack<PersonalCenterResult>>() {
                    @Override
                    public void onResult(FeedBack<PersonalCenterResult> result) {
                        // Only the success code updates the views. Other codes and `onError` do
                        // nothing, so the previous values stay on screen.
                        if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {
                            // The counts go through `String.valueOf` because `setText(int)` would
                            // treat a raw number as a string resource id.
                            tvPraiseNum.setText(String.valueOf(result.getData().getVotenum()));
                            tvFollowNum.setText(String.valueOf(result.getData().getFollownum()));
                            tvIndeteNum.setText(String.valueOf(result.getData().getLeadsongnum()));
                            DevRing.imageManager().loadNet(result.getData().getHeadimg(),ivHeadImg, OtherUtil.getLoadOption());
                            tvId.setText(result.getData().getNickname());
                        }
                    }
                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                    }
                },
                RxLifecycleUtil.bindUntilEvent(getActivity(), ActivityEvent.DESTROY));
    }

    /**
     * The annotation lists nine ids as raw numbers, while the switch below handles five of them. A
     * click on any id with no matching case does nothing.
     */
    @OnClick({2131296958, 2131296591, 2131296959, 2131296957, 2131296955, 2131296956, 2131296961, 2131296960,
            2131296962})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_information_head_img:
                startActivity(new Intent(getActivity(), MyInfoActivity.class));
                break;
            case R.id.tv_information_setting:
                startActivity(new Intent(getContext(), MySettingActivity.class));
                break;
            case R.id.tv_information_credit_value:
                startActivity(new Intent(getContext(), InformationCreditActivity.class));
                break;
            case R.id.tv_information_feedback:
                startActivity(new Intent(getContext(), UserFeedBackActivity.class));
                break;
            case R.id.tv_information_recharge:
                startActivity(new Intent(getContext(), RechargeActivity.class));
                break;

        }
    }
    @Override
    protected void setListener() {

    }

    /**
     * Unbinding nulls the bound fields, and unregistering stops `onGetEvent`, which writes to
     * those fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        DevRing.busManager().unregister(this);
    }
    /**
     * The event carries the edited image and name, so the header reflects the edit without waiting
     * for a new request.
     */
    @Subscribe
    public void onGetEvent(EditInfoEvent event){
        DevRing.imageManager().loadNet(event.getImg(),ivHeadImg, OtherUtil.getLoadOption());
        tvId.setText(event.getUsername());
    }
    @Override
    public void onResume() {
        super.onResume();
        //友盟页面统计
        MobclickAgent.onPageStart("MyPage");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyPage");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Map<String,Object> map=new HashMap<>();
            map.put("userid",SpUtils.getInstance().getLongCache("UID",1L));
            Observable<FeedBack<PersonalCenterResult>> observable = DevRing.httpManager().getService(Api.class).UerCenter(map);
            DevRing.httpManager().commonRequest(observable,
                    new CommonObserver<FeedBack<PersonalCenterResult>>() {
                        @Override
                        public void onResult(FeedBack<PersonalCenterResult> result) {
                            // As in `initData`, only a success code writes to the views; any other
                            // result leaves them unchanged.
                            if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {
                                tvPraiseNum.setText(String.valueOf(result.getData().getVotenum()));
                                tvFollowNum.setText(String.valueOf(result.getData().getFollownum()));
                                tvIndeteNum.setText(String.valueOf(result.getData().getLeadsongnum()));
                                DevRing.imageManager().loadNet(result.getData().getHeadimg(),ivHeadImg, OtherUtil.getLoadOption());
                                tvId.setText(result.getData().getNickname());
                            }
                        }
                        @Override
                        public void onError(HttpThrowable httpThrowable) {
                        }
                    },
                    RxLifecycleUtil.bindUntilEvent(getActivity(), ActivityEvent.DESTROY));
        }
    }
}
