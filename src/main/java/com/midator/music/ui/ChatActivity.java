/*
 * Shows a one-to-one chat with the friend whose IM id comes from the intent, using a local ChatDAO
 * table and the Tencent IM SDK. initView sets up the toolbar, registers with the DevRing bus and
 * attaches a bottom-stacked RecyclerView over chatList. initData then fetches the friend's profile
 * and loads the latest ten stored messages for that id. sendMsg stores a message, sends it as a
 * custom IM element and appends it to chatList, while incoming messages arrive as IMEvent posts
 * and are appended the same way. chatList is shared by the adapter, sendMsg and the bus handler,
 * and the bus registration made in initView is undone in onDestroy.
 */
package com.midator.music.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midator.music.BaseActivity;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.adpter.ChatAdapter;
import com.midator.music.bus.rxbus.event.IMEvent;
import com.midator.music.bus.rxbus.support.Subscribe;
import com.midator.music.bus.rxbus.support.ThreadMode;
import com.midator.music.client.Constants;
import com.midator.music.data.ChatDAO;
import com.midator.music.data.gen.ChatDAODao;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.MyToolBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatActivity extends BaseActivity implements MyToolBar.Delegate {

    @BindView(R.id.ed_chat)
    EditText edInput;
    @BindView(R.id.review_chat_list)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    MyToolBar titleBar;

    /**
     * Backing list handed to ChatAdapter; every add here is followed by a notify call so the
     * adapter stays in step with it.
     */
    private List<ChatDAO> chatList = new ArrayList<>();
    private ChatAdapter mAdapter;
    private String friendFaceImg = "";
    private String mFaceImg = "";

    // 朋友的im_id
    private String imId;
    // 朋友的im id 查询来的
    private String friendIdByIM = "";
    // 朋友昵称, 从TIMUserProfile来的
    private String nickNameByFriend = "";

    private String TAG = "TAG.ChatActivity";

    @Override
    protected int getContentView() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {

        titleBar.setDelegate(this);
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.bg_title_chat));
        String nickName = getIntent().getStringExtra("nickName");
        titleBar.setMyTitle(nickName);
        DevRing.busManager().register(this);

        // 将消息默认显示在底部
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new ChatAdapter(chatList);
        mAdapter.isFirstOnly(false);
        recyclerView.setAdapter(mAdapter);

        // The keyboard's send action runs the same path as the send button; returning false leaves
        // the editor's default handling of the action in place.
        edInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {  //判断是否按的“发送”键
                    sendMsg();
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Jumps to the end of the list each time the screen returns to the foreground.
        recyclerView.scrollToPosition(mAdapter.getItemCount());
    }

    @OnClick({R.id.iv_chat_send})
    public void onClick(View v) {
        sendMsg();
    }

    /**
     * Returns early only on zero-length text, so a single space is still sent as a message.
     */
    private void sendMsg() {
        if (TextUtils.isEmpty(edInput.getText().toString()))
            return;

        ChatDAO chatDAO = new ChatDAO();
        chatDAO.setMsgContent(edInput.getText().toString());
        chatDAO.setFriendId(imId);
        chatDAO.setType(1);
        // The send time is stored as epoch milliseconds in string form.
        chatDAO.setSendData(String.valueOf(System.currentTimeMillis()));
        chatDAO.setFaceImg(SpUtils.getInstance().getStringCache("IMG", ""));
        // The new id is the current row count, so with 7 stored rows the message gets id 7;
        // initData's descending Id order relies on ids growing as rows are added.
        chatDAO.setId((long) MyApplication.getDaoSession().getChatDAODao().loadAll().size());

        // The row is written while friendId still holds imId, which is what initData's FriendId
        // query matches on.
        MyApplication.getDaoSession().getChatDAODao().insert(chatDAO);

        // 设置接收方帐号为当前用户帐号
        chatDAO.setFriendId(Constants.userSig.getData().getIdentifier());

        // sendIMMsg serialises the object as it is now, so the sent JSON carries the identifier
        // set just above.
        sendIMMsg(chatDAO);

        // The message is shown at once, before the IM callback reports success or failure.
        chatList.add(chatDAO);
        mAdapter.notifyItemInserted(chatList.size() - 1);
        recyclerView.scrollToPosition(chatList.size() - 1);
        edInput.setText("");
    }

    @Override
    protected void initData() {

        // The id arrives as an int extra and becomes "0" when the extra is missing.
        imId = String.valueOf(getIntent().getIntExtra("imId", 0));

        // The profile arrives asynchronously and later replaces the title taken from the intent.
        getFriendUserInfo(String.valueOf(imId));

        // Picks this friend's rows by highest Id, at most ten; rows with ids 3, 8 and 12 come back
        // as 12, 8, 3 before the reverse below.
        List<ChatDAO> list = MyApplication.getDaoSession().getChatDAODao().queryBuilder()
                .where(ChatDAODao.Properties.FriendId.eq(imId)).orderDesc(ChatDAODao.Properties.Id).limit(10).list();
        // The latest ten, shown oldest first.
        Collections.reverse(list);
        chatList.addAll(list);
        // A full refresh, since many items were added at once.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread, the same thread sendMsg uses, so chatList and the adapter are only
     * touched there; 130 is the value sendIMMsg writes into each element's ext.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_THREAD)
    public void sendToRecyclerview(IMEvent imEvent) {
        // 只有当是IM消息的时候展示
        if (130 != imEvent.getCode())
            return;

        // 当其他页面的消息进来的时候不展示, 接着当前页面展示
        if (!TextUtils.equals(imEvent.getChatDAO().getFriendId(), imId))
            return;

        // The incoming message is only shown here; nothing in this method stores it.
        chatList.add(imEvent.getChatDAO());
        mAdapter.notifyItemInserted(chatList.size() - 1);
        recyclerView.scrollToPosition(chatList.size() - 1);
    }

    private void sendIMMsg(ChatDAO chatDAO) {
        // 1，创建消息对象
        TIMMessage msg = new TIMMessage();
        // 2，创建消息内容对象，并添加到消息对象里
        TIMCustomElem elem = new TIMCustomElem();
        // The whole ChatDAO is sent as JSON, encoded with the platform's default charset.
        elem.setData(new Gson().toJson(chatDAO).getBytes());
        elem.setExt(String.valueOf(130).getBytes());
        // On a nonzero result nothing is sent, but sendMsg has already stored and shown the
        // message.
        if (msg.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            return;
        }

        // 给谁发
        Log.d(TAG, "sendIMMsg: im id == " + imId);
        // A C2C conversation keyed by the friend's imId.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, imId);
        // A failed send leaves the local row and the list entry in place and tells the user.
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "IM消息发送异常: code == " + i + ",  dec == " + s);
                ToastUtil.showShort("消息发送失败");
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Log.d(TAG, "onSuccess: IM消息发送成功 ");
            }
        });
    }

    @Override
    public void onClickLeftIV() {
        finish();
    }

    @Override
    public void onClickRightIV() {

    }

    @Override
    public void onClickRightTV() {

    }

    // 根据imid获取信息
    private void getFriendUserInfo(String imId) {
        List<String> list = new ArrayList<>();
        list.add(imId);

        // The request is for a one-id list; if several profiles come back, the last one's values
        // and title win, and an empty result leaves the intent nickname as the title.
        TIMFriendshipManagerExt.getInstance().getFriendsProfile(list, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                // The failure is only logged, so the title keeps the nickname from the intent.
                Log.e(TAG, "getFriendsProfile failed: " + i + " desc");
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                Log.e(TAG, "getFriendsProfile succ");
                for (TIMUserProfile res : result) {
                    friendFaceImg = res.getFaceUrl();
                    friendIdByIM = res.getIdentifier();
                    nickNameByFriend = res.getNickName();

                    titleBar.setMyTitle(nickNameByFriend);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so this activity stops receiving IMEvent posts.
        DevRing.busManager().unregister(this);
    }
}
