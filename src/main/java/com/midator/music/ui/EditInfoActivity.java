/*
 * Collects a nickname and a sex choice on a registration screen and passes them on to
 * EditHeadImgActivity together with the user id this screen was started with. initView sets the
 * default sex and tracks the radio group, and initData hooks up the toolbar and reads the userid
 * extra. onClick checks the nickname and then starts the next screen with the extras "sex", "nick"
 * and "userid".
 */
package com.midator.music.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.MyToolBar;

public class EditInfoActivity extends BaseActivity implements MyToolBar.Delegate {

    @BindView(R.id.rdo_group_edit_info_sex)
    RadioGroup radioGroup;
    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    @BindView(R.id.ed_edit_info_name)
    EditText edName;
    @BindView(R.id.rdo_edit_info_boy)
    RadioButton rdoBoy;

    private String sex;
    private String nick;
    private int userid;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.iv_register_edit_info_next)
    public void onClick(View view) {
        // Trimming first makes a nickname of only spaces count as empty, so the toast ("nickname
        // cannot be empty") shows and no screen is started.
        if (TextUtils.isEmpty(edName.getText().toString().trim())) {
            ToastUtil.show("昵称不能为空");
            return;
        }
        nick = edName.getText().toString().trim();
        Intent intent = new Intent(this, EditHeadImgActivity.class);
        intent.putExtra("sex", sex);
        intent.putExtra("nick", nick);
        // This is -1 when the starting intent carried no "userid" extra (see initData).
        intent.putExtra("userid", userid);
        startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void initView() {
        // Setting a default means a user who never touches the radio group still sends "男". The
        // listener below maps rdoBoy to "男" and every other checked id to "女".
        sex  = "男";
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rdoBoy.getId()) {
                    sex = "男";
                } else {
                    sex = "女";
                }
            }
        });
        //设置状态栏
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.bg_default_color));
    }

    @Override
    protected void initData() {
        toolbar.setDelegate(this);
        // -1 is the fallback for a missing extra, and onClick forwards it unchanged.
        userid = getIntent().getIntExtra("userid", -1);
    }

    /**
     * The left toolbar icon closes this screen; the right icon and right text do nothing here.
     */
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
