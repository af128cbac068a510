/*
 * Runs a 40-second wait screen that listens on the DevRing bus for a QueryMatchSuccess naming this
 * room. A match opens CreateRoomReady with the match and this team's members, then closes. The
 * timer's end and the cancel button both go through cancelMatch(). It asks the server to leave the
 * room only for the owner, and always closes the screen. The timer and the bus registration are
 * both undone in onDestroy.
 */
package com.midator.music.ui.match;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.adpter.MatchHeadAdapter;
import com.midator.music.bus.rxbus.support.Subscribe;
import com.midator.music.data.CommonResult;
import com.midator.music.data.QueryMatchSuccess;
import com.midator.music.data.RequestBody;
import com.midator.music.ui.CustomCallback;
import com.midator.music.ui.ready.CreateRoomReady;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.ljy.devring.DevRing;

/**
 * A created room waits here for wild players to PK against, showing its own team. A match for this
 * room opens the ready screen; the owner may cancel, and the wait ends after timeCount seconds.
 */
public class CreateRoomMatchActivity extends BaseActivity {
    private static final String TAG = "TAG.CreateRoomMatch";
    /** The match last handled: the bus replays it as a sticky event, and it must not open a second ready screen. */
    private static QueryMatchSuccess handled;

    /**
     * Sets the countdown length in seconds: 40 becomes 40,000 ms below, ticking every 1,000 ms.
     */
    private final int timeCount = 40;
    private QueryMatchSuccess users;
    private boolean isRoomOwner;
    private String roomNumber;
    private TextView tvTime;
    private CountDownTimer timer;

    @Override
    protected int getContentView() {
        return R.layout.activity_create_room_match;
    }

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.matching_bg));
        // The intent must carry "users"; getData() is read on it right away, so a missing extra
        // crashes here.
        users = (QueryMatchSuccess) getIntent().getSerializableExtra("users");
        isRoomOwner = getIntent().getBooleanExtra("isRoomOwner", false);
        roomNumber = getIntent().getStringExtra("roomNumber");
        RecyclerView heads = findViewById(R.id.review_create_room_match_heads);
        heads.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        heads.setAdapter(new MatchHeadAdapter(R.layout.adapter_match_head, users.getData()));
        tvTime = findViewById(R.id.tv_create_room_match_time);
        View cancel = findViewById(R.id.iv_create_room_match_cancel);
        // Only the owner put the room in the queue, so only the owner takes it out.
        cancel.setVisibility(isRoomOwner ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelMatch();
            }
        });
    }

    @Override
    protected void initData() {
        // Registering before the timer starts means a match posted during the wait, or a sticky
        // one already on the bus, is delivered.
        DevRing.busManager().register(this);
        timer = new CountDownTimer(timeCount * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction. For example, 12,400 ms left shows 12.
                tvTime.setText(String.format(getString(R.string.current_wait_time), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // When the time runs out, the outcome is the same as the owner pressing cancel:
                // the owner's room is released, and every user's screen closes.
                cancelMatch();
            }
        }.start();
    }

    private void cancelMatch() {
        if (isRoomOwner) {
            // The cached UID is a long but is narrowed to int for the request; 0 is sent when no
            // UID is cached.
            getRetrofit().exitRoomByCreate(new RequestBody.Builder()
                    .setUserId((int) SpUtils.getInstance().getLongCache("UID", 0))
                    .setRoomNumber(roomNumber)
                    .build())
                    .enqueue(new CustomCallback<CommonResult>("PK退房") {
                        @Override
                        public void onSuccess(@NonNull CommonResult body) {
                            Log.d(TAG, "PK退房: " + body.getCode());
                        }
                    });
        }
        // The screen closes without waiting for the server's answer; the callback only logs the
        // result code.
        finish();
    }

    @Subscribe
    public void onGetEvent(QueryMatchSuccess match) {
        // Reference equality with the last match stops the same event object from being handled
        // twice. TextUtils.equals also copes with a null room number on either side.
        if (match == handled || !TextUtils.equals(match.getRoomnumber(), roomNumber)) {
            return;
        }
        // The field is static, so it outlives this activity and still blocks a replay seen by the
        // next instance.
        handled = match;
        startActivity(new Intent(this, CreateRoomReady.class)
                .putExtra("data", match)
                .putExtra("groupMember", users));
        // Finishing after starting the ready screen keeps the wait screen out of the back stack.
        finish();
    }

    /** Back is swallowed: the wait ends by a match, the owner's cancel or the timeout. */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from running cancelMatch() after the activity is gone.
        // Unregistering stops later matches from starting a second ready screen.
        timer.cancel();
        DevRing.busManager().unregister(this);
        super.onDestroy();
    }
}
