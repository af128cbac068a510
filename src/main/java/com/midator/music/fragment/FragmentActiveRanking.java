/*
 * Shows a score ranking: the top three entries get their own avatar slots, the remaining entries
 * fill a ListView, and a separate bar shows the current user's own entry. initData starts the
 * request, and pull-to-refresh repeats it. getRankingActiveList fetches the data with the cached
 * user id, splits the result into three podium fields and the shorter list13Results, then calls
 * showIMG and refreshes the adapter. MyAdapter reads list13Results directly, so that field is the
 * state shared between the response handler and the rows. Tapping an avatar caches that user's
 * head image and opens MyInfoActivity.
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

/**
 * 热度榜的界面
 */
public class FragmentActiveRanking extends BaseFragment {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    Unbinder unbinder;
    @BindView(R.id.lv_ranking)
    ListView lvRanking;
    @BindView(R.id.tv_myranking)
    TextView tvMyranking;
    @BindView(R.id.tv_myname)
    TextView tvMyname;
    @BindView(R.id.tv_mypick)
    TextView tvMypick;
    @BindView(R.id.tv_firstpick)
    TextView tvFirstpick;
    @BindView(R.id.tv_secondpick)
    TextView tvSecondpick;
    @BindView(R.id.tv_threepick)
    TextView tvThreepick;
    @BindView(R.id.tv_firstname)
    TextView tvFirstname;
    @BindView(R.id.tv_secondname)
    TextView tvSecondname;
    @BindView(R.id.tv_threename)
    TextView tvThreename;
    @BindView(R.id.iv_my)
    ImageView ivMy;
    @BindView(R.id.iv_first)
    ImageView ivFirst;
    @BindView(R.id.iv_second)
    ImageView ivSecond;
    @BindView(R.id.iv_three)
    ImageView ivThree;
    /**
     * This bar shows the current user's own entry and is visible only when a successful response
     * contains one.
     */
    @BindView(R.id.relativeLayoutmy)
    RelativeLayout relativeLayoutMy;
    private View view;
    private MyAdapter myAdapter;
    /**
     * A scratch reference that getView reassigns for whichever row it is binding. It carries no
     * state from one call to the next.
     */
    private ViewHolder viewHolder;
    /**
     * Holds the rows shown below the podium. After a response it is the server's list with the
     * first three entries removed, or an empty list when the server returned three or fewer.
     */
    private List<RankingList13Result> list13Results;
    /**
     * These three fields hold the first three entries of a response, filled only for the ranks
     * that response contains. showIMG and the avatar click handler read them, and the handler
     * returns early while the needed one is still null.
     */
    private RankingList13Result rankingList13Result1;
    private RankingList13Result rankingList13Result2;
    private RankingList13Result rankingList13Result3;
    /**
     * The current user's own entry, or null when the response has none.
     */
    private RankingList13Result rankingList13Resultmy;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, and the @BindView fields are
        // bound here. This must happen before onActivityCreated runs the superclass hooks, which
        // use those fields.
        view = inflater.inflate(R.layout.fragment_activeranking, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // This override only delegates; the hook calls themselves happen in the superclass.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        lvRanking.setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉底部阴影
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    @Override
    protected void initData() {
        // Gives MyAdapter an empty list to count. setAdapter attaches the adapter right after this
        // method, before any response can arrive, and getCount would fail on a null list.
        list13Results = new ArrayList<>();
        // The spinner is started by hand because setRefreshing(true) does not fire the refresh
        // listener. The listener is not registered until setListener runs anyway.
        swipeRefreshLayout.setRefreshing(true);
        getRankingActiveList();
    }

    @Override
    protected void setListener() {
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both the result callback and the error callback turn this spinner off again.
                swipeRefreshLayout.setRefreshing(true);
                getRankingActiveList();
            }
        });
    }

    @Override
    protected void setAdapter() {
        // myAdapter is created after initData has already sent the request. The response handler
        // calls notifyDataSetChanged on it, so this relies on the reply being delivered
        // asynchronously, after this hook has run.
        myAdapter = new MyAdapter();
        lvRanking.setAdapter(myAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @OnClick({R.id.iv_first, R.id.iv_second, R.id.iv_three,R.id.iv_my})
    public void onViewClicked(View view) {
        // iv_my opens MyInfoActivity with no followid extra. The three podium avatars pass that
        // user's id as followid and store the head image under ONEIMG in SpUtils before starting
        // the activity.
        switch (view.getId()) {
            case R.id.iv_my:
               startActivity(new Intent(getActivity(), MyInfoActivity.class));
                break;
            case R.id.iv_first:
                // This field stays null until a response supplies that rank, so an earlier tap
                // does nothing.
                if(rankingList13Result1 == null){
                    return;
                }
                Intent intent1 = new Intent(getActivity(), MyInfoActivity.class);
                intent1.putExtra("followid",rankingList13Result1.getUserid());
                SpUtils.getInstance().setStringCache("ONEIMG",rankingList13Result1.getHeadimg());
                startActivity(intent1);
                break;
            case R.id.iv_second:
                if(rankingList13Result2 == null){
                    return;
                }
                Intent intent2 = new Intent(getActivity(), MyInfoActivity.class);
                intent2.putExtra("followid",rankingList13Result2.getUserid());
                SpUtils.getInstance().setStringCache("ONEIMG",rankingList13Result2.getHeadimg());
                startActivity(intent2);
                break;
            case R.id.iv_three:
                if(rankingList13Result3 == null){
                    return;
                }
                Intent intent3 = new Intent(getActivity(), MyInfoActivity.class);
                intent3.putExtra("followid",rankingList13Result3.getUserid());
                SpUtils.getInstance().setStringCache("ONEIMG",rankingList13Result3.getHeadimg());
                startActivity(intent3);
                break;
        }
    }

    //获取热度榜单
    private void getRankingActiveList() {
        Map<String, Object> hMap = new HashMap<>();
        // The request carries only the cached UID, which falls back to 1 when none is stored.
        hMap.put("userid", SpUtils.getInstance().getLongCache("UID", 1L));
        Observable<FeedBack<RankingList13ParentResult>> observable = DevRing.httpManager().getService(Api.class).ScoreList(hMap);
        DevRing.httpManager().commonRequest(observable,
                new CommonObserver<FeedBack<RankingList13ParentResult>>() {
                    @Override
                    public void onResult(FeedBack<RankingList13ParentResult> result) {
                        // The spinner stops on any reply. A reply with a non-success code changes
                        // nothing else on screen.
                        swipeRefreshLayout.setRefreshing(false);
                        if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {
                            // From here list13Results is the same list object as the response's
                            // songlist, and the cases below shrink it in place.
                            list13Results = result.getData().getSonglist();
                            rankingList13Resultmy = result.getData().getMysong();
                            // Example: with 5 entries, ranks 1 to 3 go to the podium fields and
                            // three remove(0) calls leave entries 4 and 5 for the ListView. With 2
                            // entries, both go to the podium and the list is cleared.
                            switch (list13Results.size()) {
                                case 0:
                                    showIMG(0);
                                    break;
                                case 1:
                                    // get(0) must run before clear, because list13Results and the
                                    // response's songlist are the same object; clearing first
                                    // would lose the entry.
                                    rankingList13Result1 = result.getData().getSonglist().get(0);//第一名
                                    list13Results.clear();
                                    showIMG(1);
                                    break;
                                case 2:
                                    rankingList13Result1 = result.getData().getSonglist().get(0);//第一名
                                    rankingList13Result2 = result.getData().getSonglist().get(1);//第二名
                                    list13Results.clear();
                                    showIMG(2);
                                    break;
                                case 3:
                                    rankingList13Result1 = result.getData().getSonglist().get(0);//第一名
                                    rankingList13Result2 = result.getData().getSonglist().get(1);//第二名
                                    rankingList13Result3 = result.getData().getSonglist().get(2);//第三名
                                    list13Results.clear();
                                    showIMG(3);
                                    break;
                                default:
                                    rankingList13Result1 = result.getData().getSonglist().get(0);//第一名
                                    rankingList13Result2 = result.getData().getSonglist().get(1);//第二名
                                    rankingList13Result3 = result.getData().getSonglist().get(2);//第三名
                                    // Each remove(0) shifts the remaining entries left, so three
                                    // calls drop exactly the original first three.
                                    list13Results.remove(0);
                                    list13Results.remove(0);
                                    list13Results.remove(0);
                                    showIMG(3);
                                    break;
                            }
                            // Runs on every success path, including an empty list, so the ListView
                            // always matches the trimmed list13Results.
                            myAdapter.notifyDataSetChanged();
                            if(rankingList13Resultmy != null){
                                // The user bar is filled with the same head image, name and score
                                // fields that the podium and rows use.
                                DevRing.imageManager().loadNet(rankingList13Resultmy.getHeadimg(), ivMy, OtherUtil.getLoadOption());
                                relativeLayoutMy.setVisibility(View.VISIBLE);
                                tvMyname.setText(rankingList13Resultmy.getNickname());
                                tvMypick.setText(rankingList13Resultmy.getScore()+"");
                                // Ranks above 300 are shown as 300+. For example, rank 412
                                // displays as "300+", while rank 300 displays as "300".
                                if (rankingList13Resultmy.getRank()> 300) {//排名超过300
                                    tvMyranking.setText("300"+"+");
                                } else {
                                    tvMyranking.setText(rankingList13Resultmy.getRank()+"");
                                }
                            }else{
                                // INVISIBLE rather than GONE keeps the bar's space, so the layout
                                // does not shift when the user has no entry.
                                relativeLayoutMy.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        // On failure only the spinner stops and a toast shows the message; the
                        // list and podium keep their previous content.
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtil.showShort(httpThrowable.message);
                    }
                }, null);
    }

    //显示个数
    private void showIMG(int i) {
        // i is the number of podium slots to fill, from 0 to 3, and any other value changes
        // nothing. Each case reads only the result fields the caller has just set for that count.
        switch (i) {
            case 0://显示0个
                // Unused slots are made INVISIBLE rather than GONE, so the remaining avatars keep
                // their positions.
                ivFirst.setVisibility(View.INVISIBLE);
                ivSecond.setVisibility(View.INVISIBLE);
                ivThree.setVisibility(View.INVISIBLE);
                break;
            case 1://显示1个
                ivFirst.setVisibility(View.VISIBLE);
                ivSecond.setVisibility(View.INVISIBLE);
                ivThree.setVisibility(View.INVISIBLE);
                DevRing.imageManager().loadNet(rankingList13Result1.getHeadimg(), ivFirst, OtherUtil.getLoadOption());
                tvFirstname.setText(rankingList13Result1.getNickname());
                tvFirstpick.setText(rankingList13Result1.getScore()+"");
                break;
            case 2://显示2个
                ivFirst.setVisibility(View.VISIBLE);
                ivSecond.setVisibility(View.VISIBLE);
                ivThree.setVisibility(View.INVISIBLE);
                DevRing.imageManager().loadNet(rankingList13Result1.getHeadimg(), ivFirst, OtherUtil.getLoadOption());
                DevRing.imageManager().loadNet(rankingList13Result2.getHeadimg(), ivSecond, OtherUtil.getLoadOption());
                tvFirstname.setText(rankingList13Result1.getNickname());
                tvSecondname.setText(rankingList13Result2.getNickname());
                tvFirstpick.setText(rankingList13Result1.getScore()+"");
                tvSecondpick.setText(rankingList13Result2.getScore()+"");
                break;
            case 3://显示3个
                ivFirst.setVisibility(View.VISIBLE);
                ivSecond.setVisibility(View.VISIBLE);
                ivThree.setVisibility(View.VISIBLE);
                DevRing.imageManager().loadNet(rankingList13Result1.getHeadimg(), ivFirst, OtherUtil.getLoadOption());
                DevRing.imageManager().loadNet(rankingList13Result2.getHeadimg(), ivSecond, OtherUtil.getLoadOption());
                DevRing.imageManager().loadNet(rankingList13Result3.getHeadimg(), ivThree, OtherUtil.getLoadOption());
                tvFirstname.setText(rankingList13Result1.getNickname());
                tvSecondname.setText(rankingList13Result2.getNickname());
                tvThreename.setText(rankingList13Result3.getNickname());
                tvFirstpick.setText(rankingList13Result1.getScore()+"");
                tvSecondpick.setText(rankingList13Result2.getScore()+"");
                tvThreepick.setText(rankingList13Result3.getScore()+"");
                break;
        }
    }

    /**
     * Caches one row's child views, so getView calls findViewById only when a row is first
     * inflated.
     */
    protected class ViewHolder {
        private TextView tv_ranknum;//排名数字
        private TextView tv_name;//名字
        private TextView tv_picknum;//积分
        private ImageView iv_people;//头像

    }

    //适配器
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the field on every call, so the count reflects both reassignment and in-place
            // trimming by the response handler.
            return list13Results.size();
        }

        @Override
        public RankingList13Result getItem(int position) {
            return list13Results.get(position);
        }

        @Override
        public long getItemId(int i) {
            // The row's user id doubles as its item id.
            return list13Results.get(i).getUserid();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Inflating with a null parent means the row root's XML layout params are not
                // applied.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_activeranking, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_ranknum = view.findViewById(R.id.tv_item_myranking);
                viewHolder.tv_name = view.findViewById(R.id.tv_item_myname);
                viewHolder.tv_picknum = view.findViewById(R.id.tv_item_picknum);
                viewHolder.iv_people = view.findViewById(R.id.iv_item_my);
                view.setTag(viewHolder);
            }else{
                // A recycled row reuses the holder stored in its tag and skips the view lookups.
                viewHolder = (ViewHolder) view.getTag();
            }
            // The entry is captured as final so that the click listener below opens the user at
            // this position.
            final RankingList13Result rankingList13Result = list13Results.get(i);
            // The rank is taken from the entry rather than from i. The top three are removed from
            // the list, so position 0 is not rank 1.
            viewHolder.tv_ranknum.setText(rankingList13Result.getRank()+"");
            viewHolder.tv_name.setText(rankingList13Result.getNickname());
            viewHolder.tv_picknum.setText(rankingList13Result.getScore()+"");
            DevRing.imageManager().loadNet(rankingList13Result.getHeadimg(), viewHolder.iv_people, OtherUtil.getLoadOption());
            // A new listener replaces the old one each time a recycled row is rebound, so a tap
            // never opens the row's previous user.
            viewHolder.iv_people.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(list13Results != null){
                        Intent intent = new Intent(getActivity(), MyInfoActivity.class);
                        intent.putExtra("followid",rankingList13Result.getUserid());
                        SpUtils.getInstance().setStringCache("ONEIMG",rankingList13Result.getHeadimg());
                        startActivity(intent);
                    }
                }
            });
            return view;
        }
    }

    //umeng统计
    @Override
    public void onResume() {
        // onPageStart here and onPageEnd in onPause use the same page name, so the analytics
        // library can pair each visit's start and end.
        super.onResume();
        //统计页面
        MobclickAgent.onPageStart("ActiveRankingBang");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ActiveRankingBang");
    }

}
