/*
 * Shows paged search results for the keyword passed as the "searchtitle" extra and opens an item's
 * detail screen on click. setAdapter and the first request in onCreate use the lists, keyword and
 * user id assigned in initData. Later pages come from pull-up load-more through getListData, which
 * advances page and rolls it back on failure. Both response handlers share one rule: page 1
 * replaces searchInfoItemList and later pages append to it, while indexlistsize tracks how many
 * items are loaded, which decides whether another page is requested.
 */
package com.midator.music.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.adpter.SearchInfoAdapter;
import com.midator.music.client.Api;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.result.SearchCardResult;
import com.midator.music.utils.MyLinearLayoutManager;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.MyToolBar;
import com.ljy.devring.DevRing;
import com.ljy.devring.base.activity.IBaseActivity;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends BaseActivity implements MyToolBar.Delegate, IBaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    MyToolBar toolbar;

    private String keyword;
    private long userid;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * 1-based number of the last requested page; raised before a load-more request and lowered
     * again if that request fails.
     */
    private int page = 1;
    private int pagesize = 50;
    /**
     * Items loaded so far: the page-1 size after a first-page response, the whole list size after
     * an append, and 0 until a response arrives.
     */
    private int indexlistsize = 0;


    SearchInfoAdapter searchInfoAdapter;

    /**
     * The adapter's backing list; replaced by the server's list on page 1 and appended to on later
     * pages.
     */
    private List<SearchCardResult> searchInfoItemList;
    /**
     * Holds only the most recently appended page.
     */
    private List<SearchCardResult> searchInfoItemList_nowpage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // setAdapter and the request below read searchInfoItemList, keyword and userid, which
        // initData assigns, so initData must already have run.
        setAdapter();

        Map<String, Object> mapReq = new HashMap<>();
        mapReq.put("userid", userid);
        mapReq.put("keyword", keyword);
        // page is still 1 here, so this response takes the replace branch.
        mapReq.put("page", page);
        mapReq.put("pagesize", pagesize);

        Observable<FeedBack<List<SearchCardResult>>> listObservable = DevRing.httpManager().getService(Api.class).searchCard(mapReq);

        DevRing.httpManager().commonRequest(listObservable, new CommonObserver<FeedBack<List<SearchCardResult>>>() {
            @Override
            public void onResult(FeedBack<List<SearchCardResult>> result) {
                if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {

                    if (page == 1) {

                        // clear empties the old list before the reference moves to the server's
                        // list, which the adapter is then given; later appends grow that same list
                        // object.
                        searchInfoItemList.clear();
                        searchInfoItemList = result.getData();
                        indexlistsize = result.getData().size();

                        searchInfoAdapter.setNewData(searchInfoItemList);
                        searchInfoAdapter.notifyDataSetChanged();

                    } else {
                        // Appends at the current end, e.g. 50 loaded items plus a 50-item page 2
                        // gives startindex 50 and indexlistsize 100.
                        int startindex = searchInfoItemList.size();
                        searchInfoItemList_nowpage = result.getData();
                        searchInfoItemList.addAll(startindex, searchInfoItemList_nowpage);


                        searchInfoAdapter.setNewData(searchInfoItemList);

                        indexlistsize = searchInfoItemList.size();
                        searchInfoAdapter.notifyItemMoved(startindex, searchInfoItemList.size());

                    }

                } else {
                    // page stays 1 on failure here, so there is no rollback as in getListData.
                    ToastUtil.show(result.getMsg());
                }
            }

            @Override
            public void onError(HttpThrowable httpThrowable) {
                ToastUtil.showShort(httpThrowable.message);
            }
        }, RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));

    }

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.bg_title_chat));
    }

    @Override
    protected void initData() {

        toolbar.setDelegate(this);

        // Reads the keyword SearchActivity stored under "searchtitle"; a missing extra leaves it
        // null.
        keyword = getIntent().getStringExtra("searchtitle");

        // The user id falls back to 1 when no "UID" is cached.
        userid = SpUtils.getInstance().getLongCache("UID", 1);

        toolbar.setMyTitle(keyword);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setDrawableSize(20));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setDrawableArrowSize(20));
        // With auto load-more off, the next page is requested only by an explicit pull-up.
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setEnableScrollContentWhenRefreshed(true);

        // Both lists start empty, so the adapter created in setAdapter shows nothing until page 1
        // arrives.
        searchInfoItemList = new ArrayList<>();
        searchInfoItemList_nowpage = new ArrayList<>();

    }

    protected void setAdapter() {

        // The adapter starts on the empty list and is later pointed at the server's lists through
        // setNewData.
        searchInfoAdapter = new SearchInfoAdapter(R.layout.item_searchinfo, searchInfoItemList);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this, MyLinearLayoutManager.VERTICAL, false);
        layoutManager.setScrollEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(searchInfoAdapter);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {


                // The 50 matches pagesize: a loaded count that is a positive multiple of 50 means
                // the last page was full and another may exist, anything else means the end, e.g.
                // 50 asks for page 2, 100 asks for page 3, and 0 or 120 stop with no more data.
                if (indexlistsize < 50) {
                    refreshlayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                } else if (indexlistsize == 50) {
                    page++;
                    getListData(userid, keyword, page, pagesize);
                    // The footer's loading state is closed after 2000 ms whether or not the
                    // response has arrived.
                    refreshlayout.finishLoadMore(2000);
                } else if (indexlistsize % 50 == 0 && indexlistsize > 50) {
                    page++;
                    getListData(userid, keyword, page, pagesize);
                    refreshlayout.finishLoadMore(2000);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }

            }
        });

        searchInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(SearchResultActivity.this, UpLoadVoiceActivity.class);
                // The clicked item is passed as a Serializable extra under "cardresult"; the cast
                // needs SearchCardResult to implement Serializable.
                intent.putExtra("cardresult", (Serializable) searchInfoItemList.get(position));
                startActivity(intent);
            }
        });
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_searchresult;
    }

    @Override
    public boolean isUseEventBus() {
        return false;
    }

    @Override
    public boolean isUseFragment() {
        return false;
    }

    @Override
    public void onClickLeftIV() {
        // The back icon closes the screen without confirmation.
        finish();
    }

    @Override
    public void onClickRightIV() {

    }

    @Override
    public void onClickRightTV() {

    }


    /**
     * Fetches one page and merges it into the list with the same replace-or-append rule as the
     * request in onCreate.
     */
    private void getListData(long userid, String keyword, int page, int pagesize) {

        Map<String, Object> mapReq = new HashMap<>();
        mapReq.put("userid", userid);
        mapReq.put("keyword", keyword);
        mapReq.put("page", page);
        mapReq.put("pagesize", pagesize);

        Observable<FeedBack<List<SearchCardResult>>> listObservable = DevRing.httpManager().getService(Api.class).searchCard(mapReq);
        DevRing.httpManager().commonRequest(listObservable, new CommonObserver<FeedBack<List<SearchCardResult>>>() {
            @Override
            public void onResult(FeedBack<List<SearchCardResult>> result) {
                if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {

                    // Checks the field as it is when the response arrives, not the page argument.
                    if (SearchResultActivity.this.page == 1) {

                        searchInfoItemList.clear();
                        searchInfoItemList = result.getData();
                        indexlistsize = result.getData().size();
                        searchInfoAdapter.setNewData(searchInfoItemList);

                        searchInfoAdapter.notifyDataSetChanged();

                    } else {
                        int startindex = searchInfoItemList.size();
                        searchInfoItemList_nowpage = result.getData();
                        searchInfoItemList.addAll(startindex, searchInfoItemList_nowpage);

                        searchInfoAdapter.setNewData(searchInfoItemList);

                        indexlistsize = searchInfoItemList.size();
                        searchInfoAdapter.notifyItemMoved(startindex, searchInfoItemList.size());

                    }

                } else {
                    // Undoes the increment made before the call so the next pull-up asks for the
                    // same page again, e.g. a failed page 3 leaves page at 2 and the next
                    // load-more requests 3.
                    SearchResultActivity.this.page--;
                    ToastUtil.show(result.getMsg());
                }
            }

            @Override
            public void onError(HttpThrowable httpThrowable) {
                // Network errors get the same rollback.
                SearchResultActivity.this.page--;
                ToastUtil.showShort(httpThrowable.message);
            }
        }, RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));

    }

}
