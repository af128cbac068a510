/*
 * Displays a fixed layout with no behavior of its own: getContentView hands
 * activity_guide_sing_result to BaseActivity, initView adds a status-bar view tinted with the
 * blackonetoten color, and onCreate and initData add nothing beyond the base class.
 */
package com.midator.music.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.utils.OtherUtil;

public class GuideSingResultActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_guide_sing_result;
    }

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.blackonetoten));

    }

    @Override
    protected void initData() {

    }

}
