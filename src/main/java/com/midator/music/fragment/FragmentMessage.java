/*
 * This is the message tab. It links to the chat, friend-notice, system-notice and gift-notice
 * screens, and shows whether each has unread items. After inflating and binding its layout, the
 * fragment pads the top by the status bar height. `initNotice` queries the local database for rows
 * flagged as new and sets two badges' visibility and two status texts. It runs from `initView` and
 * again each time the tab is shown. As toolbar delegate, the fragment opens user search from the
 * left icon and the mail list from the right text. Analytics page timing starts in `onResume` and
 * ends in `onPause` under one page name.
 */
package com.midator.music.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.data.gen.FriendListDAODao;
import com.midator.music.data.gen.FriendNoticeDAODao;
import com.midator.music.data.gen.GiftNoticeDAODao;
import com.midator.music.data.gen.SysNoticeDAODao;
import com.midator.music.ui.SearchUserActivity;
import com.midator.music.ui.notice.ChatFriendListActivity;
import com.midator.music.ui.notice.FriendNoticeActivity;
import com.midator.music.ui.notice.GiftNoticeActivity;
import com.midator.music.ui.notice.MailListActivity;
import com.midator.music.ui.notice.SystemNoticeActivity;
import com.midator.music.utils.UIUtil;
import com.midator.music.view.MyToolBar;
import com.umeng.analytics.MobclickAgent;

public class FragmentMessage extends BaseFragment implements MyToolBar.Delegate{

    private View view;
    /**
     * Returned by `ButterKnife.bind` in `onCreateView` and released in `onDestroyView`. The bound
     * fields are usable only between those two points.
     */
    Unbinder unbinder;
    TextView tvSysNum;
    @BindView(R.id.toolbar) MyToolBar toolbar;
    @BindView(R.id.tv_notice_friend_num) TextView tvFollowNum;
    @BindView(R.id.tv_notice_gift_num) TextView tvGiftNum;
    @BindView(R.id.tv_notice_chat_new) TextView tvChatMsgNew;
    @BindView(R.id.tv_notice_sys_new) TextView tvSysNoticeNm;
    @BindView(R.id.ll_fragment_message) ConstraintLayout llFragmentMessage;
    /**
     * Calls `initNotice`, which writes to bound views, so it depends on `onCreateView` having
     * bound them first.
     */
    @Override
    protected void initView() {

        initNotice();


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // `attachToRoot` is false, so the caller attaches the returned view to `container`.
        view=inflater.inflate(R.layout.fragment_message,container,false);
        unbinder = ButterKnife.bind(this, view);
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.getStatusBarHeight());
        // The top padding equals the status bar height, which keeps the content from drawing under
        // the status bar.
        llFragmentMessage.setPadding(0,UIUtil.getStatusBarHeight(),0,0);
        // This title view is looked up by id directly rather than through the binding, and its
        // text is set to white.
        TextView tvTitleRight = view.findViewById(R.id.tv_title_right);
        tvTitleRight.setTextColor(getContext().getResources().getColor(R.color.white));
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    protected void setAdapter() {

    }

    @Override
    protected void initData() {
        // Registers this fragment as the toolbar's delegate, so toolbar taps reach
        // `onClickLeftIV`, `onClickRightIV` and `onClickRightTV`.
        toolbar.setDelegate(this);

    }
    /**
     * One handler for the four entries; the binding class routes each click here. Each case starts
     * a separate activity and leaves this fragment in place.
     */
    @OnClick({R.id.layout_chat_msg,R.id.layout_sys_notice,R.id.bn_notice_gift,R.id.bn_notice_friend})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_chat_msg:
                startActivity(new Intent(getContext(), ChatFriendListActivity.class));
                break;
            case R.id.bn_notice_friend:
                startActivity(new Intent(getContext(), FriendNoticeActivity.class));
                break;
            case R.id.layout_sys_notice:
                startActivity(new Intent(getContext(), SystemNoticeActivity.class));
                break;
            case R.id.bn_notice_gift:
                startActivity(new Intent(getContext(), GiftNoticeActivity.class));
                break;
        }
    }
    @Override
    protected void setListener() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null, so no later callback may touch them.
        unbinder.unbind();
    }

    @Override
    public void onClickLeftIV() {
        startActivity(new Intent(getContext(), SearchUserActivity.class));
    }

    @Override
    public void onClickRightIV() {

    }

    @Override
    public void onClickRightTV() {
        startActivity(new Intent(getContext(), MailListActivity.class));

    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟页面统计
        MobclickAgent.onPageStart("MessagePage");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessagePage");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initNotice();
        }
    }

    private void initNotice(){

       // Each check loads every matching row and tests for a non-empty list. For example, 2 gift
       // rows with `IsNewMsg` true give size 2 > 0, so the badge is `VISIBLE`; 0 rows give `GONE`.
       if (MyApplication.getDaoSession().getGiftNoticeDAODao().queryBuilder().where(GiftNoticeDAODao.Properties.IsNewMsg.eq(true)).list().size() > 0){
           tvGiftNum.setVisibility(View.VISIBLE);
       }else {
           tvGiftNum.setVisibility(View.GONE);
       }
       // Friend notices are filtered on the property `IsNowMsg`, not `IsNewMsg` as in the other
       // three queries.
       if (MyApplication.getDaoSession().getFriendNoticeDAODao().queryBuilder().where(FriendNoticeDAODao.Properties.IsNowMsg.eq(true)).list().size() > 0){
           tvFollowNum.setVisibility(View.VISIBLE);
       }else {
           tvFollowNum.setVisibility(View.GONE);
       }

       // For chat and system messages the result changes the text shown, not the view's
       // visibility.
       if (MyApplication.getDaoSession().getFriendListDAODao().queryBuilder().where(FriendListDAODao.Properties.IsNewMsg.eq(true)).list().size() > 0){
           tvChatMsgNew.setText("有新的好友消息");
       }else {
           tvChatMsgNew.setText("还没有新信息，快去互动吧~");
       }
        if (MyApplication.getDaoSession().getSysNoticeDAODao().queryBuilder().where(SysNoticeDAODao.Properties.IsNewMsg.eq(true)).list().size() > 0){
            tvSysNoticeNm.setText("有新的系统消息");
        }else {
            tvSysNoticeNm.setText("还没有新信息，快去互动吧~");
        }
    }


}
