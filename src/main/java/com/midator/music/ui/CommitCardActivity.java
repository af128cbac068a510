/*
 * Collects two lyric lines, a song name and an author, and uploads them as a card through
 * Api.uploadcard. initData hooks up the toolbar's back button and colours the status bar. The
 * submit button runs onViewClicked, which checks all four trimmed inputs with StringUtil.isW
 * before it builds the request. The request is tied to the activity's lifecycle until DESTROY, and
 * the screen closes only when the reply carries Api.REQUEST_CODE_SUCCESS.
 */
package com.midator.music.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.client.Api;
import com.midator.music.client.result.FeedBack;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.StringUtil;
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

public class CommitCardActivity extends BaseActivity implements MyToolBar.Delegate, IBaseActivity {

    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    @BindView(R.id.et_lyric1)
    EditText etLyric1;
    @BindView(R.id.et_lyric2)
    EditText etLyric2;
    @BindView(R.id.et_songname)
    EditText etSongname;
    @BindView(R.id.et_author)
    EditText etAuthor;
    @BindView(R.id.bt_commitcard)
    Button btCommitcard;

    @Override
    protected int getContentView() {
        return R.layout.activity_commitcard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        toolbar.setDelegate(this);
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.commitcard_color));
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

    /**
     * Together with isUseEventBus, these answers tell DevRing's activity handling that this screen
     * uses neither fragments nor its event bus.
     */
    @Override
    public boolean isUseFragment() {
        return false;
    }

    @Override
    public boolean isUseEventBus() {
        return false;
    }


    @OnClick(R.id.bt_commitcard)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_commitcard:
                // All four fields must pass isW; if any one fails, the toast below is shown and no
                // request is sent.
                if (StringUtil.isW(etAuthor.getText().toString().trim()) &&
                        StringUtil.isW(etLyric1.getText().toString().trim()) &&
                        StringUtil.isW(etLyric2.getText().toString().trim()) &&
                        StringUtil.isW(etSongname.getText().toString().trim())) {
                    Map<String, Object> params = new HashMap<>();
                    // The user id comes from the cached "UID" value and falls back to 1 when none
                    // is stored.
                    params.put("userid", SpUtils.getInstance().getLongCache("UID", 1L));
                    params.put("author", etAuthor.getText().toString().trim());
                    params.put("title", etSongname.getText().toString().trim());
                    // The two lines are joined with "##", so "a" and "b" become "a##b";
                    // ContinueLeaderSingActivity splits the lyric on this same separator.
                    params.put("lyric", etLyric1.getText().toString().trim() + "##" + etLyric2.getText().toString().trim());
                    Observable<FeedBack> observable = DevRing.httpManager().getService(Api.class).uploadcard(params);
                    // The reply is dropped if the activity is destroyed before it arrives, because
                    // the observer is bound until DESTROY.
                    DevRing.httpManager().commonRequest(observable,
                            new CommonObserver<FeedBack>() {
                                @Override
                                public void onResult(FeedBack result) {
                                    // The server's message is shown for every reply, and the form
                                    // stays open unless the code matches success.
                                    ToastUtil.show(result.getMsg());
                                    if(result.getCode()==Api.REQUEST_CODE_SUCCESS){
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(HttpThrowable httpThrowable) {
                                    // A transport or parsing error shows its message and leaves
                                    // the entered text in place for another try.
                                    ToastUtil.showShort(httpThrowable.message);
                                }
                            }, RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));
                } else {
                    ToastUtil.show("题卡数据不能为空，也不能有特殊字符");
                }
                break;
        }
    }
}
