/*
 * Shows the results screen after a room ends: the current user's own score at the top, every
 * player's row in a list below, and share, play-again and back buttons. initView reads the player
 * results, a flag and the room number from the launching intent and then fills the views in
 * initUI. onClick uses the same flag and room number to decide whether play-again creates a new
 * room or opens quick matching. createRoom asks the server for a new room number asynchronously
 * and opens CreateRoomActivity as owner once one arrives.
 */
package com.midator.music.ui;

import android.content.Intent;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.adpter.RecordRankAdapter;
import com.midator.music.client.LiveRoomApis;
import com.midator.music.client.room_im_msg.ExitRoom;
import com.midator.music.data.RequestBody;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RecordRankActivity extends BaseActivity{
    @BindView(R.id.review_record_rank) RecyclerView review;
    @BindView(R.id.tv_record_rank_name) TextView tvName;
    @BindView(R.id.tv_record_rank_comment) TextView tvComment;
    @BindView(R.id.iv_record_rank_head) CircleImageView ivHead;
    @BindView(R.id.iv_record_rank) ImageView ivRank;
    @BindView(R.id.tv_record_rob_num) TextView tvRobNum;
    @BindView(R.id.tv_record_rob_rate) TextView tvRate;
    @BindView(R.id.iv_record_rob_lv) ImageView ivLevel;
    /**
     * Rank badge per list position: index 0 is the first-place image, up to index 5 for sixth
     * place.
     */
    public static int[] rankImgs={R.mipmap.rank_num_first,R.mipmap.rank_num_second,
            R.mipmap.rank_num_third,R.mipmap.rank_num_four,
            R.mipmap.rank_num_five,R.mipmap.rank_num_six};
    private String TAG="TAG.RecordRank";
    private String roomNumber;
    /**
     * Starts as an empty list so initUI and the adapter still work when the intent carries no data
     * extra.
     */
    private List<ExitRoom.DataBean> mData=new ArrayList<>();
    @Override
    protected int getContentView() {
        return R.layout.activity_record_rank;
    }

    @Override
    protected void initData() {

    }
    private ExitRoom.DataBean mInfo;
    /**
     * Defaults to 0 when the intent has no flag; a value of 1 makes play-again always create a
     * room.
     */
    private int flag;
    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor( this, getResources().getColor(R.color.blackonetoten));
        if (getIntent().hasExtra("data")){
            mData=((ExitRoom)getIntent().getSerializableExtra("data")).getData();
        }
        flag=getIntent().getIntExtra("flag",0);
        // roomNumber stays null without this extra, and the play-again branch then throws inside
        // its try block, where the error is logged.
        if (getIntent().hasExtra("roomnumber")){
            roomNumber=getIntent().getStringExtra("roomnumber");
        }
        initUI();
    }
    @MainThread
    private void initUI(){
        /**
         * 设置自己的战绩信息
         * */
        for (int i=0;i<mData.size();i++){
            // The current user's row is found by converting each entry's user id with
            // Integer.valueOf and comparing it with the cached UID, which defaults to 0. The loop
            // stops at the first match, and if nothing matches, the header score views keep their
            // layout defaults.
            if (Integer.valueOf(mData.get(i).getUserid())==SpUtils.getInstance().getLongCache("UID", 0L)){
                mInfo=mData.get(i);
                tvComment.setText(mInfo.getMsg());
                tvRobNum.setText(String.valueOf(mInfo.getGraptime()));
                // Scores "S" and "A" get their own badges; any other value, including null, falls
                // back to the B badge.
                if (TextUtils.equals(mInfo.getScore(),"S")){
                    ivLevel.setImageResource(R.mipmap.comment_s);
                }else if (TextUtils.equals(mInfo.getScore(),"A")) {
                    ivLevel.setImageResource(R.mipmap.comment_a);
                } else {
                    ivLevel.setImageResource(R.mipmap.comment_b);
                }
                // The badge follows the entry's position, so list order is rank order: a match at
                // i = 2 shows rank_num_third.
                ivRank.setImageResource(rankImgs[i]);
                break;
            }
        }
        // Avatar and nickname come from the local cache rather than the matched entry, so they
        // show even when no entry matched.
        String url=SpUtils.getInstance().getStringCache("IMG");
        Glide.with(this).load(url).into(ivHead);
        tvName.setText(SpUtils.getInstance().getStringCache("NICKNAME",""));
        /**
         * 设置其他玩家的战绩信息
         * */
        review.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the full list, including the user's own entry.
        RecordRankAdapter adapter=new RecordRankAdapter(R.layout.adapter_record_rank,mData);
        review.setAdapter(adapter);
    }
    @OnClick({R.id.bn_record_rank_shard,R.id.bn_record_rank_again,R.id.bn_record_rank_back})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.bn_record_rank_shard:
                //分享战绩
                ToastUtil.showShort("分享战绩");
                startActivity(new Intent(this,RankShareActivity.class).putExtra("roomnumber",roomNumber));
                break;
                //再来一局：flag 为 1 或房间号前三位含 "00" 时新建房间，否则进入快速匹配
            case R.id.bn_record_rank_again:
                ToastUtil.showShort("再来一局");
                try {
                    // Example: room number "800123" gives "800", which contains "00", so a room is
                    // created; "812345" gives "812" and goes to quick matching. A room number
                    // shorter than three characters makes substring throw, which the catch below
                    // logs.
                    if (flag==1||roomNumber.substring(0,3).contains("00")) {
                        createRoom();
                    }else {
                        startActivity(new Intent(this, QuickMatchingActivity.class));
                        finish();
                    }
                }catch (Exception e){
                    Log.e(TAG, "onClick: ", e);
                }
                // finish runs on every path of this case, including after an exception was logged
                // and after createRoom has only queued its request.
                finish();
                break;
                //返回大厅
            case R.id.bn_record_rank_back:
                ToastUtil.showShort("返回大厅");
                startActivity(new Intent(this,MainActivity.class));
                finish();
                break;
        }
    }

    /**
     * 创建房间，已包含跳转 CreateRoomActivity
     * */
    private void createRoom() {
        // A new Retrofit client, with Gson conversion, is built on each call.
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl("http://server.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LiveRoomApis liveRoomApis = mRetrofit.create(LiveRoomApis.class);
        // The request carries only the cached UID, narrowed to int.
        Call<ResponseBody> call = liveRoomApis.createRoom(new RequestBody.Builder()
                .setUserId((int) SpUtils.getInstance().getLongCache("UID", 0L))
                .build());
        call.enqueue(new CustomCallback<ResponseBody>("创建房间") {// 联网请求房间号
            @Override public void onSuccess(@NonNull ResponseBody responseBody){
                try {
                    String json = responseBody.string();
                    Log.d("createRoom", "onSuccess: " + json);
                    JSONObject object = new JSONObject(json);
                    // Only a code of 100 continues; any other code shows a toast and stops without
                    // opening a room.
                    if (object.getInt("code") != 100) {
                        ToastUtil.showShort("请求出现异常");
                        return;
                    }
                    // This local roomNumber shadows the activity field, so the field keeps the
                    // finished room's number.
                    String roomNumber = object.getString("data");// 获取房间号
                    if (TextUtils.isEmpty(roomNumber)) {
                        ToastUtil.showShort("服务端异常，未获得房间号");
                        return;
                    }
                    // Opens the new room as its owner, passing the number the server returned.
                    startActivity(new Intent(RecordRankActivity.this, CreateRoomActivity.class)
                            .putExtra("roomNumber", roomNumber)
                            .putExtra("isRoomOwner", true));// 跳转房间
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    Log.e("TAG", "onSuccess: json解析异常", e);
                    e.printStackTrace();
                }
            }
        });
    }
}
