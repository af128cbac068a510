/*
 * Lists song-library entries for the user's sex and joins a match on the tapped entry. initData
 * wires the adapter to mData and calls getDataList, which fetches the list through its own
 * Retrofit instance and refills mData in place. A tap calls joinMatch, which shows a loading
 * dialog and posts the chosen entry to the server. On a successful reply it sends the tapped
 * position to mHandler, which closes the dialog, opens MatchingActivity with that entry's id and
 * finishes this screen.
 */
package com.midator.music.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.adpter.QuickMatchingAdapter;
import com.midator.music.client.Api;
import com.midator.music.client.result.SongLibList;
import com.midator.music.data.RequestBody;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.utils.UIUtil;
import com.midator.music.view.MyToolBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 快速匹配页面
 */
public class QuickMatchingActivity extends BaseActivity {
    @BindView(R.id.review_quick_matching)
    RecyclerView recyclerView;
    @BindView(R.id.content_bg)
    LinearLayout contentBg;
    @BindView(R.id.toolbar)
    MyToolBar toolbar;

    private List<SongLibList.DataBean> mData;
    private QuickMatchingAdapter mAdapter;

    /**
     * message.arg1 carries the tapped position, so mData must still hold the same entries when the
     * message is handled. Returning false also lets the Handler's own handleMessage run.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            dismissLoadingDialog();
            startActivity(new Intent(QuickMatchingActivity.this, MatchingActivity.class)
            .putExtra("id", mData.get(message.arg1).getId()));
            finish();
            return false;
        }
    });
    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Top padding equal to the status-bar height keeps the content below the status bar.
        contentBg.setPadding(0, UIUtil.getStatusBarHeight(), 0, 0);
        toolbar.setDelegate(new MyToolBar.Delegate() {
            @Override
            public void onClickLeftIV() {
                finish();
            }

            @Override
            public void onClickRightIV() {

            }

            @Override
            public void onClickRightTV() {

            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_quick_matching;
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        // getDataList refills this same list and then only notifies the adapter, so fetched rows
        // appear only while the adapter reads this list.
        mAdapter = new QuickMatchingAdapter(R.layout.adapter_review_quick_match, mData);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The empty layout is shown while the list has no entries.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_recyclerview_empty, null, false));
        mAdapter.isFirstOnly(false);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                joinMatch(position);
            }
        });
        recyclerView.setAdapter(mAdapter);
        getDataList();
    }

    private void joinMatch(final int position) {
        showLoadingDialog();
        // The request body carries the cached UID cast to int (0 if none), the cached sex as a
        // string ("0" if none) and the tapped entry's id.
        getRetrofit().requestMatching(new RequestBody.Builder().setUserId((int) SpUtils.getInstance().getLongCache("UID", 0)).setUserSex(String.valueOf(SpUtils.getInstance().getIntCache("SEX", 0))).setClassicId(mData.get(position).getId()).build()).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx status goes through onFailure, so the dialog is closed and the failure
                // toast is shown just as for a network error.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    // string() reads and consumes the body, which is only logged; any 2xx reply
                    // leads on to the match screen.
                    Log.d("点击快速开始", "onResponse: 快速开始 === " + response.body().string());
                    Log.d("点击快速开始", "onResponse: userId == " + SpUtils.getInstance().getUid());
                    Log.d("点击快速开始", "onResponse: id == " + mData.get(position).getId());
                    // Sends the position as arg1 rather than the id; handleMessage looks the id up
                    // again in mData.
                    mHandler.sendMessage(mHandler.obtainMessage(0, position, -1));
                } catch (IOException e) {
                    Log.e("TAG.QuickMatch", "onResponse: ", e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("点击快速开始","onFailure: "+ t.toString());
                dismissLoadingDialog();
                ToastUtil.showShort("请求失败");
            }
        });
    }

    /**
     * Fetches entries with the cached sex (0 if none) and UID (1 if none) through a Retrofit
     * instance built here with a Gson converter, separate from DevRing's client.
     */
    private void getDataList() {
        Map<String, Object> params = new HashMap<>();
        params.put("sex",SpUtils.getInstance().getIntCache("SEX",0));
        params.put("userid",SpUtils.getInstance().getLongCache("UID",1));
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://voice.service.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api =  retrofit.create(Api.class);
        api.getSongLibList(params).enqueue(new retrofit2.Callback<SongLibList>() {
            @Override
            public void onResponse(Call<SongLibList> call, Response<SongLibList> response) {
                Log.d("TAG.QUI", "onResponse: "+response.toString());
                SongLibList list = response.body();
                // A null body is only logged and leaves the list unchanged.
                if ( list== null){
                    Log.d("TAG", "onResponse: 返回空");
                    return;
                }
                // A body without data shows the server's message as a toast and keeps the current
                // rows.
                if ( list.getData() == null ){
                    ToastUtil.show(list.getMsg() );
                    return;
                }else if (mData == null){
                    mData = new ArrayList<>();
                }

                    // Clearing and refilling keeps the same list object the adapter was given.
                    mData.clear();
                    mData.addAll(list.getData());
                    mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<SongLibList> call, Throwable t) {
                // A network failure is only logged; the user sees no message and the list stays as
                // it was.
                Log.d("TAG" ,"onFailure: " + t.toString());
            }
        });
    }
}
