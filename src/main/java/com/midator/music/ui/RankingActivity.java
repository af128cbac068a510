/*
 * Shows three ranking pages in a ViewPager with matching tabs, plus an exit button and a rules
 * popup. initData builds parallel lists of titles and fragments, and the adapter reads both by
 * position. setListener, setAdapter and the rules button use bound views and those lists, so they
 * depend on both being ready when super.onCreate returns. RuleCloseClick closes the popup that the
 * right-hand title button opens.
 */
package com.midator.music.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.dialog.PageTripsDialog;
import com.midator.music.fragment.FragmentActiveRanking;
import com.midator.music.fragment.FragmentLeaderSingRanking;
import com.midator.music.fragment.FragmentNowRanking;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.UiTools;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseActivity {

    @BindView(R.id.iv_title_exit)
    ImageView ivTitleExit;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tablayou)
    TabLayout tablayou;
    //    保存fragmetn标题的列表
    private List<String> listtitle;
    //    保存创建的fragment页面的列表
    private List<Fragment> listfragment;
    //    三个fragment实例
    private FragmentNowRanking fragmentNowRanking;
    private FragmentLeaderSingRanking fragmentLeaderSingRanking;
    private FragmentActiveRanking fragmentActiveRanking;

    /**
     * Created once in onCreate and reused: the right-hand title button shows it and RuleCloseClick
     * dismisses it.
     */
    private PageTripsDialog pageTripsDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListener();
        setAdapter();
        pageTripsDialog = new PageTripsDialog(this, R.string.rank_rule, "排行规则", new RuleCloseClick());
        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Placed at the window's top-right, 10dp in from the right edge and 105dp down,
                // with dp turned into pixels for the screen's density.
                pageTripsDialog.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, UiTools.dip2px(v.getContext(), 10), UiTools.dip2px(v.getContext(), 105));
            }
        });
    }


    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, this.getResources().getColor(R.color.bg_default_color));
    }

    @Override
    protected void initData() {
        // Index i of listtitle names the page at index i of listfragment, so both lists must keep
        // the same order and length or getPageTitle goes out of range.
        listtitle = new ArrayList<>();
        listtitle.add("实时榜");
        listtitle.add("领唱总榜");
        listtitle.add("活跃榜");

        fragmentNowRanking = new FragmentNowRanking();
        fragmentLeaderSingRanking = new FragmentLeaderSingRanking();
        fragmentActiveRanking = new FragmentActiveRanking();
        listfragment = new ArrayList<>();
        listfragment.add(fragmentNowRanking);
        listfragment.add(fragmentLeaderSingRanking);
        listfragment.add(fragmentActiveRanking);
    }

    protected void setListener() {
        ivTitleExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setAdapter() {
        //        给viewpager添加适配器
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return listfragment.get(position);
            }

            @Override
            public int getCount() {
                return listfragment.size();
            }


            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return listtitle.get(position);
            }
        };
        viewpager.setAdapter(adapter);
        // Builds one tab per adapter page from getPageTitle and keeps tab selection and swiping in
        // step.
        tablayou.setupWithViewPager(viewpager);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_ranking;
    }

    /**
     * Click handler given to PageTripsDialog; only the tv_trip_close id dismisses it, and other
     * ids are ignored.
     */
    private class RuleCloseClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_trip_close:
                    pageTripsDialog.dismiss();
                    break;

            }
        }
    }
}
