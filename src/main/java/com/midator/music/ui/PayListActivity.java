/*
 * Shows the user's payment records in a pull-to-refresh list that loads further pages on scroll.
 * initData requests page 1 when the screen opens. The refresh listener clears the list and
 * requests page 1 again. The load-more listener calls getPayList only when the loaded count ends
 * on a full page. Every request first points the shared DevRing HTTP client at the pay service URL
 * and rebuilds it, then points it back at the voice service URL in both callbacks, so later
 * DevRing users see the voice URL again. A response counts as success only when its code is 100.
 */
package com.midator.music.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.adpter.PayListAdapter;
import com.midator.music.client.Api;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.result.PayResultModel;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayListActivity extends BaseActivity  implements MyToolBar.Delegate, IBaseActivity {


    /**
     * Page number sent as page_num. It starts at 1 and is reset to 1 on refresh. It rises by one
     * before each load-more request and drops by one when that request fails or returns a code
     * other than 100, so the next scroll asks for the same page again.
     */
    private int page = 1;
    /**
     * Used only locally, to judge whether the last page came back full; it is never sent with a
     * request.
     */
    private int pagesize = 6;

    @BindView(R.id.toolbar)
    MyToolBar toolbar;

    /**
     * Rows shown by the adapter. It is replaced by the response list on the first load and on
     * refresh, and load-more appends to it in place, so appended rows reach the screen only while
     * the adapter reads this same list.
     */
    private List<PayResultModel> payResultModelList;
    /**
     * Holds the most recent extra page. Its elements are copied into payResultModelList, so
     * clearing this list later leaves the shown rows untouched.
     */
    private List<PayResultModel> payResultModelListNowPage;
    private PayListAdapter payListAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;



    /**
     * Count of rows loaded so far, set after every successful response; the load-more listener
     * reads it to decide whether another page may exist.
     */
    private int  indexlistsize=0;







    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.bg_default_color));
    }

    @Override
    protected void initData() {
        toolbar.setDelegate(this);


        payResultModelList = new ArrayList<>();
        payResultModelListNowPage = new ArrayList<>();


        // The adapter starts on the empty list; rows arrive with the first response.
        payListAdapter = new PayListAdapter(R.layout.item_orderlist, payResultModelList);


        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setDrawableSize(20));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setDrawableSize(20));

        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager.setScrollEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(payListAdapter);

        // Request parameters for the first page: the cached UID (1 if none is cached) and page_num
        // 1.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", SpUtils.getInstance().getLongCache("UID", 1));
        params.put("page_num", page);

        // The base URL and refreshInstance are set before getService, because the service is built
        // from the client as it stands at that call; every request in this class repeats this
        // order.
        DevRing.configureHttp()
                .setBaseUrl("https://pay.service.example");
        DevRing.httpManager()
                .refreshInstance();


        Observable<FeedBack<List<PayResultModel>>> observable = DevRing.httpManager()
                .getService(Api.class)
                .getPayList(params);


        DevRing.httpManager()
                .commonRequest(observable, new CommonObserver<FeedBack<List<PayResultModel>>>() {
                    @Override
                    public void onResult(FeedBack<List<PayResultModel>> entity) {


                        // Restores the voice service URL before the result is checked, so it is
                        // put back whatever code the server returns.
                        DevRing.configureHttp()
                                .setBaseUrl("http://voice.service.example");
                        DevRing.httpManager()
                                .refreshInstance();
                        // On a code other than 100 the list stays as it was and the user is shown
                        // nothing.
                        if (entity.getCode() == 100) {
                            payResultModelList = entity.getData();
                            // A first page of 6 rows sets this to 6, which lets the next load-more
                            // ask for page 2; fewer than 6 rows stops further paging.
                            indexlistsize = payResultModelList.size();


                            payListAdapter.setNewData(payResultModelList);
                            payListAdapter.notifyDataSetChanged();


                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        DevRing.configureHttp()
                                .setBaseUrl("http://voice.service.example");
                        DevRing.httpManager()
                                .refreshInstance();

                        // The error path also restores the URL before showing the throwable's
                        // message as a short toast.
                        ToastUtil.showShort(throwable.message);

                    }
                }, RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setListener runs only after super.onCreate returns, because it uses refreshLayout, which
        // must already be bound by then.
        super.onCreate(savedInstanceState);


        setListener();
        setAdapter();
    }




    protected void setAdapter() {



    }

    protected void setListener() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loads more only when at least one full page is loaded and the count is an exact
                // multiple of pagesize, meaning the last page came back full. With pagesize 6, 12
                // rows give 12 % 6 = 0, so page goes from 2 to 3 and page 3 is requested. 10 rows
                // give 10 % 6 = 4, so the footer closes at once.
                if ((indexlistsize >= pagesize) && ((indexlistsize % pagesize >= pagesize) || (indexlistsize % pagesize <=0 ))){
                    if ((indexlistsize == pagesize) || (indexlistsize % pagesize == 0)) {
                        // The page number is raised before the request; getPayList's callbacks
                        // lower it again when the page is not added.
                        page++;
                        getPayList(page);
                    }
                }else {
                    // Closes the footer here because no request will be made to close it.
                    refreshLayout.finishLoadMore();
                }


            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Clears the shown rows and the page buffer and rewinds to page 1 before the
                // request, so the list is empty while page 1 loads.
                payResultModelList.clear();
                payListAdapter.notifyDataSetChanged();
                payResultModelListNowPage.clear();
                page = 1;

                Map<String, Object> params = new HashMap<>();
                params.put("userid", SpUtils.getInstance().getLongCache("UID", 1));
                params.put("page_num", page);

                DevRing.configureHttp()
                        .setBaseUrl("https://pay.service.example");
                DevRing.httpManager()
                        .refreshInstance();


                Observable<FeedBack<List<PayResultModel>>> observable = DevRing.httpManager()
                        .getService(Api.class)
                        .getPayList(params);


                DevRing.httpManager()
                        .commonRequest(observable, new CommonObserver<FeedBack<List<PayResultModel>>>() {
                            @Override
                            public void onResult(FeedBack<List<PayResultModel>> entity) {
                                // finishRefresh is called in both callbacks, so the header stops
                                // on success and on error alike.
                                refreshLayout.finishRefresh();

                                DevRing.configureHttp()
                                        .setBaseUrl("http://voice.service.example");
                                DevRing.httpManager()
                                        .refreshInstance();

                                if (entity.getCode() == 100) {
                                    // On success the list is replaced by the new first page, and
                                    // indexlistsize restarts from that page's size.
                                    payResultModelList = entity.getData();
                                    indexlistsize = payResultModelList.size();
                                    payListAdapter.setNewData(payResultModelList);
                                    payListAdapter.notifyDataSetChanged();


                                }
                            }

                            @Override
                            public void onError(HttpThrowable throwable) {
                                refreshLayout.finishRefresh();
                                DevRing.configureHttp()
                                        .setBaseUrl("http://voice.service.example");
                                DevRing.httpManager()
                                        .refreshInstance();

                                ToastUtil.showShort(throwable.message);
                            }
                        }, RxLifecycleUtil.bindUntilEvent(PayListActivity.this, ActivityEvent.DESTROY));


            }
        });

    }


    /**
     * Requests one further page and appends it to the shown rows. pagenum is the page counter the
     * listener has already raised.
     */
    private void getPayList(int pagenum) {

        Map<String, Object> params = new HashMap<>();
        params.put("userid", SpUtils.getInstance().getLongCache("UID", 1));
        params.put("page_num", pagenum);

        DevRing.configureHttp()
                .setBaseUrl("https://pay.service.example");
        DevRing.httpManager()
                .refreshInstance();


        Observable<FeedBack<List<PayResultModel>>> observable = DevRing.httpManager()
                .getService(Api.class)
                .getPayList(params);


        DevRing.httpManager()
                .commonRequest(observable, new CommonObserver<FeedBack<List<PayResultModel>>>() {
                    @Override
                    public void onResult(FeedBack<List<PayResultModel>> entity) {


                        DevRing.configureHttp()
                                .setBaseUrl("http://voice.service.example");
                        DevRing.httpManager()
                                .refreshInstance();
                        // The footer is closed before the code check, so it stops on any answer
                        // from the server.
                        refreshLayout.finishLoadMore();

                        if (entity.getCode() == 100) {

                            payResultModelListNowPage.clear();
                            // pageold is both the insert position and the start of the changed
                            // range. With 6 rows loaded and 6 new ones, the rows go in at index 6,
                            // and notifyItemRangeInserted(6, 6) redraws only the new rows.
                            int pageold = payResultModelList.size();
                            payResultModelListNowPage = entity.getData();
                            payResultModelList.addAll(pageold,payResultModelListNowPage);
                            indexlistsize = payResultModelList.size();
                            payListAdapter.notifyItemRangeInserted(pageold,payResultModelList.size() - pageold);


                        }else{
                            // A code other than 100 undoes the listener's page++, so the same page
                            // is requested next time.
                            page --;
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        DevRing.configureHttp()
                                .setBaseUrl("http://voice.service.example");
                        DevRing.httpManager()
                                .refreshInstance();

                        // The same rollback applies on a network or HTTP error; then the footer is
                        // closed and the message shown.
                        page --;
                        refreshLayout.finishLoadMore();

                        ToastUtil.showShort(throwable.message);
                    }
                }, RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));


    }

    @Override
    public void onClickLeftIV() {
        // The toolbar's left icon closes this screen.
        finish();
    }

    @Override
    public void onClickRightIV() {

    }

    @Override
    public void onClickRightTV() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_paylist;
    }
    @Override
    public boolean isUseEventBus() {
        return false;
    }

    @Override
    public boolean isUseFragment() {
        return false;
    }
}
