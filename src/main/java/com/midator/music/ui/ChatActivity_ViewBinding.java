/*
 * Connects ChatActivity's annotated fields and its send-button handler to views found under a
 * layout root. The constructor fills edInput, recyclerView and titleBar and routes clicks on
 * iv_chat_send through a debouncing listener to onClick. unbind reverses this and may run only
 * once.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.MyToolBar;

@SuppressWarnings("SpellCheckingInspection")
public class ChatActivity_ViewBinding implements Unbinder {

    private ChatActivity target;

    private View view2131296572;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
        target.edInput = Utils.findRequiredViewAsType(source, R.id.ed_chat, "field 'edInput'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.review_chat_list, "field 'recyclerView'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'titleBar'", MyToolBar.class);
        view = Utils.findRequiredView(source, R.id.iv_chat_send, "method 'onClick'");
        // The send button is kept so unbind can detach its listener.
        view2131296572 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatActivity target = this.target;
        // The first call nulls target, so a second call throws here instead of clearing the
        // bindings twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.edInput = null;
        target.recyclerView = null;
        target.titleBar = null;

        view2131296572.setOnClickListener(null);
        view2131296572 = null;
    }
}
