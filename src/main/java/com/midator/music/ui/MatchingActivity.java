/*
 * Shows a waiting screen while the server looks for a match. It sends a join request on start,
 * shows the cached avatar and counts down 40 seconds through a handler, closing when time runs
 * out. A match arrives as a bus event, which opens MatchReadyActivity with the match and
 * classicId. The cancel button sends a remove request and closes at once.
 */
package com.midator.music.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.bus.rxbus.support.Subscribe;
import com.midator.music.data.CommonResult;
import com.midator.music.data.QueryMatchSuccess;
import com.midator.music.data.RequestBody;
import com.midator.music.ui.ready.MatchReadyActivity;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchingActivity extends BaseActivity {

    /**
     * Sent with both the join and cancel requests and passed on to the ready screen.
     */
    private int classicId;
    protected String TAG = "TAG.MatchingActivity";
    @BindView(R.id.tv_matching_current_wait_time)
    TextView tvCurrentTime;
    @BindView(R.id.iv_match_face_img)
    ImageView ivFaceImg;

    /**
     * Countdown length in seconds; the timer runs timeCount * 1000 = 40 000 ms, ticking each
     * second.
     */
    private int timeCount = 40;

    /**
     * Uses the looper of the thread constructing the activity. what 1 carries the remaining
     * seconds in arg1 for the label; what 3 closes the screen; other codes are ignored.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (tvCurrentTime != null) {
                        tvCurrentTime.setText(String.format(getResources().getString(R.string.current_wait_time), msg.arg1));
                    }
                    break;
                case 3:
                    finish();
                    break;
            }
            return true;
        }
    });

    @Override
    protected void initView() {
        // Registers so onGetEvent can receive the match; onDestroy unregisters.
        DevRing.busManager().register(this);
        // Loads the cached avatar, with default_head as the placeholder while loading.
        Glide.with(this).load(SpUtils.getInstance().getStringCache("IMG", ""))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_head))
                .into(ivFaceImg);
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.matching_bg));
    }

    @Override
    protected void initData() {
        // The classicId extra wins, then id, then 2 when neither is present.
        classicId = getIntent().getIntExtra("classicId", getIntent().getIntExtra("id", 2));
        joinMatch(classicId);
        CountDownTimer countDownTimer = new CountDownTimer(timeCount * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates first, so 39 990 ms remaining shows 39.
                mHandler.sendMessage(mHandler.obtainMessage(1, Math.round(millisUntilFinished / 1000), -1));
            }

            @Override
            public void onFinish() {
                cancel();
                mHandler.sendEmptyMessage(3);
            }
        }.start();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_matching;
    }


    @OnClick(R.id.iv_matching_cancel)
    public void onClick(View view) {
        // The cancel request is sent without waiting: message 3 below closes the screen at once,
        // and the response is only logged, with the HTTP code when there is no body.
        getRetrofit().removeMatching(new RequestBody.Builder()
                .setUserId((int) SpUtils.getInstance().getLongCache("UID", 0))
                .setUserSex(String.valueOf(SpUtils.getInstance().getIntCache("SEX", 0)))
                .setClassicId(classicId)
                .build())
                .enqueue(new Callback<CommonResult>() {
                    @Override
                    public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                        CommonResult result = response.body();
                        Log.d(TAG, "取消匹配: " + (result == null ? response.code() : result.getCode()));
                    }

                    @Override
                    public void onFailure(Call<CommonResult> call, Throwable t) {
                        Log.d(TAG, "onFailure: " + t);
                    }
                });
        mHandler.sendEmptyMessage(3);
    }

    /**
     * Back is ignored, so the screen closes only through cancel, timeout or a match event.
     */
    @Override
    public void onBackPressed() {
    }

    // 匹配成功  event
    @Subscribe
    public void onGetEvent(QueryMatchSuccess match) {
        Log.d(TAG, "onGetEvent: 收到通知");
        matchingSuccess(match);
    }

    @MainThread
    private synchronized void matchingSuccess(QueryMatchSuccess match) {
        Log.d(TAG, "MatchingSuccess: 匹配成功，进入准备界面" + new Gson().toJson(match));
        startActivity(new Intent(this, MatchReadyActivity.class)
                .putExtra("data", match)
                .putExtra("classicId", classicId));
        finish();
    }


    private void joinMatch(int classicid) {
        getRetrofit().requestMatching(new RequestBody.Builder()
                .setUserId((int) SpUtils.getInstance().getLongCache("UID", 0))
                .setUserSex(String.valueOf(SpUtils.getInstance().getIntCache("SEX", 0)))
                .setClassicId(classicid)
                .build())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Non-2xx codes are routed through onFailure, so they show the same toast
                        // as a network error.
                        if (!response.isSuccessful()) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        try {
                            String result = response.body().string();
                            Log.d("快速匹配", "onResponse: 快速匹配 === " + result);
                            Log.d("快速匹配", "onResponse: userId == " + SpUtils.getInstance().getLongCache("UID", 0));
                            Log.d("快速匹配", "onResponse: id == " + classicid);
                            // The parsed object is discarded; this only checks that the body is
                            // JSON, and IO or parse errors are just printed. Moving on to the
                            // ready screen happens in onGetEvent, not here.
                            new JSONObject(result);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("点击快速开始", "onFailure: " + t.toString());
                        ToastUtil.showShort("请求失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps a pending tick or finish from running after destroy;
        // unregistering stops further match events.
        mHandler.removeCallbacksAndMessages(null);
        DevRing.busManager().unregister(this);
    }
}
