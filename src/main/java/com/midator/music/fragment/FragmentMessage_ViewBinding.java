/*
 * Binds six views of the message fragment into its fields. It also attaches click listeners to
 * four entries, each of which forwards to the fragment's `onClick`. The clicked views are kept in
 * fields of this object so `unbind` can detach their listeners later. The constructor runs once
 * per inflated layout. `unbind` nulls the fragment's fields, removes the four listeners and throws
 * if called a second time.
 */
package com.midator.music.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.MyToolBar;

public class FragmentMessage_ViewBinding implements Unbinder {
    /**
     * Cleared in `unbind`; a null value means the bindings were already released.
     */
    private FragmentMessage target;

    /**
     * These four fields hold the click-target views only so `unbind` can remove their listeners.
     * Their names are used as they stand.
     */
    private View view2131296651;
    private View view2131296659;
    private View view2131296328;
    private View view2131296327;

    @UiThread
    public FragmentMessage_ViewBinding(final FragmentMessage target, View source) {
        this.target = target;

        // Throws if an id is absent from the layout or the view has another type. The quoted text
        // names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
        target.llFragmentMessage = Utils.findRequiredViewAsType(source, R.id.ll_fragment_message, "field 'llFragmentMessage'", ConstraintLayout.class);
        target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_notice_friend_num, "field 'tvFollowNum'", TextView.class);
        target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_notice_gift_num, "field 'tvGiftNum'", TextView.class);
        target.tvChatMsgNew = Utils.findRequiredViewAsType(source, R.id.tv_notice_chat_new, "field 'tvChatMsgNew'", TextView.class);
        target.tvSysNoticeNm = Utils.findRequiredViewAsType(source, R.id.tv_notice_sys_new, "field 'tvSysNoticeNm'", TextView.class);

        // These views are fetched without a cast because only a click listener is attached to
        // them.
        view2131296651 = Utils.findRequiredView(source, R.id.layout_chat_msg, "method 'onClick'");
        // `DebouncingOnClickListener` drops a click that arrives while a previous click is still
        // being handled, then calls `doClick`. The call is forwarded to the fragment's shared
        // `onClick`, which switches on the view id.
        view2131296651.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view2131296659 = Utils.findRequiredView(source, R.id.layout_sys_notice, "method 'onClick'");
        view2131296659.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view2131296328 = Utils.findRequiredView(source, R.id.bn_notice_gift, "method 'onClick'");
        view2131296328.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view2131296327 = Utils.findRequiredView(source, R.id.bn_notice_friend, "method 'onClick'");
        view2131296327.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentMessage target = this.target;
        // A repeat call throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.llFragmentMessage = null;
        target.tvFollowNum = null;
        target.tvGiftNum = null;
        target.tvChatMsgNew = null;
        target.tvSysNoticeNm = null;

        // Removing the listeners matters because each anonymous listener captures `target`. A view
        // that outlives this binding would otherwise keep the fragment reachable.
        view2131296651.setOnClickListener(null);
        view2131296651 = null;
        view2131296659.setOnClickListener(null);
        view2131296659 = null;
        view2131296328.setOnClickListener(null);
        view2131296328 = null;
        view2131296327.setOnClickListener(null);
        view2131296327 = null;
    }
}
