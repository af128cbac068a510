/*
 * Hosts the four bottom tabs, each backed by a fragment in the id_content container, and swaps the
 * tab icons and the visible fragment when a tab is tapped. Fragments are created lazily, added to
 * the fragment manager once, tracked in fragmentList and switched by hiding every other tracked
 * fragment and showing the chosen one. Existing fragments are saved by key and looked up again on
 * recreation. Each start also logs into IM if needed, refreshes IM user info and sends the cached
 * UID as the JPush alias.
 */
package com.midator.music.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.fragment.FragmentHomepage;
import com.midator.music.fragment.FragmentMessage;
import com.midator.music.fragment.FragmentMy;
import com.midator.music.fragment.FragmentSinger;
import com.midator.music.receiver.ExampleUtil;
import com.midator.music.receiver.TagAliasOperatorHelper;
import com.midator.music.service.IMService;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.TimUtils;
import com.tencent.imsdk.TIMManager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Four dark/light pairs: for tab k, index 2(k-1) is the unselected image and 2(k-1)+1 the
     * selected one, in the order initData adds them.
     */
    private List<Bitmap> mListIcon;
    @BindView(R.id.id_content)
    FrameLayout idContent;
    @BindView(R.id.iv_main01)
    ImageView ivMain01;
    @BindView(R.id.rl_main01)
    RelativeLayout rl_homepage;
    @BindView(R.id.iv_main02)
    ImageView ivMain02;
    @BindView(R.id.rl_main02)
    RelativeLayout rl_singer;
    @BindView(R.id.iv_main03)
    ImageView ivMain03;
    @BindView(R.id.rl_main03)
    RelativeLayout rl_message;
    @BindView(R.id.iv_main04)
    ImageView ivMain04;
    @BindView(R.id.rl_main04)
    RelativeLayout rl_my;

    /**
     * Each stays null until first created (on click, on first launch for home, or on restore);
     * only non-null ones are saved in onSaveInstanceState.
     */
    private FragmentHomepage fragmenthomepage;
    private FragmentSinger fragmentsinger;
    private FragmentMessage fragmentmessage;
    private FragmentMy fragmentmy;
    /**
     * Static, so it keeps counting across activity instances; it is incremented before use, so the
     * first alias request sends 0.
     */
    public static int sequence = -1; // 极光相关
    // Fragment List
    private List<Fragment> fragmentList;
    // Fragment Tag
    private static final String HOME_FRAGMENT_KEY = "fragmenthomepage";
    /**
     * Each key pairs the putFragment in onSaveInstanceState with the getFragment in onCreate;
     * changing one side alone loses that tab on recreation.
     */
    private static final String SINGER_FRAGMENT_KEY = "fragmentsinger";
    private static final String MESSAGE_FRAGMENT_KEY = "fragmentmessage";
    private static final String MY_FRAGMENT_KEY = "fragmentmy";

    private static final String TAG = "TAG.MainActivity";

    @Override
    protected int getContentView() {
        return R.layout.mian;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // fragmentList is created in initData, so the addToList and addFragment calls below need
        // super.onCreate to have run initData already, or they hit a null list.
        super.onCreate(savedInstanceState);

        // 恢复之前保存的fragment
        if (savedInstanceState != null) {
            fragmenthomepage = (FragmentHomepage) getSupportFragmentManager().getFragment(savedInstanceState, HOME_FRAGMENT_KEY);
            fragmentsinger = (FragmentSinger) getSupportFragmentManager().getFragment(savedInstanceState, SINGER_FRAGMENT_KEY);
            fragmentmessage = (FragmentMessage) getSupportFragmentManager().getFragment(savedInstanceState, MESSAGE_FRAGMENT_KEY);
            fragmentmy = (FragmentMy) getSupportFragmentManager().getFragment(savedInstanceState, MY_FRAGMENT_KEY);
            addToList(fragmenthomepage);
            addToList(fragmentsinger);
            addToList(fragmentmessage);
            addToList(fragmentmy);
        } else {
            fragmenthomepage = new FragmentHomepage();
            addFragment(fragmenthomepage);
            showFragment(fragmenthomepage);
        }
        startService(new Intent(this, IMService.class));
    }

    @Override
    protected void initView() {
        // Push is resumed only when it was stopped.
        if (JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.resumePush(getApplicationContext()); // 恢复推送
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // An empty login user means no IM session; login errors are printed and swallowed so the
        // user-info refresh and alias step still run.
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            try {
                OtherUtil.loginIM();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TimUtils.updateUserInfo();
        // Runs on every onStart, so the alias is sent again, with a new sequence number, each time
        // the activity becomes visible.
        setJPushAlias();
    }

    /**
     * 设置JPush别名
     */
    private void setJPushAlias() {
        // The alias is the cached UID as decimal text; with no UID cached, the default 0 gives the
        // alias "0".
        String alias = String.valueOf(SpUtils.getInstance().getLongCache("UID", 0));
        if (TextUtils.isEmpty(alias)) {
            Log.d(TAG, "onStart: alias cannot be empty");
            return;
        }
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            Log.d(TAG, "onStart: Invalid format");
            return;
        }
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        sequence++;
        tagAliasBean.alias = alias;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), sequence, tagAliasBean);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 保存已创建的fragment
        if (fragmenthomepage != null)

            getSupportFragmentManager().putFragment(outState, HOME_FRAGMENT_KEY, fragmenthomepage);
        if (fragmentsinger != null)
            getSupportFragmentManager().putFragment(outState, SINGER_FRAGMENT_KEY, fragmentsinger);
        if (fragmentmessage != null)
            getSupportFragmentManager().putFragment(outState, MESSAGE_FRAGMENT_KEY, fragmentmessage);
        if (fragmentmy != null)
            getSupportFragmentManager().putFragment(outState, MY_FRAGMENT_KEY, fragmentmy);
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void initData() {
        // The add order below fixes the indexes that setBottombarback reads.
        mListIcon = new ArrayList<>(8);
        final Resources resources = getResources();
        Bitmap normalBitmap01 = BitmapFactory.decodeResource(resources, R.mipmap.ic_bottom01_dark);
        mListIcon.add(normalBitmap01);
        Bitmap selectBitmap01 = BitmapFactory.decodeResource(resources, R.mipmap.ic_bottom01_light);
        mListIcon.add(selectBitmap01);
        Bitmap normalBitmap02 = BitmapFactory.decodeResource(resources, R.mipmap.ic_bottom02_dark);
        mListIcon.add(normalBitmap02);
        Bitmap selectBitmap02 = BitmapFactory.decodeResource(resources, R.mipmap.ic_bottom02_light);
        mListIcon.add(selectBitmap02);
        Bitmap normalBitmap03 = BitmapFactory.decodeResource(resources, R.mipmap.ic_bottom03_dark);
        mListIcon.add(normalBitmap03);
        Bitmap selectBitmap03 = BitmapFactory.decodeResource(resources, R.mipmap.ic_bottom03_light);
        mListIcon.add(selectBitmap03);
        Bitmap normalBitmap04 = BitmapFactory.decodeResource(resources, R.mipmap.ic_bottom04_dark);
        mListIcon.add(normalBitmap04);
        Bitmap selectBitmap04 = BitmapFactory.decodeResource(resources, R.mipmap.ic_bottom04_light);
        mListIcon.add(selectBitmap04);
        fragmentList = new ArrayList<>();
    }

    /**
     * Tracks a fragment the manager already holds without adding it again; nulls are skipped so
     * showFragment never gets a null to hide.
     */
    private void addToList(Fragment fragment) {
        if (fragment != null) {
            fragmentList.add(fragment);
        }
    }

    /**
     * @param fg 添加要跳转的fragment
     */
    private void addFragment(Fragment fg) {
        // The list add sits inside the same guard, so a fragment the manager already reports as
        // added is not listed a second time.
        if (!fg.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.id_content, fg).commit();
            fragmentList.add(fg);
        }
    }

    /**
     * 隐藏加显示fragment
     */
    private void showFragment(Fragment fg) {
        // Each other tracked fragment is hidden in its own transaction and the target shown in one
        // more, so switching tabs keeps fragments attached instead of replacing them.
        for (Fragment f : fragmentList) {
            if (f != fg) {
                getSupportFragmentManager().beginTransaction().hide(f).commit();
            }
        }
        getSupportFragmentManager().beginTransaction().show(fg).commit();
    }

    @OnClick({R.id.rl_main01, R.id.rl_main02, R.id.rl_main03, R.id.rl_main04})
    public void onViewClicked(View view) {
        // Every tab follows the same order: highlight its icon, create its fragment on first use,
        // add it (skipped once added), then show it and hide the rest.
        switch (view.getId()) {
            case R.id.rl_main01:
                setBottombarback(1);
                if (fragmenthomepage == null) {
                    fragmenthomepage = new FragmentHomepage();
                }
                addFragment(fragmenthomepage);
                showFragment(fragmenthomepage);
                break;
            case R.id.rl_main02:
                setBottombarback(2);
                if (fragmentsinger == null) {
                    fragmentsinger = new FragmentSinger();
                }
                addFragment(fragmentsinger);
                showFragment(fragmentsinger);
                break;
            case R.id.rl_main03:
                setBottombarback(3);
                if (fragmentmessage == null) {
                    fragmentmessage = new FragmentMessage();
                }
                addFragment(fragmentmessage);
                showFragment(fragmentmessage);
                break;
            case R.id.rl_main04:
                setBottombarback(4);
                if (fragmentmy == null) {
                    fragmentmy = new FragmentMy();
                }
                addFragment(fragmentmy);
                showFragment(fragmentmy);
                break;
        }
    }

    /**
     * 设置底部图片切换
     *
     * @param i 选择的图片位置
     */
    private void setBottombarback(int i) {
        // All four icons are reset to dark first, so only the one set in the switch ends up light;
        // for i = 3, tabs 1, 2 and 4 get indexes 0, 2 and 6 and tab 3 gets 5. Values outside 1 to
        // 4 leave every tab dark.
        ivMain01.setImageBitmap(mListIcon.get(0));
        ivMain02.setImageBitmap(mListIcon.get(2));
        ivMain03.setImageBitmap(mListIcon.get(4));
        ivMain04.setImageBitmap(mListIcon.get(6));
        switch (i) {
            case 1:
                ivMain01.setImageBitmap(mListIcon.get(1));
                break;
            case 2:
                ivMain02.setImageBitmap(mListIcon.get(3));
                break;
            case 3:
                ivMain03.setImageBitmap(mListIcon.get(5));
                break;
            case 4:
                ivMain04.setImageBitmap(mListIcon.get(7));
                break;
            default:
                break;
        }
    }

    /**
     * 将结果转交给友盟分享
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the same codes and data on so share operations started from this activity receive
        // their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回键退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled only by exitApp and never reaches super.onKeyDown; every other key does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
