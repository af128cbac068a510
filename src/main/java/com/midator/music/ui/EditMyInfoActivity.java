/*
 * Loads the profile cached under "editmyinfo" into one EditMyInfoRequest and shows it. Each picker
 * (sex, city, birthday, avatar) changes that request in place and redraws through showChoices. A
 * new avatar is first written to a local file, then uploaded; the returned URL goes into the
 * request. The toolbar's right text sends the whole request, and only when the server reports
 * success are the caches rewritten, the EditInfoEvent posted and the screen closed. Backing out
 * leaves the caches as they were.
 */
package com.midator.music.ui;

import android.Manifest.permission;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.bus.rxbus.event.EditInfoEvent;
import com.midator.music.client.Api;
import com.midator.music.client.request.EditMyInfoRequest;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.result.UploadResult;
import com.midator.music.dialog.SelectPicPopupWindow;
import com.midator.music.dialog.SexSelectDialog;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.StorageUtil;
import com.midator.music.utils.TimUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.MyToolBar;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Edits the signed-in user's profile, starting from what MyInfoActivity cached under "editmyinfo" and
 * "province": the avatar (camera or gallery, then an upload), nickname, sex, birthday and city. A save posts
 * EditInfoEvent.
 */
public class EditMyInfoActivity extends BaseActivity implements MyToolBar.Delegate, View.OnClickListener {
    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa0; // 相机
    private static final int RESULT_LOAD_IMAGE = 0xa1; // 图库

    /**
     * One mutable copy of the profile; every picker writes into it, and it is what gets sent and
     * cached on save.
     */
    private EditMyInfoRequest request;
    /**
     * Kept next to the request because the request stores only the city name, while the screen
     * shows the province name in front of it.
     */
    private String province;
    private ImageView ivHead;
    private EditText edName;
    private TextView tvSex;
    private TextView tvCity;
    private TextView tvBirth;
    private SelectPicPopupWindow menuWindow;
    /**
     * Created with the activity but usable only after init(this) in initData.
     */
    private CityPickerView mCityPickerView = new CityPickerView();

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_my_info;
    }

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.bg_default_color));
        ((MyToolBar) findViewById(R.id.toolbar)).setDelegate(this);
        ivHead = findViewById(R.id.iv_edit_my_head);
        edName = findViewById(R.id.ed_edit_my_name);
        tvSex = findViewById(R.id.tv_edit_my_sex);
        tvCity = findViewById(R.id.tv_edit_my_city);
        tvBirth = findViewById(R.id.tv_edit_my_birth);
        ivHead.setOnClickListener(this);
        tvSex.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvBirth.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Assumes MyInfoActivity has already cached the profile; the fields below are read from it
        // without a null check.
        request = (EditMyInfoRequest) SpUtils.getInstance().getBean("editmyinfo");
        province = SpUtils.getInstance().getStringCache("province", "");
        mCityPickerView.init(this);
        DevRing.imageManager().loadNet(request.getHeadimg(), ivHead, OtherUtil.getLoadOption());
        edName.setText(request.getNickname());
        showChoices();
    }

    private void showChoices() {
        // Only 1 shows 男; any other value, including 0, shows 女.
        tvSex.setText(request.getSex() == 1 ? "男" : "女");
        // Joined with no separator, e.g. province "广东" and city "深圳" show as "广东深圳".
        tvCity.setText(province + request.getCity());
        tvBirth.setText(request.getBirth());
    }

    /**
     * Both the camera and the gallery branch write this same file, so each new pick overwrites the
     * last one.
     */
    private File avatarFile() {
        return new File(StorageUtil.getImageDir(), "avatarR.jpeg");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_edit_my_head:
                // The picker menu is shown only once both permissions are granted; passing this as
                // its listener sends its three buttons back into this onClick.
                new RxPermissions(this).request(permission.WRITE_EXTERNAL_STORAGE, permission.CAMERA).subscribe(granted -> {
                    if (granted) {
                        menuWindow = new SelectPicPopupWindow(this, this);
                        menuWindow.showAtLocation(ivHead, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        ToastUtil.show("该操作需要SD卡的读写和相机权限，请在设置项中授权");
                    }
                });
                break;
            case R.id.takePhotoBtn:
                // menuWindow is set only in the granted branch above, and these buttons live in
                // that window, so it is never null when they are tapped.
                menuWindow.dismiss();
                // No output URI is passed, so the camera returns only a small bitmap in the "data"
                // extra, which onActivityResult reads.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CODE_CAMERA_REQUEST);
                break;
            case R.id.pickPhotoBtn:
                menuWindow.dismiss();
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
                break;
            case R.id.cancelBtn:
                menuWindow.dismiss();
                break;
            case R.id.tv_edit_my_sex:
                new SexSelectDialog(this, label -> {
                    request.setSex(label);
                    showChoices();
                }).show();
                break;
            case R.id.tv_edit_my_city:
                mCityPickerView.setConfig(new CityConfig.Builder().setCityWheelType(CityConfig.WheelType.PRO_CITY)
                        .province(province).city(request.getCity()).build());
                mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean provinceBean, CityBean city, DistrictBean district) {
                        province = provinceBean.getName();
                        // The picker's ids are strings; parseInt throws if an id is not numeric.
                        request.setProvinceid(Integer.parseInt(provinceBean.getId()));
                        request.setCityid(Integer.parseInt(city.getId()));
                        request.setCity(city.getName());
                        showChoices();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                mCityPickerView.showCityPicker();
                break;
            case R.id.tv_edit_my_birth:
                Calendar today = Calendar.getInstance();
                // DatePickerDialog starts on today and passes a zero-based month.
                new DatePickerDialog(this, (view, year, month, day) -> {
                    Calendar chosen = Calendar.getInstance();
                    // chosen keeps the current time of day, so picking today is not counted as
                    // after now, and only a later day is rejected.
                    chosen.set(year, month, day);
                    if (chosen.after(Calendar.getInstance())) {
                        ToastUtil.show("醒醒！你不可能穿越的！");
                        return;
                    }
                    // The month is shifted back to one-based, e.g. a pick of 1990, 4, 3 is
                    // formatted as 1990, 5, 3 through R.string.date.
                    request.setBirth(String.format(getString(R.string.date), year, month + 1, day));
                    showChoices();
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no intent, leaves the current avatar unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // 相机给出缩略图，图库给出图片的uri，都先存到头像文件再上传
        try (OutputStream out = new FileOutputStream(avatarFile())) {
            if (requestCode == CODE_CAMERA_REQUEST) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                // For the gallery, the picked image is copied as it is, with no re-encoding.
                InputStream in = getContentResolver().openInputStream(data.getData());
                byte[] buf = new byte[8192];
                // read returns -1 at the end of the stream, which stops the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            ToastUtil.show("读取图片失败");
            return;
        }
        // Runs only after try-with-resources has closed the stream, so the file is complete before
        // it is uploaded.
        uploadFile(avatarFile());
    }

    private void uploadFile(File file) {
        // The file is sent as the multipart part named "file", with its own file name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        showLoadingDialog();
        // Upload goes through a Retrofit built for Api.UPLOAD_URL, not the default service used
        // for the save.
        DevRing.httpManager().commonRequest(getRetrofit3(Api.UPLOAD_URL).create(Api.class).upLoadFile(body), new CommonObserver<UploadResult>() {
            @Override
            public void onResult(UploadResult result) {
                dismissLoadingDialog();
                // Only a result of exactly "success" changes the request; the new head image URL
                // is stored only when the profile is saved later.
                if ("success".equals(result.getResult())) {
                    request.setHeadimg(result.getUrl());
                    DevRing.imageManager().loadNet(result.getUrl(), ivHead, OtherUtil.getLoadOption());
                } else {
                    ToastUtil.show("头像上传失败");
                }
            }

            @Override
            public void onError(HttpThrowable httpThrowable) {
                dismissLoadingDialog();
                ToastUtil.showShort(httpThrowable.message);
            }
        }, null);
    }

    /**
     * 保存
     */
    @Override
    public void onClickRightTV() {
        // The name is trimmed, so a name made only of spaces counts as empty.
        String nick = edName.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            ToastUtil.show("昵称不能为空");
            return;
        }
        request.setNickname(nick);
        showLoadingDialog();
        DevRing.httpManager().commonRequest(DevRing.httpManager().getService(Api.class).EditMyInfo(request), new CommonObserver<FeedBack>() {
            @Override
            public void onResult(FeedBack feedBack) {
                dismissLoadingDialog();
                // On a non-success code the server's message is shown and the screen stays open
                // with the edits kept.
                if (feedBack.getCode() != Api.REQUEST_CODE_SUCCESS) {
                    ToastUtil.show(feedBack.getMsg());
                    return;
                }
                // The caches are written only after the server has accepted the change, so the
                // next open of this screen starts from the saved values.
                SpUtils.getInstance().putBean("editmyinfo", request);
                SpUtils.getInstance().setStringCache("province", province);
                SpUtils.getInstance().setStringCache(SpUtils.FACE_IMG, request.getHeadimg());
                SpUtils.getInstance().setStringCache(SpUtils.NICK_NAME, nick);
                SpUtils.getInstance().setIntCache(SpUtils.SEX, request.getSex());
                // Called after the caches are updated.
                TimUtils.updateUserInfo();
                // The event carries the sex as its label, not as the number, using the same 1 → 男
                // rule as showChoices.
                DevRing.busManager().postEvent(new EditInfoEvent(request.getHeadimg(), nick, request.getBirth(),
                        request.getCity(), request.getSex() == 1 ? "男" : "女"));
                finish();
            }

            @Override
            public void onError(HttpThrowable httpThrowable) {
                dismissLoadingDialog();
                ToastUtil.showShort(httpThrowable.message);
            }
        }, null);
    }

    @Override
    public void onClickLeftIV() {
        // Closes without saving; nothing here writes the caches unless the save succeeds.
        finish();
    }

    @Override
    public void onClickRightIV() {

    }
}
