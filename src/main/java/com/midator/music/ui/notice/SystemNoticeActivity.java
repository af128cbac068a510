/*
 * Shows the system notices stored in the local greenDAO database in a list and lets a tap delete
 * one. Loading, the title and adapter setup come from overrides of BaseNoticeActivity hooks, and
 * list changes travel as messages through the base class's handler. The list mData is shared by
 * the adapter and the delete path, so both see the same items. When the screen is left, each
 * notice still flagged new is marked read in the database.
 */
package com.midator.music.ui.notice;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.adpter.SysNoticeAdapter;
import com.midator.music.data.SysNoticeDAO;
import com.midator.music.data.gen.SysNoticeDAODao;

import java.util.ArrayList;
import java.util.List;

public class SystemNoticeActivity extends BaseNoticeActivity{

/**
 * The same list instance is given to the adapter in refreshAdapter(), so adding to or removing
 * from it changes what is shown once the adapter is notified.
 */
private List<SysNoticeDAO> mData=new ArrayList<>();
private SysNoticeAdapter mAdapter;
    @Override
    protected void initRecyclerView() {
        mData.addAll(MyApplication.getDaoSession().getSysNoticeDAODao().loadAll());
        mHandler.sendEmptyMessage(WHAT_INIT_DATA_SUCCESS);
        toolBar.setMyTitle("系统通知");
    }

    @Override
    protected void notifyAdapterByInsert(int position) {

    }

    @Override
    protected void notifyAdapterByRemoved(int position) {
        // The database row is deleted before the list entry, while mData.get(position) still
        // returns the tapped item.
        MyApplication.getDaoSession().getSysNoticeDAODao().delete(mData.get(position));
        mData.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    protected void notifyAdapterAll() {
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void refreshAdapter() {
        mAdapter = new SysNoticeAdapter(R.layout.adapter_notice_system, mData);
        mAdapter.isFirstOnly(true);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position travels as arg1, and arg2 is set to -1.
                mHandler.sendMessage(mHandler.obtainMessage(WHAT_REMOVE_DATA_BY_POSITION, position, -1));
            }
        });
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void followUser(int position, int followedId) {

    }

    @Override
    protected void unFollowUser(int position, int followedId) {

    }

    @Override
    protected void clearData() {

    }

    @Override
    protected void updateMsgState() {
        List<SysNoticeDAO> dbData=MyApplication.getDaoSession().getSysNoticeDAODao().queryBuilder().where(SysNoticeDAODao.Properties.IsNewMsg.eq(true)).list();
        if(dbData.size()<=0){
            return;
        }
        for(int i=0;i<dbData.size();i++){
            dbData.get(i).setIsNewMsg(false);
            MyApplication.getDaoSession().getSysNoticeDAODao().update(dbData.get(i));
        }
        // Clears the session's cached entities after the batch of updates, so later queries read
        // rows from the database again.
        MyApplication.getDaoSession().clear();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // updateMsg() also runs from onDestroy(). The second pass finds nothing left to change if
        // no new notice was stored in between.
        updateMsg();

    }
    private void updateMsg(){
        SysNoticeDAODao dao=MyApplication.getDaoSession().getSysNoticeDAODao();
        List<SysNoticeDAO> list=dao.queryBuilder().where(SysNoticeDAODao.Properties.IsNewMsg.eq(true)).list();
        for(int i=0;i<list.size();i++){
            SysNoticeDAO data=list.get(i);
            data.setIsNewMsg(false);
            dao.update(data);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        updateMsg();
    }
}
