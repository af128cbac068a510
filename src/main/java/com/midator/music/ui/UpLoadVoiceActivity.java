/*
 * Lets the user record a voice clip for a song card received in the intent, play it back, and
 * upload it. Pressing the record view starts recording. Releasing it, or the view's own time
 * limit, posts a message to the handler, which stops recording and swaps the record view for the
 * review panel `cl`. Commit uploads the WAV file to a separate file host by switching DevRing's
 * global base URL. It then reads the clip's length with a MediaPlayer and posts the returned URL
 * to UpLoadSong. The base URL has to be switched back after the upload finishes, fails, or the
 * screen is destroyed, because later DevRing requests also use it.
 */
package com.midator.music.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.bus.rxbus.event.LifeEvent;
import com.midator.music.client.Api;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.result.SearchCardResult;
import com.midator.music.client.result.UploadResult;
import com.midator.music.dialog.SelectDialog;
import com.midator.music.utils.AudioFileFunc;
import com.midator.music.utils.AudioRecordUtil;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.CircleRecordSurfaceView;
import com.midator.music.view.MyToolBar;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.body.ProgressInfo;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.observer.UploadObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements MyToolBar.Delegate so that the toolbar's left icon closes this screen; the two
 * right-side callbacks do nothing.
 */
public class UpLoadVoiceActivity extends BaseActivity implements MyToolBar.Delegate {
    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    @BindView(R.id.cl)
    ConstraintLayout cl;
    @BindView(R.id.tv_song01)
    TextView tvSong01;
    @BindView(R.id.tv_song02)
    TextView tvSong02;
    @BindView(R.id.tv_song)
    TextView tvSong;
    @BindView(R.id.iv_uploadvoice)
    ImageView ivUploadvoice;
    @BindView(R.id.circleRecord)
    CircleRecordSurfaceView circleRecord;
    @BindView(R.id.iv_rerecod)
    ImageView ivRerecod;
    @BindView(R.id.iv_listen)
    ImageView ivListen;
    @BindView(R.id.iv_commit)
    ImageView ivCommit;
    /**
     * Created on the first upload and reused by later ones, so its callbacks, including the
     * base-URL restore, are shared by every upload from this screen.
     */
    UploadObserver mUploadObserver;
    /**
     * Emitting STOP_UPLOAD ends any upload bound with RxBindUntilEvent. This happens before each
     * new upload and in onDestroy.
     */
    PublishSubject<LifeEvent> mLifeController = PublishSubject.create();
    private MediaPlayer mMediaPlayer = null;
    /**
     * Set to false once the record view's time limit has stopped recording, so the finger-up
     * message 110 that follows does not stop it a second time. Re-record sets it back to true.
     */
    private boolean isdeal = true;
    // 110: finger released, 111: maximum recording time reached
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Finger-up stops recording only if the time limit has not already done so.
                case 110:
                    if (isdeal) {
                        cl.setVisibility(View.VISIBLE);
                        circleRecord.setVisibility(View.INVISIBLE);
                        AudioRecordUtil.getInstance().stopRecordAndFile();
                    }
                    break;
                // Time limit reached: stops recording whatever the value of isdeal.
                case 111:
                    cl.setVisibility(View.VISIBLE);
                    circleRecord.setVisibility(View.INVISIBLE);
                    AudioRecordUtil.getInstance().stopRecordAndFile();
                    break;

            }
        }
    };
    /**
     * The card from the "cardresult" extra. It supplies the title, lyrics and card id, and it is
     * forwarded unchanged to the next screen.
     */
    private SearchCardResult searchCardResult;

    @Override
    protected int getContentView() {
        return R.layout.activity_uploadvoice;
    }

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.bg_deep_color));
    }

    @Override
    protected void initData() {
        toolbar.setDelegate(this);
        // The extra must be present; a null card would throw on the next line.
        searchCardResult = (SearchCardResult) getIntent().getSerializableExtra("cardresult");
        tvSong.setText(searchCardResult.getTitle() + " " + searchCardResult.getAuthor());
        // Lyrics are split on "##" and only the first two parts are shown. For example "A##B##C"
        // shows A and B. A lyric without "##" leaves both lines at their layout text.
        if (searchCardResult.getLyric().split("##").length > 1) {
            tvSong01.setText((searchCardResult.getLyric().split("##")[0]));
            tvSong02.setText((searchCardResult.getLyric().split("##")[1]));
        }
        // The cover image URL comes from the "IMG" preference, with an empty default.
        DevRing.imageManager().loadNet(SpUtils.getInstance().getStringCache("IMG", ""), ivUploadvoice, OtherUtil.getLoadOption());
        circleRecord.setDuration(13);
        circleRecord.setStartBitmap(R.mipmap.audio_record_mic_btn);
        circleRecord.setStopBitmap(R.mipmap.audio_record_mic_btn_press);
        circleRecord.setArcColor(ContextCompat.getColor(this, R.color.record_green));
        circleRecord.setSmallCircleColor(ContextCompat.getColor(this, R.color.record_green));
        circleRecord.setDefaultRadius(50);
        // The listener consumes every touch so that ACTION_UP is delivered after ACTION_DOWN,
        // which pairs each recording start with its stop.
        circleRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // On API 23 and later, recording starts only if all three permissions are
                    // already granted. Otherwise the press only requests them, and the user must
                    // press again after granting. A toast naming a permission appears only when it
                    // is denied and the system says a rationale should be shown.
                    case MotionEvent.ACTION_DOWN:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ActivityCompat.checkSelfPermission(UpLoadVoiceActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(UpLoadVoiceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(UpLoadVoiceActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    ) {
                                circleRecord.startDraw();
                                AudioRecordUtil.getInstance().startRecordAndFile();
                            } else {
                                RxPermissions rxPermission = new RxPermissions(UpLoadVoiceActivity.this);
                                rxPermission.requestEachCombined(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (!permission.granted) {
                                            if (permission.shouldShowRequestPermissionRationale) {
                                                ToastUtil.show("拒绝了" + permission.name + "权限");
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            // Below API 23, OtherUtil.hasRecordPermission decides whether to
                            // record.
                            if (OtherUtil.hasRecordPermission()) {
                                circleRecord.startDraw();
                                AudioRecordUtil.getInstance().startRecordAndFile();
                            }
                        }
                        break;
                    // On API 23 and later, a release stops recording only when the permissions are
                    // granted, which mirrors the press. Below API 23 it always resets the view and
                    // posts 110.
                    case MotionEvent.ACTION_UP:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ActivityCompat.checkSelfPermission(UpLoadVoiceActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(UpLoadVoiceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(UpLoadVoiceActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    ) {
                                circleRecord.reset();
                                circleRecord.stopDraw();
                                handler.sendEmptyMessage(110);
                            }
                        } else {
                            circleRecord.reset();
                            circleRecord.stopDraw();
                            handler.sendEmptyMessage(110);
                        }
                        break;
                }
                return true;
            }
        });
        // When the view's time runs out, isdeal is cleared before 111 is posted, so the later
        // finger-up message is ignored.
        circleRecord.completeTime(new CircleRecordSurfaceView.CompleteTimeCallBack() {
            @Override
            public void stop() {
                isdeal = false;
                handler.sendEmptyMessage(111);
            }
        });
    }

    @OnClick({R.id.iv_rerecod, R.id.iv_listen, R.id.iv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Re-record stops playback, re-arms isdeal, hides the review panel and shows the
            // record view again.
            case R.id.iv_rerecod:
                stop();
                isdeal = true;
                cl.setVisibility(View.GONE);
                circleRecord.setVisibility(View.VISIBLE);
                break;
            // Acts as a toggle: it stops and releases a playing clip, or else starts the WAV file
            // from the beginning in a new player.
            case R.id.iv_listen:
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                } else {
                    play(AudioFileFunc.getWavFilePath());
                }
                break;
            // Playback is stopped first, and the upload runs only if the confirmation dialog
            // reports true.
            case R.id.iv_commit:
                stop();
                SelectDialog selectDialog = new SelectDialog(UpLoadVoiceActivity.this, false, new SelectDialog.SOnClicklistener() {
                    @Override
                    public void OnSClick(boolean confirmed) {
                        if (confirmed) {
                            uploadMP3();
                        }
                    }
                });
                selectDialog.show();
                break;
        }
    }

    /**
     * Uploads the file at AudioFileFunc.getWavFilePath and returns silently if that file does not
     * exist.
     */
    public void uploadMP3() {
        File uploadFile = new File(AudioFileFunc.getWavFilePath());
        if (!uploadFile.exists()) {
            return;
        }
        // Uploads go to the file server; the voice API base URL is restored afterwards
        DevRing.configureHttp().setBaseUrl("http://up.voiceapp.example");
        // The refresh must come after setBaseUrl, so that the service obtained below points at the
        // upload host.
        DevRing.httpManager().refreshInstance();
        RequestBody mFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), uploadFile);
        // The file is sent as a multipart part named "file" under its own file name.
        MultipartBody.Part uploadFilePart = MultipartBody.Part.createFormData("file", uploadFile.getName(), mFileBody);
        Observable<UploadResult> uploadResult;
        uploadResult = DevRing.httpManager().getService(Api.class)
                .upLoadFile(uploadFilePart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (mUploadObserver == null) {
            mUploadObserver = new UploadObserver<UploadResult>("http://up.voiceapp.example/file/upload.do?type=2") {

                @Override
                public void onResult(UploadResult result) {
                    // Only a result string equal to "success" continues. Any other result leaves
                    // the screen as it is.
                    if (result.getResult().equals("success")) {
                        MediaPlayer mediaPlayer;
                        try {
                            // This separate player is used only to measure the clip's length for
                            // uploadSong, and it is released once prepared.
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(AudioFileFunc.getWavFilePath());
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    uploadSong(result.getUrl(), OtherUtil.getMusicMaxTimeInt(mediaPlayer));
                                    if (mediaPlayer != null) {
                                        mediaPlayer.stop();
                                        mediaPlayer.release();
                                    }


                                }
                            });
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }

                }

                // A failed upload restores the voice API base URL and hides the loading dialog.
                @Override
                public void onError(long errorAddress, HttpThrowable throwable) {
                    DevRing.configureHttp().setBaseUrl("http://voice.voiceapp.example");
                    DevRing.httpManager().refreshInstance();
                    dismissLoadingDialog();
                }

                @Override
                public void onProgress(ProgressInfo progressInfo) {
                    boolean isFinish = progressInfo.isFinish();
                    if (isFinish) {
                        dismissLoadingDialog();
                        DevRing.configureHttp().setBaseUrl("http://voice.voiceapp.example");
                        DevRing.httpManager().refreshInstance();
                    }
                }
            };
        }
        // A previous upload still bound to STOP_UPLOAD is ended before the new one is bound to the
        // same event.
        mLifeController.onNext(LifeEvent.STOP_UPLOAD);
        showLoadingDialog();
        DevRing.httpManager().uploadRequest(uploadResult, mUploadObserver, RxLifecycleUtil.RxBindUntilEvent(mLifeController, LifeEvent.STOP_UPLOAD));

    }

    /**
     * Posts the uploaded file's URL, its length, the card id and the stored user id (preference
     * "UID", default 1). On the success code it opens ContinueLeaderSingActivity with the length
     * and card, then finishes. Errors only show a toast. The null third argument leaves this
     * request unbound to the activity's lifecycle.
     */
    private void uploadSong(String url, int songsec) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", SpUtils.getInstance().getLongCache("UID", 1L));
        params.put("cardid", searchCardResult.getId());
        params.put("songpath", url);
        params.put("songsec", songsec);
        Observable<FeedBack> observable = DevRing.httpManager().getService(Api.class).UpLoadSong(params);
        DevRing.httpManager().commonRequest(observable, new CommonObserver<FeedBack>() {
            @Override
            public void onResult(FeedBack result) {
                if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {
                    Intent intent = new Intent(UpLoadVoiceActivity.this, ContinueLeaderSingActivity.class);
                    intent.putExtra("songlenth", songsec);
                    intent.putExtra("cardresult", searchCardResult);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(HttpThrowable exception) {
                ToastUtil.showShort(exception.message);
            }
        }, null);
    }

    /**
     * Prepares asynchronously and starts in the prepared callback. An IOException or
     * NullPointerException is only printed, which leaves mMediaPlayer set but unprepared.
     */
    private void play(String path) {
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mMediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Acts only while a clip is playing. A player that has finished or is still preparing is left
     * as it is.
     */
    private void stop() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends any upload still bound to STOP_UPLOAD, which then reports neither an error nor its
        // end, so the voice API base URL it left is restored here. Then releases the player if one
        // exists.
        mLifeController.onNext(LifeEvent.STOP_UPLOAD);
        // The URL is restored only if it still points at the upload host, which avoids a needless
        // service refresh.
        if ("http://up.voiceapp.example".equals(DevRing.configureHttp().getBaseUrl())) {
            DevRing.configureHttp().setBaseUrl("http://voice.voiceapp.example");
            DevRing.httpManager().refreshInstance();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
