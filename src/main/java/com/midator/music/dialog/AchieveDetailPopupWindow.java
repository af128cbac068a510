/*
 * Shows a full-screen, dimmed popup describing one achievement chosen by index. The constructor
 * inflates the layout, loads three string arrays through initData, then reads name, condition,
 * description and picture at the same index, so achieve must be valid in every array. The picture
 * is tinted by a filter chosen from filterType, and the cancel icon closes the popup.
 */
package com.midator.music.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.utils.OtherUtil;

public class AchieveDetailPopupWindow extends PopupWindow {
    private View rootView;
    private ImageView ivPic;
    private ImageView ivCancel;
    private TextView tvName;
    private TextView tvDescription;
    /**
     * Parallel arrays filled by initData; entry i of each belongs to the same achievement.
     */
    String[] stringsAchieveName, stringsAchieveCondition, stringsAchieveDescription;
    /**
     * Picture per achievement index; with 11 entries, an achieve of 11 or more throws
     * ArrayIndexOutOfBoundsException even if the string arrays are longer.
     */
    int[] ints_achieve_pic = {R.mipmap.ic_achieve_01_v1, R.mipmap.ic_achieve_01_v2
        , R.mipmap.ic_achieve_01_v3, R.mipmap.ic_achieve_01_v4
        , R.mipmap.ic_achieve_01_v5, R.mipmap.ic_achieve_01_v7
        , R.mipmap.ic_achieve_01_v8, R.mipmap.ic_achieve_02_v1
        , R.mipmap.ic_achieve_02_v2, R.mipmap.ic_achieve_02_v3
        , R.mipmap.ic_achieve_02_v4};

    public AchieveDetailPopupWindow(Context context, int achieve, int filterType) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.pop_ahievement_detail, null);
        ivPic = rootView.findViewById(R.id.iv_pic);
        ivCancel = rootView.findViewById(R.id.iv_cancel);
        tvName = rootView.findViewById(R.id.tv_achieve);
        tvDescription = rootView.findViewById(R.id.tv_detail);
        // Must run before the lookups below, which would otherwise hit the still-null arrays.
        initData();
        tvName.setText(stringsAchieveName[achieve]);
        // The ahieveinfodetail format string receives the condition and then the description.
        tvDescription.setText(String.format(MyApplication.getInstance().getResources().getString(R.string.ahieveinfodetail), stringsAchieveCondition[achieve], stringsAchieveDescription[achieve]));
        ivPic.setImageResource(ints_achieve_pic[achieve]);
        // filterType goes straight to OtherUtil.getImageViewFilter, which picks the tint.
        ivPic.setColorFilter(OtherUtil.getImageViewFilter(filterType));
        //点击取消按钮,退出popwindow
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(rootView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 实例化一个ColorDrawable颜色半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // ARGB color with alpha 0x80, about half opacity, drawn behind the content across the
        // whole screen.
        this.setBackgroundDrawable(dw);
        //外部不可触摸
        this.setOutsideTouchable(false);
        // Focusable lets the popup take key events, so the back key can dismiss it while outside
        // touches are ignored.
        this.setFocusable(true);

    }

    // 初始化描述数据
    private void initData() {
        // Resources come from the application instance, not the context passed to the constructor.
        stringsAchieveName = MyApplication.getInstance().getResources().getStringArray(R.array.achieve_name);
        stringsAchieveCondition = MyApplication.getInstance().getResources().getStringArray(R.array.achieve_condition);
        stringsAchieveDescription = MyApplication.getInstance().getResources().getStringArray(R.array.achieve_description);
    }

}
