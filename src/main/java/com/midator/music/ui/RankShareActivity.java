/*
 * Shows a post-match share card for a room: nickname, avatar, rank figures, song title, lyric and
 * a QR code, fetched once from the server. The user can then save a screenshot of the card or
 * share it. onCreate sets the layout, binds views, asks for storage permission, reads the "data"
 * extra in initView and sends the share-data request in initData. The response fills the views on
 * the main thread. onClick captures screenshotLayout to a file on first use and reuses that file
 * for later saves and shares, and onDestroy deletes it.
 */
package com.midator.music.ui;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.midator.music.R;
import com.midator.music.client.LiveRoomApis;
import com.midator.music.client.room_im_msg.ExitRoom;
import com.midator.music.data.RequestBody;
import com.midator.music.data.room_match.ShareData;
import com.midator.music.utils.AppManager;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.CircleImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RankShareActivity extends Activity {
    private String TAG = "TAG.RankShareActivity";

    @BindView(R.id.iv_share_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_share_name)
    TextView tvName;
    @BindView(R.id.tv_share_2)
    TextView tv2;
    @BindView(R.id.tv_share_no)
    TextView tvNo;
    @BindView(R.id.tv_share_rob_num)
    TextView tvRobNum;
    @BindView(R.id.tv_share_rank_rate)
    TextView tvRate;
    @BindView(R.id.iv_share_save)
    ImageView ivSave;
    @BindView(R.id.iv_share_we_chat)
    ImageView ivWeChat;
    @BindView(R.id.iv_share_we_chat_circle)
    ImageView ivWeChatCircle;
    @BindView(R.id.tv_share_song_title)
    TextView tvSongTitle;
    @BindView(R.id.tv_share_lyric)
    TextView tvLyric;
    @BindView(R.id.iv_share_qr_code)
    ImageView ivQRCode;

    /**
     * Passed to OtherUtil.saveImage, so the saved and shared image is taken from this view and its
     * children.
     */
    @BindView(R.id.id_3)
    FrameLayout screenshotLayout;

    private Unbinder unbinder;
    private ExitRoom.DataBean mInfo;
    /**
     * Set only after a screenshot path came back non-empty; while null, the next button click
     * tries to save again.
     */
    private File imgFile;
    /**
     * Path returned by OtherUtil.saveImage; null until a click has tried to save, and read again
     * by the share methods and onDestroy.
     */
    private String imgPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
        // Must follow setContentView so the bound ids exist; initData's response callback writes
        // into these fields.
        unbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        //申请读写权限
        RxPermissions permission = new RxPermissions(this);
        // The grant result is only logged, and the screen carries on whether or not the
        // permissions are given.
        permission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        Log.d(TAG, "accept: " + aBoolean);
                    }
                });
        initView();
        initData();
    }

    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, this.getResources().getColor(R.color.blackonetoten));
        // Expects a Serializable ExitRoom.DataBean under "data"; if the extra is absent, mInfo is
        // null.
        mInfo = (ExitRoom.DataBean) getIntent().getSerializableExtra("data");
    }

    protected void initData() {
        // Room number from the "roomnumber" extra, sent with the cached user id in the request
        // body.
        String roomNumber = getIntent().getStringExtra("roomnumber");
        // Builds a Retrofit client with Gson conversion and the RxJava2 adapter, so getShareData
        // returns an observable of ShareData.
        LiveRoomApis liveRoomApis = new Retrofit
                .Builder()
                .baseUrl("http://music-server.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(LiveRoomApis.class);
        // The cached UID long is narrowed to int, with 0 when nothing is cached. The request runs
        // on the io scheduler, and the result comes back on the main thread because the callback
        // touches views.
        liveRoomApis.getShareData(new RequestBody.Builder()
                .setUserId((int) SpUtils.getInstance().getLongCache("UID", 0L))
                .setRoomNumber(roomNumber)
                .build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShareData>() {
                    @Override
                    public void accept(ShareData response) throws Exception {
                        try {
                            // The server separates lyric lines with "##", so "a##b" shows as two
                            // lines. Any exception here, such as a missing lyric, is only logged
                            // and the remaining fields are still set.
                            tvLyric.setText(response.getData().getSong_card().getLyric().replace("##", "\n"));
                        } catch (Exception e) {
                            Log.d(TAG, "accept: " + e.getMessage());
                        }
                        tvName.setText(response.getData().getNickname());
                        tvNo.setText(response.getData().getRankinfo().getGraptime());
                        tvRate.setText(response.getData().getRankinfo().getGrapbability());
                        tvRobNum.setText(response.getData().getRankinfo().getScore());

                        tvSongTitle.setText(response.getData().getSong_card().getTitle());

                        // Glide loads both images asynchronously, tied to this activity's
                        // lifecycle.
                        Glide.with(RankShareActivity.this).load(response.getData().getHeadimg()).into(ivHead);
                        Glide.with(RankShareActivity.this).load(response.getData().getQrcode_url()).into(ivQRCode);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });


    }

    /**
     * One handler serves all three buttons. A successful screenshot is taken once and reused, so
     * saving and then sharing uses the same file. If saveImage returns an empty path, imgFile
     * stays null and every button shows the failure toast until a later click saves.
     */
    @OnClick({R.id.iv_share_save, R.id.iv_share_we_chat, R.id.iv_share_we_chat_circle})
    public void onClick(View view) {
        //首次点击任一按钮时保存截屏
        if (imgFile == null) {
            imgPath = OtherUtil.saveImage(this, screenshotLayout);
            if (!TextUtils.isEmpty(imgPath)) {
                imgFile = new File(imgPath);
            }
        }
        // Nothing saved: neither a save to report nor an image to share.
        if (imgFile == null) {
            ToastUtil.showShort("保存失败");
            return;
        }

        switch (view.getId()) {
            case R.id.iv_share_save:
                // The file was already written above, so this branch only reports success and logs
                // the path.
                ToastUtil.showShort("保存成功");
                Log.d(TAG, "onClick: " + imgPath);
                break;
            case R.id.iv_share_we_chat:
                shareToWeChat();
                break;
            case R.id.iv_share_we_chat_circle:
                shareToWeChatCircle();
                break;
        }
    }

    /**
     * Uses imgPath rather than imgFile; onClick sets both together and only calls this once
     * imgFile is non-null. Shares to SHARE_MEDIA.WEIXIN with the image.
     */
    private void shareToWeChat() {
        UMImage image = new UMImage(this, new File(imgPath));//分享图片文件

        new ShareAction(this).withText("hello")
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(image)
                .share();
    }

    /**
     * Same flow as shareToWeChat, but it targets SHARE_MEDIA.WEIXIN_CIRCLE with empty text.
     */
    private void shareToWeChatCircle() {
        UMImage image = new UMImage(this, new File(imgPath));//分享图片文件
        new ShareAction(this).withText("")
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(image)
                .share();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
        // Nulls the bound fields and removes the click listeners; calling unbind a second time
        // would throw IllegalStateException.
        unbinder.unbind();

        //删除截屏
        try {
            // If no save was ever tried, imgPath is null and new File(null) throws
            // NullPointerException, which the catch logs. So a saved screenshot lasts only as long
            // as this screen.
            File file = new File(imgPath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            Log.d(TAG, "删除截屏: " + e);
        }
    }


    /**
     * Layout set in onCreate; it must contain every id that the view binding looks up.
     */
    protected int getContentView() {
        return R.layout.activity_rank_share;
    }
}
