/*
 * Renders the task list, where each row has a name, a standard, a gold reward and a state button
 * driven by TaskResult status. Tapping a claimable task sends getTaskReward through DevRing. On
 * code 100 it marks the task done in both the item and the row, adds the reward to the cached
 * "GOLD" total and posts a GoldEvent on the bus. Rows use MyViewHolder so that the views are found
 * once for each holder.
 */
package com.midator.music.adpter;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.bus.rxbus.event.GoldEvent;
import com.midator.music.client.Api;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.result.TaskResult;
import com.midator.music.ui.TaskActivity;
import com.midator.music.utils.AppManager;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskListAdapter extends BaseQuickAdapter<TaskResult, TaskListAdapter.MyViewHolder> {
    String[] taskinfo, taskstandard;

    public TaskListAdapter(int layoutResId, @Nullable List<TaskResult> data) {
        super(layoutResId, data);
        // Both string arrays are read once from the application resources when the adapter is
        // built, not once per row.
        final Resources res = MyApplication.getInstance().getResources();
        taskinfo = res.getStringArray(R.array.task_info);
        taskstandard = res.getStringArray(R.array.task_standard);

    }

    @Override
    protected void convert(MyViewHolder helper, TaskResult item) {

        // The name and standard come from the arrays by row position, not from the item, so row i
        // shows entry i. A list longer than either array throws ArrayIndexOutOfBoundsException.
        helper.tv_taskname.setText(taskinfo[helper.getLayoutPosition()]);
        helper.tv_taskinfo.setText(taskstandard[helper.getLayoutPosition()]);
        // A reward of 20 shows as "×20".
        helper.tv_num.setText("×"+item.getGamemoneynum());
        // Status 0 means the task is still to do, 1 means it can be claimed and 2 means it is
        // done. Any other value keeps the text and listener left on the recycled row.
        switch (item.getStatus()) {
            case 0:
                helper.tv_state.setText("去完成");
                helper.tv_state.setBackgroundResource(R.drawable.shape_pick_pink);
                helper.tv_state.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.white));
                helper.tv_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button only finishes TaskActivity through AppManager and starts
                        // nothing itself.
                        AppManager.getInstance().finishActivity(TaskActivity.class);
                    }
                });
                break;
            case 1:
                helper.tv_state.setText("可领取");
                helper.tv_state.setBackgroundResource(R.drawable.shape_pick);
                helper.tv_state.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.white));
                helper.tv_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String,Object> info=new HashMap<String, Object>();
                        // The user id is read from the SpUtils cache under "UID", with 1 as the
                        // default when nothing is stored.
                        info.put("userid",SpUtils.getInstance().getLongCache("UID",1L));
                        info.put("missionid",item.getMissionid());
                        Observable<FeedBack> observablemiss = DevRing.httpManager().getService(Api.class).getTaskReward(info);
                        DevRing.httpManager().commonRequest(observablemiss, new CommonObserver<FeedBack>() {
                            @Override
                            public void onResult(FeedBack result) {
                            // Only code 100 changes the row, and the item too, so a rebound row
                            // stays done. Any other code leaves it as "可领取" and shows nothing.
                            if (result.getCode() == Api.REQUEST_CODE_SUCCESS){
                                item.setStatus(2);
                                helper.tv_state.setText("已完成");
                                helper.tv_state.setBackgroundResource(R.drawable.shape_pick_white);
                                helper.tv_state.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.title_info_msg));
                                helper.tv_state.setOnClickListener(null);
                                //金币更新
                                int lastGold=SpUtils.getInstance().getIntCache("GOLD",0);
                                // With 50 gold cached and a reward of 20, 70 is saved and the same
                                // 70 is posted in a GoldEvent for any bus listener.
                                SpUtils.getInstance().setIntCache("GOLD",lastGold+item.getGamemoneynum());
                                DevRing.busManager().postEvent(new GoldEvent(lastGold+item.getGamemoneynum()));

                            }

                            }

                            @Override
                            public void onError(HttpThrowable httpThrowable) {
                                // A failed request only shows a retry toast. The row stays
                                // claimable, so it can be tapped again.
                                ToastUtil.showShort("发生错误，请重试");

                            }
                        },null);
                    }
                });
                break;
            case 2:
                helper.tv_state.setText("已完成");
                helper.tv_state.setBackgroundResource(R.drawable.shape_pick_white);
                helper.tv_state.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.title_info_msg));
                // The listener must be cleared because holders are reused. Otherwise a row that
                // was once claimable would keep its claim handler after a re-bind.
                helper.tv_state.setOnClickListener(null);
                break;
        }
    }

    /**
     * An inner holder that caches the four TextViews when it is created, so convert reads fields
     * instead of calling findViewById on every bind.
     */
    class MyViewHolder extends BaseViewHolder {
        TextView tv_taskname, tv_taskinfo, tv_num, tv_state;

        public MyViewHolder(@NonNull View view) {
            super(view);
            tv_taskname = view.findViewById(R.id.tv_taskname);
            tv_taskinfo = view.findViewById(R.id.tv_taskinfo);
            tv_num = view.findViewById(R.id.tv_num);
            tv_state = view.findViewById(R.id.tv_state);
        }

    }
}
