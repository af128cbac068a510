/*
 * Settings screen with a logout button and a row that opens the user service agreement. Logout
 * asks for confirmation first. It then wipes cached preferences and the local notice, friend and
 * chat tables, signs the analytics profile out, and exits through AppManager. The agreement row
 * opens UserProtocolActivity with the agreement address and a type value.
 */
package com.midator.music.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midator.music.BaseActivity;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.utils.AppManager;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.view.MyToolBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置页面
 */
public class MySettingActivity extends BaseActivity implements MyToolBar.Delegate {


    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    @BindView(R.id.bt_exit)
    Button btExit;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_checkupdate)
    TextView tvCheckupdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mysetting;
    }

    @Override
    protected void initView() {
        // Colors the status bar area to match the title bar.
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.bg_title_chat));
    }

    @Override
    protected void initData() {
        toolbar.setDelegate(this);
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
     * Both views are routed here, and the view id decides which action runs.
     */
    @OnClick({R.id.bt_exit, R.id.tv_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_exit:
                // Nothing is cleared unless the user confirms in the dialog.
                showStandardDialog("提示", "确认注销吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears all preference values, then empties each of the five local tables
                        // below, before ending the analytics profile and exiting.
                        SpUtils.getInstance().clear(MyApplication.getInstance());
                        MyApplication.getDaoSession().getSysNoticeDAODao().deleteAll();
                        MyApplication.getDaoSession().getFriendNoticeDAODao().deleteAll();
                        MyApplication.getDaoSession().getGiftNoticeDAODao().deleteAll();
                        MyApplication.getDaoSession().getFriendListDAODao().deleteAll();
                        MyApplication.getDaoSession().getChatDAODao().deleteAll();
                        MobclickAgent.onProfileSignOff();
                        // Exit is handed to AppManager only after all clearing has finished.
                        AppManager.getInstance().AppExit();
                    }
                }, false);
                break;
            case R.id.tv_service:
                // The address and type 1 are passed as extras under the keys protocol and
                // protocoltype.
                Intent intent = new Intent(this, UserProtocolActivity.class);
                intent.putExtra("protocol", "http://voice.host.example/protocol/user_server.do");
                intent.putExtra("protocoltype", 1);
                startActivity(intent);
                break;
        }
    }
}
