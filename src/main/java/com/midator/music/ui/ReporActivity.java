/*
 * Lets the user report another user: it loads the report reasons from the server as tags, checks
 * that a reason is selected and a description entered, then submits the report. The reported
 * user's id and room number arrive as Intent extras and are sent unchanged. The reporter's id is
 * read from SpUtils. The selected tag positions become one integer code, so the order in which
 * reasons enter list_reports decides which bit stands for which reason. Both network calls are
 * bound to the activity's DESTROY event, so their callbacks stop once it is destroyed.
 */
package com.midator.music.ui;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.client.Api;
import com.midator.music.client.result.FeedBack;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.StringUtil;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.MyToolBar;
import com.google.gson.JsonObject;
import com.ljy.devring.DevRing;
import com.ljy.devring.base.activity.IBaseActivity;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ReporActivity extends BaseActivity implements MyToolBar.Delegate, IBaseActivity {

    @BindView(R.id.toolbar)
    MyToolBar toolBar;
    @BindView(R.id.bn_report)
    Button bnReport;
    @BindView(R.id.tagflowlayout_report)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.ed_report_input_reason)
    EditText edInputReason;
    /**
     * Reason texts shown as tags; its indexes are the tag positions that the reason code is built
     * from.
     */
    private List<String> list_reports;

    private Long reportedid;
    private String roomnumber;

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.blackonetoten));
        // Makes this activity receive the toolbar's icon callbacks, so the back icon reaches
        // onClickLeftIV.
        toolBar.setDelegate(this);
    }

    @Override
    protected void initData() {

        // A missing "reportedid" extra gives -1 and a missing "roomnumber" gives null; both are
        // sent as they are with the report.
        reportedid = getIntent().getLongExtra("reportedid", -1);
        roomnumber = getIntent().getStringExtra("roomnumber");

        list_reports = new ArrayList<>();
        // This first adapter covers the still-empty list so the layout has one before the reasons
        // arrive; it is replaced once they load.
        idFlowlayout.setAdapter(new TagAdapter<String>(list_reports) {
            @Override
            public int getCount() {
                return super.getCount();
            }

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(ReporActivity.this).inflate(R.layout.item_tv_report, parent, false);
                tv.setText(s);
                tv.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_green));
                return tv;
            }
        });

        // Fetches the reasons; the data is a JSON object whose values are the reason texts.
        Observable<FeedBack<JsonObject>> reportList = DevRing.httpManager().getService(Api.class).getReportList();
        DevRing.httpManager().commonRequest(reportList, new CommonObserver<FeedBack<JsonObject>>() {
            @Override
            public void onResult(FeedBack<JsonObject> result) {
                if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {

                    try {
                        // The Gson JsonObject is turned back into text and reparsed with org.json
                        // so its keys can be walked; each value becomes a tag in the order keys()
                        // returns them, e.g. {"a":"first","b":"second"} walked as a then b makes
                        // "first" position 0 (bit 1) and "second" position 1 (bit 2).
                        JSONObject jsonObject = new JSONObject(result.getData().toString());
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {

                            String key = keys.next();
                            String value = jsonObject.getString(key);

                            list_reports.add(value);
                        }

                    } catch (JSONException e) {
                        // If a value can't be read, the reasons collected so far stay in the list
                        // and are still shown below.
                        e.printStackTrace();
                    }


                    // Setting a new adapter makes the layout build its tags from the now-filled
                    // list; these tags keep the item layout's own background.
                    idFlowlayout.setAdapter(new TagAdapter<String>(list_reports) {
                        @Override
                        public int getCount() {
                            return super.getCount();
                        }

                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) LayoutInflater.from(ReporActivity.this).inflate(R.layout.item_tv_report, parent, false);
                            tv.setText(s);
                            return tv;
                        }
                    });
                } else {
                    // A non-success code shows the server's message and leaves no tags to choose
                    // from.
                    ToastUtil.show(result.getMsg());
                }
            }

            @Override
            public void onError(HttpThrowable httpThrowable) {
                ToastUtil.showShort(httpThrowable.message);
            }
        }, RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));

        idFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Shows the hash code of the selected positions.
                ToastUtil.showShort("" + idFlowlayout.getSelectedList().hashCode());
            }
        });

        bnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each check shows its own toast and returns before any request is built.
                if (idFlowlayout.getSelectedList().size() == 0) {
                    ToastUtil.showShort("你还没有选择举报理由");
                    return;
                }

                // The trimmed description is rejected when StringUtil.isContainEmptString returns
                // true or StringUtil.isW returns false.
                if (StringUtil.isContainEmptString(edInputReason.getText().toString().trim()) || !StringUtil.isW(edInputReason.getText().toString().trim())) {
                    ToastUtil.showShort("请简单描述一下问题");
                    return;
                }

                Map<String, Object> mapReq = new HashMap<>();
                // The reporter id comes from the cached "UID" entry, falling back to 1 when none
                // is stored.
                mapReq.put("userid", SpUtils.getInstance().getLongCache("UID", 1));
                mapReq.put("reportedid", reportedid);
                mapReq.put("roomnumber", roomnumber);
                // One bit for each selected position, so every selection has its own code: {2}
                // gives 4 and {1, 3} gives 10.
                int reasoncode = 0;
                for (int position : idFlowlayout.getSelectedList()) {
                    reasoncode |= 1 << position;
                }
                mapReq.put("reasoncode", reasoncode);
                // The same trimmed text that passed the checks is sent as the content.
                mapReq.put("content", edInputReason.getText().toString().trim());


                Observable<FeedBack> feedBackObservable = DevRing.httpManager().getService(Api.class).SubmitReport(mapReq);
                DevRing.httpManager().commonRequest(feedBackObservable, new CommonObserver<FeedBack>() {
                    @Override
                    public void onResult(FeedBack result) {
                        // Only a success code gives feedback and closes the screen; any other code
                        // leaves the form open with its input.
                        if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {
                            ToastUtil.showShort("举报成功");
                            finish();
                        }
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        ToastUtil.showShort(httpThrowable.message);
                    }
                }, RxLifecycleUtil.bindUntilEvent(ReporActivity.this, ActivityEvent.DESTROY));


            }
        });

    }


    @Override
    public void onClickLeftIV() {
        // The back icon asks for confirmation, warning that the entered text won't be kept; finish
        // runs only from the listener handed to the dialog.
        showStandardDialog("退出后输入的信息不会保存的哦！",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    /**
     * The right icon and right text have no action on this screen.
     */
    @Override
    public void onClickRightIV() {

    }

    @Override
    public void onClickRightTV() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_report;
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
