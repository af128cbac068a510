/*
 * Binds nine views from an inflated leaderboard layout into fields of a ranking fragment, and
 * clears them again. The constructor looks up each view by id and casts it to the field's type.
 * `unbind` nulls the same nine fields. Each instance is meant to be built once per inflated view
 * and unbound once.
 */
package com.midator.music.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midator.music.R;

public class FragmentLeaderSingRanking_ViewBinding implements Unbinder {
    /**
     * Kept so `unbind` can reach the fragment. Setting it to null there marks the bindings as
     * cleared.
     */
    private FragmentLeaderSingRanking target;

    @UiThread
    public FragmentLeaderSingRanking_ViewBinding(FragmentLeaderSingRanking target, View source) {
        this.target = target;

        // `findRequiredViewAsType` throws if the id is missing from the layout or the view has
        // another type. The quoted text names the field in that error.
        target.tvMyleadernum = Utils.findRequiredViewAsType(source, R.id.tv_myleadernum, "field 'tvMyleadernum'", TextView.class);
        target.btLapiao = Utils.findRequiredViewAsType(source, R.id.bt_lapiao, "field 'btLapiao'", Button.class);
        target.llPlay = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'llPlay'", LinearLayout.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvPicknum = Utils.findRequiredViewAsType(source, R.id.tv_picknum, "field 'tvPicknum'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.consMybest = Utils.findRequiredViewAsType(source, R.id.cons_mybest, "field 'consMybest'", ConstraintLayout.class);
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentLeaderSingRanking target = this.target;
        // A second call finds `target` already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the fragment holds no view from a
        // discarded layout.
        target.tvMyleadernum = null;
        target.btLapiao = null;
        target.llPlay = null;
        target.ivImg = null;
        target.tvPicknum = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.consMybest = null;
        target.tvSecond = null;
    }
}
