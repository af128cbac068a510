/*
 * Serves fragments from a list the caller owns and changes. After changing it, the caller notifies
 * the adapter.
 */
package com.midator.music.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The room's question-card pages. Pages are added and removed while the room runs, so every page is
 * placed anew on each change.
 */
public class QuestionCardPageAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied, so the caller's edits are seen here.
     */
    private final List<Fragment> fragments;

    public QuestionCardPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // An id per instance makes FragmentPagerAdapter tag a new fragment apart from the one that
        // held the same position before.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragments no longer in the list return POSITION_NONE, so the pager removes their pages;
        // the others report their new index.
        int i = fragments.indexOf(object);
        return i < 0 ? POSITION_NONE : i;
    }
}
