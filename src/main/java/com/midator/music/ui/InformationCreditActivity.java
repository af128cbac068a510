/*
 * Shows a static credit-information page whose only behavior is navigation. initView pads the
 * credit root down by the status-bar height, and initData makes the activity its toolbar's
 * delegate. The left toolbar icon finishes the screen, while the right icon and text do nothing.
 */
package com.midator.music.ui;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;

import butterknife.BindView;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.utils.UIUtil;
import com.midator.music.view.MyToolBar;

public class InformationCreditActivity extends BaseActivity implements  MyToolBar.Delegate{

    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    @BindView(R.id.credit)
    ConstraintLayout credit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_information_credit;
    }

    @Override
    protected void initView() {
        //为状态栏留出高度
        credit.setPadding(0, UIUtil.getStatusBarHeight(), 0, 0);
    }

    @Override
    protected void initData() {
        toolbar.setDelegate(this);
    }

    @Override
    public void onClickLeftIV() {
        // Closing is a plain finish, so the activity below it in the task shows again.
        finish();
    }


    @Override
    public void onClickRightIV() {

    }

    @Override
    public void onClickRightTV() {
        
    }
}
