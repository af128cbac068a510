/*
 * Shows a ranking screen with a three-slot podium, a scrolling list of the remaining entries and a
 * row for the current user. The first load and every pull-to-refresh both go through
 * getRankingNowList, which sends the cached user id. On a success code it splits the returned song
 * list: up to three entries fill the podium fields that showIMG renders and onViewClicked opens.
 * Entries from the fourth on stay in list13Results, which MyAdapter reads directly. The user's own
 * entry fills the bottom row, which is hidden when that entry is absent.
 */
package com.midator.music.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.midator.music.R;
import com.midator.music.client.Api;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.result.RankingList13ParentResult;
import com.midator.music.client.result.RankingList13Result;
import com.midator.music.ui.MyInfoActivity;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentNowRanking extends BaseFragment {
    @BindView(R.id.iv_first)
    ImageView ivFirst;
    @BindView(R.id.tv_firstname)
    TextView tvFirstname;
    @BindView(R.id.tv_firstpick)
    TextView tvFirstpick;
    @BindView(R.id.iv_second)
    ImageView ivSecond;
    @BindView(R.id.tv_secondname)
    TextView tvSecondname;
    @BindView(R.id.tv_secondpick)
    TextView tvSecondpick;
    @BindView(R.id.iv_three)
    ImageView ivThree;
    @BindView(R.id.tv_threename)
    TextView tvThreename;
    @BindView(R.id.tv_threepick)
    TextView tvThreepick;
    @BindView(R.id.lv_ranking)
    ListView lvRanking;
    @BindView(R.id.iv_my)
    ImageView ivMy;
    @BindView(R.id.tv_myranking)
    TextView tvMyranking;
    @BindView(R.id.tv_myname)
    TextView tvMyname;
    @BindView(R.id.tv_mypick)
    TextView tvMypick;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.relativeLayoutmy)
    RelativeLayout relativeLayoutMy;
    Unbinder unbinder;
    private View view;
    /**
     * Shared by every getView call and reassigned for each row, so it only describes the row being
     * bound at that moment.
     */
    private ViewHolder viewHolder;
    /**
     * Holds the rows shown in the list; after a successful load it contains only entries from the
     * fourth on. MyAdapter reads it on every call, so it must be non-null before the list asks for
     * its count, which initData ensures.
     */
    private List<RankingList13Result> list13Results;

    private MyAdapter myAdapter;
    /**
     * Podium entries for first, second and third place. Each stays null until a load returns at
     * least that many entries, and the click handler checks for null before using one.
     */
    private RankingList13Result rankingList13Result1;
    private RankingList13Result rankingList13Result2;
    private RankingList13Result rankingList13Result3;
    /**
     * The current user's own entry from the response, shown in the bottom row; a null value hides
     * that row.
     */
    private RankingList13Result rankingList13Resultmy;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container, as a fragment's root view must be;
        // ButterKnife.bind then fills the @BindView fields from this view.
        view = inflater.inflate(R.layout.fragment_nowranking, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    protected void initView() {
        // The list never shows an overscroll edge effect, and the refresh spinner is drawn in the
        // single RGB colour (47, 223, 189).
        lvRanking.setOverScrollMode(View.OVER_SCROLL_NEVER);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    @Override
    protected void initData() {
        // Starts with an empty list so MyAdapter reports zero rows until the first response
        // arrives. The spinner is switched on by hand because this load does not come from a user
        // pull.
        list13Results = new ArrayList<>();
        swipeRefreshLayout.setRefreshing(true);
        getRankingNowList();
    }

    @Override
    protected void setListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull sends a new request; the result callback or the error callback turns
                // the spinner off again.
                swipeRefreshLayout.setRefreshing(true);
                getRankingNowList();
            }
        });
    }

    @Override
    protected void setAdapter() {
        // Created once; later loads replace or trim list13Results and call notifyDataSetChanged
        // rather than building a new adapter.
        myAdapter = new MyAdapter();
        lvRanking.setAdapter(myAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * ButterKnife routes clicks on the three podium avatars and the user's own avatar here.
     */
    @OnClick({R.id.iv_first, R.id.iv_my, R.id.iv_second, R.id.iv_three})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_first:
                // This slot stays null until a load fills it, and until then the tap is ignored.
                if (rankingList13Result1 == null) {
                    return;
                }
                intent = new Intent(getActivity(), MyInfoActivity.class);
                // The tapped user's id goes into the "followid" extra, and the avatar URL is
                // cached under "ONEIMG" before the activity starts, so both are in place when it
                // opens.
                intent.putExtra("followid", rankingList13Result1.getUserid());
                SpUtils.getInstance().setStringCache("ONEIMG", rankingList13Result1.getHeadimg());
                startActivity(intent);
                break;
            case R.id.iv_my:
                // The user's own avatar opens the same activity but adds no followid extra.
                startActivity(new Intent(getActivity(), MyInfoActivity.class));
                break;
            case R.id.iv_second:
                if (rankingList13Result2 == null) {
                    return;
                }
                intent = new Intent(getActivity(), MyInfoActivity.class);
                intent.putExtra("followid", rankingList13Result2.getUserid());
                SpUtils.getInstance().setStringCache("ONEIMG", rankingList13Result2.getHeadimg());
                startActivity(intent);
                break;
            case R.id.iv_three:
                if (rankingList13Result3 == null) {
                    return;
                }
                intent = new Intent(getActivity(), MyInfoActivity.class);
                intent.putExtra("followid", rankingList13Result3.getUserid());
                SpUtils.getInstance().setStringCache("ONEIMG", rankingList13Result3.getHeadimg());
                startActivity(intent);
                break;
        }
    }

    private void getRankingNowList() {
        Map<String, Object> map = new HashMap<>();
        // Sends the cached user id, falling back to 1 when nothing is stored under "UID".
        map.put("userid", SpUtils.getInstance().getLongCache("UID", 1L));
        Observable<FeedBack<RankingList13ParentResult>> observable = DevRing.httpManager()
                .getService(Api.class)
                .RobSongList(map);
        DevRing.httpManager().commonRequest(observable,
                new CommonObserver<FeedBack<RankingList13ParentResult >>() {
                    @Override
                    public void onResult(FeedBack<RankingList13ParentResult> feedBack) {
                        // The spinner stops for any reply, but the views change only when the code
                        // equals Api.REQUEST_CODE_SUCCESS; otherwise the previous data stays on
                        // screen.
                        swipeRefreshLayout.setRefreshing(false);
                        if (feedBack.getCode() == Api.REQUEST_CODE_SUCCESS) {
                            list13Results = feedBack.getData().getSonglist();
                            rankingList13Resultmy = feedBack.getData().getMysong();
                            // The top three go to the podium views, the rest stay in the list
                            switch (list13Results.size()) {
                                // With no entries, all three podium avatars are hidden and the
                                // list stays empty.
                                case 0:
                                    showIMG(0);
                                    break;
                                case 1:
                                    // With one to three entries, every entry goes to the podium.
                                    // The podium fields are read from the response first, and only
                                    // then is the list cleared, so no entry is shown twice.
                                    rankingList13Result1 = feedBack.getData().getSonglist().get(0);
                                    list13Results.clear();
                                    showIMG(1);
                                    break;
                                case 2:
                                    rankingList13Result1 = feedBack.getData().getSonglist().get(0);
                                    rankingList13Result2 = feedBack.getData().getSonglist().get(1);
                                    list13Results.clear();
                                    showIMG(2);
                                    break;
                                case 3:
                                    rankingList13Result1 = feedBack.getData().getSonglist().get(0);
                                    rankingList13Result2 = feedBack.getData().getSonglist().get(1);
                                    rankingList13Result3 = feedBack.getData().getSonglist().get(2);
                                    list13Results.clear();
                                    showIMG(3);
                                    break;
                                default:
                                    // Example with five entries: entries 0, 1 and 2 fill the
                                    // podium. Each of the three remove(0) calls then shifts the
                                    // front off the list, leaving the former fourth and fifth
                                    // entries as the two list rows.
                                    rankingList13Result1 = feedBack.getData().getSonglist().get(0);
                                    rankingList13Result2 = feedBack.getData().getSonglist().get(1);
                                    rankingList13Result3 = feedBack.getData().getSonglist().get(2);
                                    list13Results.remove(0);
                                    list13Results.remove(0);
                                    list13Results.remove(0);
                                    showIMG(3);
                                    break;
                            }
                            // Must follow the list change so the ListView re-reads list13Results.
                            myAdapter.notifyDataSetChanged();
                            if (rankingList13Resultmy != null) {
                                DevRing.imageManager()
                                        .loadNet(rankingList13Resultmy.getHeadimg(),ivMy,OtherUtil.getLoadOption());
                                relativeLayoutMy.setVisibility(View.VISIBLE);
                                tvMyname.setText(rankingList13Resultmy.getNickname());
                                // The score is turned into text by concatenation, because setText
                                // with a bare int would be taken as a resource id.
                                tvMypick.setText("" + rankingList13Resultmy.getScore());
                                // Ranks above 300 are capped in the text: a rank of 301 shows as
                                // "300+", while 300 shows as "300".
                                if (rankingList13Resultmy.getRank() > 300) {
                                    tvMyranking.setText("300+");
                                } else {
                                    tvMyranking.setText("" + rankingList13Resultmy.getRank());
                                }
                            } else {
                                relativeLayoutMy.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        // On failure the spinner stops, the library's message is shown as a toast,
                        // and the data already on screen is left as it was.
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtil.showShort(httpThrowable.message);
                    }
                },null);
    }

    /**
     * Takes how many podium slots are filled, from 0 to 3, shows that many avatars and hides the
     * rest with INVISIBLE so the layout keeps their space. The matching rankingList13Result fields
     * must be non-null for every slot shown.
     */
    private void showIMG(int i) {
        switch (i) {
            case 0:
                ivFirst.setVisibility(View.INVISIBLE);
                ivSecond.setVisibility(View.INVISIBLE);
                ivThree.setVisibility(View.INVISIBLE);
                break;
            // For unused slots only the avatars are hidden; their name and score texts are not
            // touched.
            case 1:
                ivFirst.setVisibility(View.VISIBLE);
                ivSecond.setVisibility(View.INVISIBLE);
                ivThree.setVisibility(View.INVISIBLE);
                DevRing.imageManager()
                        .loadNet(rankingList13Result1.getHeadimg(),ivFirst,OtherUtil.getLoadOption());
                tvFirstname.setText(rankingList13Result1.getNickname());
                tvFirstpick.setText(rankingList13Result1.getScore() + "");
                break;
            case 2:
                ivFirst.setVisibility(View.VISIBLE);
                ivSecond.setVisibility(View.VISIBLE);
                ivThree.setVisibility(View.INVISIBLE);
                DevRing.imageManager()
                        .loadNet(rankingList13Result1.getHeadimg(),ivFirst,OtherUtil.getLoadOption());
                DevRing.imageManager()
                        .loadNet(rankingList13Result2.getHeadimg(),ivSecond,OtherUtil.getLoadOption());
                tvFirstname.setText(rankingList13Result1.getNickname());
                tvSecondname.setText(rankingList13Result2.getNickname());
                tvFirstpick.setText(rankingList13Result1.getScore() + "");
                tvSecondpick.setText(rankingList13Result2.getScore() + "");
                break;
            case 3:

                ivFirst.setVisibility(View.VISIBLE);
                ivSecond.setVisibility(View.VISIBLE);
                ivThree.setVisibility(View.VISIBLE);
                DevRing.imageManager()
                        .loadNet(rankingList13Result1.getHeadimg(),ivFirst,OtherUtil.getLoadOption());
                DevRing.imageManager()
                        .loadNet(rankingList13Result2.getHeadimg(),ivSecond,OtherUtil.getLoadOption());
                DevRing.imageManager()
                        .loadNet(rankingList13Result3.getHeadimg(),ivThree,OtherUtil.getLoadOption());
                tvFirstname.setText(rankingList13Result1.getNickname());
                tvSecondname.setText(rankingList13Result2.getNickname());
                tvThreename.setText(rankingList13Result3.getNickname());
                tvFirstpick.setText(rankingList13Result1.getScore() + "");
                tvSecondpick.setText(rankingList13Result2.getScore() + "");
                tvThreepick.setText(rankingList13Result3.getScore() + "");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this page to the analytics agent as "NowRankingBang". onPause ends the same page
        // name, so the pair brackets the time the fragment is resumed.
        MobclickAgent.onPageStart("NowRankingBang");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NowRankingBang");
    }

    /**
     * Caches one row's child views on the row itself through setTag, so recycled rows skip
     * findViewById.
     */
    protected class ViewHolder {
        private ImageView iv_people;
        private TextView tv_ranknum, tv_name, tv_picknum;
    }

    /**
     * Reads list13Results directly on every call, so it always shows whatever list the last
     * response left there.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list13Results.size();
        }

        @Override
        public RankingList13Result getItem(int position) {
            return list13Results.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the entry's user id as the row id.
            return list13Results.get(position).getUserid();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated with a null parent. The new row's child views are looked up once, and
                // its ViewHolder is stored as the row's tag.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_nowranking, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_ranknum = convertView.findViewById(R.id.tv_item_myranking);
                viewHolder.tv_name = convertView.findViewById(R.id.tv_item_myname);
                viewHolder.tv_picknum = convertView.findViewById(R.id.tv_item_picknum);
                viewHolder.iv_people = convertView.findViewById(R.id.iv_item_my);
                convertView.setTag(viewHolder);
            } else {
                // A recycled row reuses its stored holder and only has its contents rebound below.
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final RankingList13Result rankingList13Result = list13Results.get(position);
            // Shows the rank carried by the entry rather than the row position, so the first list
            // row shows whatever rank the server gave the fourth entry.
            viewHolder.tv_ranknum.setText(rankingList13Result.getRank() + "");
            viewHolder.tv_name.setText(rankingList13Result.getNickname());
            viewHolder.tv_picknum.setText(rankingList13Result.getScore() + "");
            DevRing.imageManager()
                    .loadNet(rankingList13Result.getHeadimg(),viewHolder.iv_people,OtherUtil.getLoadOption());
            // A fresh listener is set on every bind, so a recycled row opens the entry it now
            // shows, which is captured in the final local above.
            viewHolder.iv_people.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list13Results != null) {
                        Intent intent = new Intent(getActivity(), MyInfoActivity.class);
                        intent.putExtra("followid", rankingList13Result.getUserid());
                        SpUtils.getInstance().setStringCache("ONEIMG", rankingList13Result.getHeadimg());
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }
    }
}
