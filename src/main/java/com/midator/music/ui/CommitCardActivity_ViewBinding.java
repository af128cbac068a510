/*
 * Attaches CommitCardActivity's toolbar, four text fields and submit button to views found under a
 * layout root. Clicks on the submit button go through a debouncing listener to onViewClicked.
 * unbind reverses this exactly once: it nulls every bound field, detaches the listener and throws
 * if it is called a second time.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.MyToolBar;

@SuppressWarnings("SpellCheckingInspection")
public class CommitCardActivity_ViewBinding implements Unbinder {

    private CommitCardActivity target;

    private View view2131296340;

    @UiThread
    public CommitCardActivity_ViewBinding(CommitCardActivity target) {
        // Uses the window's decor view as the root, so the layout must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommitCardActivity_ViewBinding(final CommitCardActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
        target.etLyric1 = Utils.findRequiredViewAsType(source, R.id.et_lyric1, "field 'etLyric1'", EditText.class);
        target.etLyric2 = Utils.findRequiredViewAsType(source, R.id.et_lyric2, "field 'etLyric2'", EditText.class);
        target.etSongname = Utils.findRequiredViewAsType(source, R.id.et_songname, "field 'etSongname'", EditText.class);
        target.etAuthor = Utils.findRequiredViewAsType(source, R.id.et_author, "field 'etAuthor'", EditText.class);
        // One lookup serves both the button field and the click handler.
        view = Utils.findRequiredView(source, R.id.bt_commitcard, "field 'btCommitcard' and method 'onViewClicked'");
        // castView checks that the found view is a Button before assigning it.
        target.btCommitcard = Utils.castView(view, R.id.bt_commitcard, "field 'btCommitcard'", Button.class);
        view2131296340 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommitCardActivity target = this.target;
        // target is nulled on the first call, so a repeat call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.etLyric1 = null;
        target.etLyric2 = null;
        target.etSongname = null;
        target.etAuthor = null;
        target.btCommitcard = null;

        // Removing the listener stops the button from keeping the activity reachable through the
        // click closure.
        view2131296340.setOnClickListener(null);
        view2131296340 = null;
    }
}
