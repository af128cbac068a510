/*
 * Base fragment that fixes a setup order and shares dialog helpers. When the host activity is
 * created, onActivityCreated calls four abstract hooks in a fixed order: initView, initData,
 * setListener, setAdapter. A subclass can therefore start loading in initData, but its adapter
 * does not exist until setAdapter runs last. Each fragment keeps one standard AlertDialog and one
 * cached loading MaterialDialog.
 */
package com.midator.music.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.midator.music.R;
import com.liuguangqiang.materialdialog.MaterialDialog;

public abstract class BaseFragment extends Fragment {

    /**
     * Only the latest standard dialog is tracked. showStandardDialog dismisses a visible one
     * first, so this class never stacks two of them.
     */
    private AlertDialog mDialog;
    protected MaterialDialog mLoadingDialog;
    /**
     * Holds the message the cached loading dialog was built with. showLoadingDialog compares
     * against it to decide whether to rebuild.
     */
    private String mLoadingMsg;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
        initData();
        setListener();
        setAdapter();
    }

    /**
     * @param title          对话框标题，可为空
     * @param msg            对话框信息
     * @param btnClick       第一个btn的点击监听
     * @param isSecondBtnGone 是否隐藏第二个btn
     * @return 对话框
     */
    protected AlertDialog showStandardDialog(String title, String msg,
                                             DialogInterface.OnClickListener btnClick, boolean isSecondBtnGone) {

        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();

        // When isSecondBtnGone is true, only the sure button is added. Otherwise a cancel button
        // with a null listener is added too, and it simply closes the dialog.
        if (isSecondBtnGone) {
            mDialog = new AlertDialog.Builder(getContext())
                    .setPositiveButton(R.string.sure, btnClick)
                    .create();
        } else {
            mDialog = new AlertDialog.Builder(getContext())
                    .setPositiveButton(R.string.sure, btnClick)
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }

        // A null title falls back to the prompt string. A null msg leaves the dialog with no
        // message at all.
        if (title != null)
            mDialog.setTitle(title);
        else
            mDialog.setTitle(getString(R.string.prompt));

        if (msg != null)
            mDialog.setMessage(msg);

        mDialog.show();
        return mDialog;
    }

    public AlertDialog showStandardDialog(String msg, DialogInterface.OnClickListener btnClick) {
        return showStandardDialog(getString(R.string.prompt), msg, btnClick, false);
    }

    public AlertDialog showPromptDialog(String msg) {
        // The listener is null and the second button is hidden, so the single sure button only
        // closes the prompt.
        return showStandardDialog(getString(R.string.prompt), msg, null, true);
    }

    public void dismissAlertDialog() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    public void showLoadingDialog(@StringRes int strId) {
        showLoadingDialog(getString(strId));
    }

    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.load_str));
    }

    public void showLoadingDialog(String msg) {
        // The loading dialog is built once per message and reused. The user cannot cancel it, so
        // dismissLoadingDialog has to be called when the work ends.
        if (mLoadingDialog == null || !TextUtils.equals(msg, mLoadingMsg)) {
            // The old dialog is dismissed before its field is overwritten, because after
            // reassignment it could no longer be reached to close it.
            dismissLoadingDialog();
            mLoadingMsg = msg;
            mLoadingDialog = new MaterialDialog.Builder(getActivity())
                    .isProgressDialog(true)
                    .setMessage(msg)
                    .cancelable(false)
                    .build();
        }
        mLoadingDialog.show();
    }

    /**
     * Does nothing if no loading dialog has been built yet or the current one is already hidden.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    protected abstract void initView();
    protected abstract void initData();
    protected abstract void setListener();
    protected abstract void setAdapter();
}
