/*
 * Collects a feedback text and posts it, with the stored user id, to the userFeedback API. The
 * server's message is shown as a toast, and the screen closes only on the success code. If the
 * trimmed text fails StringUtil.isContainEmptString, a prompt dialog appears instead. The request
 * is bound to the activity's DESTROY event, so it ends with the screen.
 */
package com.midator.music.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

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

/**
 * Also implements IBaseActivity, opting out of the event bus and of fragment support through the
 * two overrides below.
 */
public class UserFeedBackActivity extends BaseActivity implements MyToolBar.Delegate, IBaseActivity {

    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    @BindView(R.id.bt_commit_feedback)
    Button btCommitFeedback;
    @BindView(R.id.editText)
    EditText editText;

    @Override
    protected int getContentView() {
        return R.layout.activity_userfeedback;
    }

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.bg_title_chat));
    }

    @Override
    public boolean isUseEventBus() {
        return false;
    }

    @Override
    public boolean isUseFragment() {
        return false;
    }

    @Override
    protected void initData() {
        toolbar.setDelegate(this);
        btCommitFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is checked here and sent below, so leading and trailing spaces
                // never reach the server.
                if (!StringUtil.isContainEmptString(editText.getText().toString().trim())) {
                    Map<String, Object> params = new HashMap<>();
                    // The user id comes from the "UID" preference, defaulting to 1 when none is
                    // stored.
                    params.put("userid", SpUtils.getInstance().getLongCache("UID", 1L));
                    params.put("context", editText.getText().toString().trim());
                    Observable<FeedBack> observable = DevRing.httpManager().getService(Api.class).userFeedback(params);
                    DevRing.httpManager().commonRequest(observable, new CommonObserver<FeedBack>() {
                        @Override
                        public void onResult(FeedBack result) {
                            // The message is shown for every response, successful or not; only
                            // REQUEST_CODE_SUCCESS closes the screen.
                            ToastUtil.show(result.getMsg());
                            if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {
                                finish();
                            }

                        }

                        @Override
                        public void onError(HttpThrowable exception) {
                            ToastUtil.showShort(exception.message);
                        }
                    }, RxLifecycleUtil.bindUntilEvent(UserFeedBackActivity.this, ActivityEvent.DESTROY));
                } else {
                    showPromptDialog("请输入你的问题");
                }

            }
        });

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
}
