/*
 * Collects a search keyword and opens SearchResultActivity with it. Input is capped at 12
 * characters and the keyboard opens when data is initialised. Pressing the keyboard's search, next
 * or done key starts the result screen with the trimmed text as the "searchtitle" extra that
 * SearchResultActivity reads, unless StringUtil.isContainEmptString returns true for that text.
 * The tv view only closes the screen.
 */
package com.midator.music.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.midator.music.utils.KeyboardUtil;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.StringUtil;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.et)
    EditText et;

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.blackonetoten));
    }

    @Override
    protected void initData() {
        //最大值为12
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        //打开键盘
        KeyboardUtil.openKeyboard(this, et);

        // This activity itself handles the editor actions, in onEditorAction.
        et.setOnEditorActionListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.tv)
    public void onViewClicked(View view) {
        // Only R.id.tv is routed here by the binding class, and it finishes the activity without
        // searching.
        switch (view.getId()) {
            case R.id.tv:

                finish();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, final KeyEvent keyEvent) {
        // Every action id is logged under the "BALLACK" tag; only SEARCH, NEXT and DONE can start
        // a search, each with the same check.
        switch (actionId) {

            case EditorInfo.IME_ACTION_NONE:
                Log.e("BALLACK", "IME_ACTION_NONE");
                break;

            case EditorInfo.IME_ACTION_GO:
                Log.e("BALLACK", "IME_ACTION_GO");
                break;

            case EditorInfo.IME_ACTION_SEARCH:
                Log.e("BALLACK", "IME_ACTION_SEARCH");
                //监听输入法和手机键盘上的搜索键


                if (!StringUtil.isContainEmptString(et.getText().toString().trim())) {
                    // This activity is not finished here, so going back from the results returns
                    // to this input.
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("searchtitle", et.getText().toString().trim());
                    startActivity(intent);
                }

                break;

            case EditorInfo.IME_ACTION_SEND:
                Log.e("BALLACK", "IME_ACTION_SEND");
                break;

            case EditorInfo.IME_ACTION_NEXT:
                Log.e("BALLACK", "IME_ACTION_NEXT");

                if (!StringUtil.isContainEmptString(et.getText().toString().trim())) {
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("searchtitle", et.getText().toString().trim());
                    startActivity(intent);
                }

                break;

            case EditorInfo.IME_ACTION_DONE:
                Log.e("BALLACK", "IME_ACTION_DONE");

                if (!StringUtil.isContainEmptString(et.getText().toString().trim())) {
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("searchtitle", et.getText().toString().trim());
                    startActivity(intent);
                }

                break;

            case EditorInfo.IME_ACTION_PREVIOUS:
                Log.e("BALLACK", "IME_ACTION_PREVIOUS");
                break;

            case EditorInfo.IME_ACTION_UNSPECIFIED:
                Log.e("BALLACK", "IME_ACTION_UNSPECIFIED");
                break;
        }
        // Returning true for every action marks it handled, so the input method's default for that
        // key, such as moving focus on NEXT, is not applied.
        return true;
    }

}
