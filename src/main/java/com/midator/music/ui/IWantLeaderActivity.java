/*
 * Shows a cloud of hot search tags loaded from the server and sends taps to other screens.
 * initData first installs an adapter over an empty list, then sends searchHotCard with the cached
 * user id. A successful reply replaces cardTitles and installs a fresh adapter over it, while a
 * server error or failed request only shows a toast. The select listener reads cardTitles by
 * position to open SearchResultActivity, so it indexes the list behind the current adapter. The
 * commit button and the tv_iwantleader text open CommitCardActivity and SearchActivity, and the
 * toolbar's left icon closes the screen.
 */
package com.midator.music.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.client.Api;
import com.midator.music.client.result.FeedBack;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IWantLeaderActivity extends BaseActivity implements MyToolBar.Delegate, IBaseActivity {

    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.bt_commitcard)
    Button btCommitcard;
    @BindView(R.id.tv_iwantleader)
    TextView tvIwantleader;

    /**
     * Titles of the tags shown. When the server reply arrives this field is reassigned rather than
     * refilled, which is why a new adapter is built then.
     */
    private List<String> cardTitles;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.feedback));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_iwantleader;
    }

    @Override
    protected void initData() {

        toolbar.setDelegate(this);

        cardTitles = new ArrayList<>();
        // An adapter over the still-empty list is set right away, so the layout has one before the
        // request returns. Each tag is an item_tv TextView holding its title.
        idFlowlayout.setAdapter(new TagAdapter<String>(cardTitles) {
            @Override
            public int getCount() {
                return super.getCount();
            }

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                final TextView tv = (TextView) LayoutInflater.from(IWantLeaderActivity.this).inflate(R.layout.item_tv, parent, false);
                tv.setText(s);
                return tv;
            }
        });

        idFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Opens SearchResultActivity with the selected tag's title from cardTitles, passed
                // in the "searchtitle" extra. A tap that deselects the tag opens nothing.
                if (selectPosSet.isEmpty()) {
                    return;
                }
                Intent it = new Intent(IWantLeaderActivity.this, SearchResultActivity.class);
                it.putExtra("searchtitle", cardTitles.get(selectPosSet.iterator().next()));
                startActivity(it);
            }
        });

        Map<String, Object> params = new HashMap<>();
        // The cached UID is sent as userid; when none is stored, 1 is sent instead.
        params.put("userid", SpUtils.getInstance().getLongCache("UID", 1L));
        Observable<FeedBack<List<String>>> observable = DevRing.httpManager().
                getService(Api.class).searchHotCard(params);
        // Binding to ActivityEvent.DESTROY drops the request when the screen is destroyed, so
        // onResult and onError do not touch views that are gone.
        DevRing.httpManager().commonRequest(observable,
                new CommonObserver<FeedBack<List<String>>>() {
                    @Override
                    public void onResult(FeedBack<List<String>> data) {

                        if (data.getCode() == Api.REQUEST_CODE_SUCCESS) {
                            // Empties the list the first adapter was built on, before cardTitles
                            // is pointed at the reply's list.
                            cardTitles.clear();
                            cardTitles = data.getData();

                            // A fresh adapter is built over the reply's list because the earlier
                            // adapter was given the previous list object, not the cardTitles
                            // field.
                            idFlowlayout.setAdapter(new TagAdapter<String>(cardTitles) {
                                @Override
                                public int getCount() {
                                    return super.getCount();
                                }

                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    final TextView tv = (TextView) LayoutInflater.from(IWantLeaderActivity.this).inflate(R.layout.item_tv, parent, false);
                                    tv.setText(s);
                                    return tv;
                                }
                            });


                        } else {
                            // A non-success code shows the server's message and leaves the tags as
                            // they were.
                            ToastUtil.show(data.getMsg());
                        }

                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        ToastUtil.showShort(httpThrowable.message);
                    }
                },
                RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));

    }


    /**
     * These two overrides tell DevRing's IBaseActivity support that this screen uses no event bus
     * and no fragments.
     */
    @Override
    public boolean isUseEventBus() {
        return false;
    }

    @Override
    public boolean isUseFragment() {
        return false;
    }

    /**
     * Both clicks reach this method through the view binding. Each id starts a different screen
     * and leaves this one open.
     */
    @OnClick({R.id.bt_commitcard, R.id.tv_iwantleader})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_commitcard:
                startActivity(new Intent(IWantLeaderActivity.this, CommitCardActivity.class));
                break;
            case R.id.tv_iwantleader:
                startActivity(new Intent(IWantLeaderActivity.this, SearchActivity.class));
                break;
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
}
