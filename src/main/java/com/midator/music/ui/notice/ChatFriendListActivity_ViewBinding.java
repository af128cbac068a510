/*
 * Binds the friend list's RecyclerView and toolbar into the activity's fields and clears them on
 * unbind. Lookups start from the given root view, or from the window's decor view with the
 * one-argument constructor. They throw if a view is missing or has the wrong type.
 */
package com.midator.music.ui.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.MyToolBar;

public class ChatFriendListActivity_ViewBinding implements Unbinder {
  private ChatFriendListActivity target;

  @UiThread
  public ChatFriendListActivity_ViewBinding(ChatFriendListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatFriendListActivity_ViewBinding(ChatFriendListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.review_chat_friend_list, "field 'recyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'titleBar'", MyToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFriendListActivity target = this.target;
    // Guards against a second unbind, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleBar = null;
  }
}
