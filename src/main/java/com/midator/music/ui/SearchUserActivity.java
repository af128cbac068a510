/*
 * Lets the user search for other users by name and act on each hit: follow, unfollow, open a chat
 * or open a profile. initData sets up the input field's keyboard-action callback and builds the
 * list adapter, whose button callbacks send follow or unfollow requests and update the tapped row
 * from the reply. Pressing search, send, next or done on the keyboard calls search, which posts
 * the trimmed text with the cached user id and puts the returned users in the list. Every request
 * here is tied to the activity's DESTROY event.
 */
package com.midator.music.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.adpter.UserSearchInfoAdapter;
import com.midator.music.client.Api;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.result.UserSearchInfo;
import com.midator.music.utils.KeyboardUtil;
import com.midator.music.utils.MyLinearLayoutManager;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.StringUtil;
import com.midator.music.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.ljy.devring.DevRing;
import com.ljy.devring.base.activity.IBaseActivity;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserActivity extends BaseActivity implements TextView.OnEditorActionListener, IBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_searchuser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * search hands each new result list to the adapter with setNewData and also stores it in
     * listUserSearchInfo, and the row callbacks read rows from listUserSearchInfo by position.
     */
    private UserSearchInfoAdapter userSearchInfoAdapter;
    private List<UserSearchInfo> listUserSearchInfo;




    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this,getResources().getColor(R.color.blackonetoten) );
    }

    /**
     * Holder shared by the follow and unfollow callbacks for the row being updated; the instance
     * created in initData is replaced by a list element before it is read.
     */
    private UserSearchInfo userSearchInfo;
    @Override
    protected void initData() {
        // Limits the query to 12 characters as the user types.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        // Opens the keyboard on the input field right away, so the user can type without tapping
        // it first.
        KeyboardUtil.openKeyboard(this,et);
        // Sends keyboard actions to onEditorAction below, which decides when a search runs.
        et.setOnEditorActionListener(this);
        listUserSearchInfo=new ArrayList<>();
        userSearchInfo=new UserSearchInfo();
        // Row callbacks receive the tapped user's id; follow and unfollow also receive the row
        // position, which is used later to update that row.
        userSearchInfoAdapter=new UserSearchInfoAdapter(R.layout.item_searchuserinfo, listUserSearchInfo, new UserSearchInfoAdapter.UserSearchInfoBtClick() {
            @Override
            public void attention(long userId, final int position) {
                Map<String, Object> maps = new HashMap<>();
                // The current user's id comes from the UID cache entry, with 1 passed as the
                // fallback argument.
                maps.put("userid", SpUtils.getInstance().getLongCache("UID",1l));
                maps.put("followedid",userId);
                Observable<FeedBack<JsonObject>> followRequest =
                        DevRing.httpManager().getService(Api.class).attentionUser(maps);
                // Binding the request to the DESTROY event ends the subscription when the activity
                // is destroyed, so no row update reaches a destroyed screen.
                DevRing.httpManager().commonRequest(followRequest, new CommonObserver<FeedBack<JsonObject>>() {
                    @Override
                    public void onResult(FeedBack<JsonObject> feedBack) {
                        ToastUtil.show(feedBack.getMsg());
                        // The server's message is toasted on every reply, but the row changes only
                        // when the code equals Api.REQUEST_CODE_SUCCESS.
                        if(feedBack.getCode() == Api.REQUEST_CODE_SUCCESS) {
                            JSONObject jsonObject= null;
                            try {
                                // The payload is parsed again as org.json so that its
                                // relactiontype integer can become the row's follow state. If that
                                // field is missing or not an integer, a JSONException is printed
                                // and the row stays unchanged.
                                jsonObject = new JSONObject(feedBack.getData().toString());
                                // position indexes listUserSearchInfo as it is when the reply
                                // arrives, not as it was when the button was tapped.
                                userSearchInfo=listUserSearchInfo.get(position);
                                userSearchInfo.setFollowmsg(jsonObject.getInt("relactiontype"));
                                userSearchInfoAdapter.setData(position,userSearchInfo);
                                // Only the tapped row is redrawn, so its button shows the new
                                // follow state without rebinding the whole list.
                                userSearchInfoAdapter.notifyItemChanged(position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        ToastUtil.showShort(httpThrowable.message);
                    }
                }, RxLifecycleUtil.bindUntilEvent(SearchUserActivity.this, ActivityEvent.DESTROY));
            }

            @Override
            public void unattention(long userId, final int position) {
                Map<String, Object> maps = new HashMap<>();
                maps.put("userid",  SpUtils.getInstance().getLongCache("UID",1l));
                maps.put("followedid",userId);
                Observable<FeedBack> unfollowRequest =
                        DevRing.httpManager().getService(Api.class).unattentionUser(maps);
                DevRing.httpManager().commonRequest(unfollowRequest, new CommonObserver<FeedBack>() {
                    @Override
                    public void onResult(FeedBack feedBack) {
                        ToastUtil.show(feedBack.getMsg());
                        if(feedBack.getCode() == Api.REQUEST_CODE_SUCCESS) {
                            userSearchInfo=listUserSearchInfo.get(position);
                            // Unfollowing sets the row's follow state to 0 locally instead of
                            // reading a value from the reply.
                            userSearchInfo.setFollowmsg(0);
                            userSearchInfoAdapter.setData(position,userSearchInfo);
                            userSearchInfoAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        ToastUtil.showShort(httpThrowable.message);
                    }
                }, RxLifecycleUtil.bindUntilEvent(SearchUserActivity.this, ActivityEvent.DESTROY));
            }

            @Override
            public void chat(long userId) {
                Intent  intent=new Intent(SearchUserActivity.this, ChatActivity.class);
                // ChatActivity starts with the IM id that OtherUtil.getIMId builds from the user
                // id.
                intent.putExtra("imId", OtherUtil.getIMId(userId));
                startActivity(intent);
            }

            @Override
            public void clickIMG(long userId, String img) {
                Intent intent=new Intent(SearchUserActivity.this,MyInfoActivity.class);
                intent.putExtra("followid",userId);
                // The avatar string is stored under ONEIMG before the profile screen starts, so it
                // is already cached when MyInfoActivity opens; the user id is passed as the
                // followid extra.
                SpUtils.getInstance().setStringCache("ONEIMG",img);
                startActivity(intent);
            }
        });
        // Scrolling is turned on explicitly on this custom layout manager before it and the
        // adapter are attached.
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setScrollEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(userSearchInfoAdapter);
    }

    @OnClick(R.id.tv)
    public void onViewClicked(View view) {
        // tv is the only view bound to this handler, and tapping it closes the screen.
        switch (view.getId()) {
            case R.id.tv:
                finish();
                break;
        }
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search, send, next and done actions can start a search; unspecified, none, go
        // and previous are only logged.
        switch (actionId) {
            case EditorInfo.IME_ACTION_UNSPECIFIED:
                Log.e("BALLACK", "IME_ACTION_UNSPECIFIED");
                break;
            case EditorInfo.IME_ACTION_NONE:
                Log.e("BALLACK", "IME_ACTION_NONE");
                break;
            case EditorInfo.IME_ACTION_GO:
                Log.e("BALLACK", "IME_ACTION_GO");
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                Log.e("BALLACK", "IME_ACTION_SEARCH");
                // A search is sent only when StringUtil.isContainEmptString returns false for the
                // trimmed text; otherwise a prompt toast is shown and no request is made.
                if(!StringUtil.isContainEmptString(et.getText().toString().trim()))
                    search();
                else
                    ToastUtil.show("请输入搜索内容，不能包含特殊字符");
                break;
            case EditorInfo.IME_ACTION_SEND:
                Log.e("BALLACK", "IME_ACTION_SEND");
                if(!StringUtil.isContainEmptString(et.getText().toString().trim()))
                    search();
                else
                    ToastUtil.show("请输入搜索内容，不能包含特殊字符");
                break;
            case EditorInfo.IME_ACTION_NEXT:
                Log.e("BALLACK", "IME_ACTION_NEXT");
                if(!StringUtil.isContainEmptString(et.getText().toString().trim()))
                    search();
                else
                    ToastUtil.show("请输入搜索内容，不能包含特殊字符");
                break;
            case EditorInfo.IME_ACTION_DONE:
                Log.e("BALLACK", "IME_ACTION_DONE");
                if(!StringUtil.isContainEmptString(et.getText().toString().trim()))
                    search();
                else
                    ToastUtil.show("请输入搜索内容，不能包含特殊字符");
                break;
            case EditorInfo.IME_ACTION_PREVIOUS:
                Log.e("BALLACK", "IME_ACTION_PREVIOUS");
                break;
            default:
                break;
        }
        // Returning true for every action marks it as handled, so the editor does not run its
        // default handling as well.
        return true;
    }

    private void search() {
        // The query is trimmed before sending, so leading and trailing spaces never reach the
        // server.
        Map<String, Object> maps = new HashMap<>();
        maps.put("searchuser",et.getText().toString().trim());
        maps.put("userid", SpUtils.getInstance().getLongCache("UID",1l));
        Observable<FeedBack<List<UserSearchInfo>>> searchRequest =
                DevRing.httpManager().getService(Api.class).searchUser(maps);
        DevRing.httpManager().commonRequest(searchRequest, new CommonObserver<FeedBack<List<UserSearchInfo>>>() {
            @Override
            public void onResult(FeedBack<List<UserSearchInfo>> feedBack) {
                // When the code is not a success, the current results stay on screen and no
                // message is shown.
                if(feedBack.getCode() == Api.REQUEST_CODE_SUCCESS) {
                    // The old list is emptied first, and the field then points at the server's
                    // list, which becomes both the adapter's data and the list the row callbacks
                    // read.
                    listUserSearchInfo.clear();
                    listUserSearchInfo = feedBack.getData();
                    userSearchInfoAdapter.setNewData(listUserSearchInfo);
                    userSearchInfoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(HttpThrowable httpThrowable) {
                // Network or parse failures show the library's error message as a short toast and
                // leave the list unchanged.
                ToastUtil.showShort(httpThrowable.message);
            }
        }, RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));

    }

    @Override
    public boolean isUseEventBus() {
        // This screen uses neither an event bus nor fragments, and it reports both as false to the
        // base-activity contract.
        return false;
    }

    @Override
    public boolean isUseFragment() {
        return false;
    }
}
