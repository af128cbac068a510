/*
 * Collects a new user's avatar, city and birth date and submits them as the user's initial
 * profile. The avatar runs from the picker popup (camera or gallery) through onActivityResult to
 * the crop intent, then to uploadFile. The upload observer stores the returned URL in the shared
 * builder and sets iscommit. The next button submits only once iscommit is true: it fills builder
 * from the fields seeded in initData and changed by the pickers, and on a success code caches
 * login state and opens MainActivity. uploadFile points the global DevRing base URL at the upload
 * host, and the observer callbacks and onDestroy point it back.
 */
package com.midator.music.ui;

import android.Manifest.permission;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.bus.rxbus.event.LifeEvent;
import com.midator.music.client.Api;
import com.midator.music.client.request.UserInfoRequest;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.result.UploadResult;
import com.midator.music.dialog.SelectPicPopupWindow;
import com.midator.music.dialog.TipsDialog;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.StorageUtil;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.MyToolBar;
import com.ljy.devring.DevRing;
import com.ljy.devring.base.activity.IBaseActivity;
import com.ljy.devring.http.support.body.ProgressInfo;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.observer.UploadObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditHeadImgActivity extends BaseActivity implements MyToolBar.Delegate, IBaseActivity {
    @BindView(R.id.ll_reg)
     LinearLayout llReg;
    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    @BindView(R.id.iv_edit_head_select)
    ImageView ivHeadImg;
    @BindView(R.id.tv_edit_head_address)
    TextView tvAddress;
    @BindView(R.id.tv_edit_head_date)
    TextView tvDate;


    /**
     * userid, sex and nickname come from the launching intent in initData; the city, province and
     * birthday fields start at defaults there and are overwritten by the pickers.
     */
    private int userid;
    private String nickname;
    private int cityid;
    private int provinceid;
    private String cityadd;
    private String birthday;
    /**
     * Set only by the upload observer's onResult; the next button refuses to submit while it is
     * false.
     */
    private boolean iscommit;
    private String sex;
    /**
     * One instance shared by upload and submit: uploadFile sets headimg, and the next button sets
     * every other field just before build().
     */
    private UserInfoRequest.Builder builder;

    /**
     * Single click handler for the four views wired in EditHeadImgActivity_ViewBinding, dispatched
     * on view id.
     */
    @OnClick({R.id.iv_edit_head_next,R.id.iv_edit_head_select, R.id.tv_edit_head_address,R.id.tv_edit_head_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_head_select: //选择头像
               // Below Android 6.0 permissions are granted at install, so the popup opens with no
               // runtime check.
               if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                   // Both storage write and camera must already be granted to skip the request;
                   // otherwise RxPermissions asks for both and emits one combined result.
                   if (ActivityCompat.checkSelfPermission(this,permission.WRITE_EXTERNAL_STORAGE) ==PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,permission.CAMERA)==PackageManager.PERMISSION_GRANTED){
                       showDialogBySetHeadImg();
                   }else {
                       new RxPermissions(this).request(permission.WRITE_EXTERNAL_STORAGE,permission.CAMERA).subscribe(new Consumer<Boolean>() {
                           @Override
                           public void accept(Boolean granted) throws Exception {
                               // granted is true only if every requested permission was allowed.
                               if (granted){
                                   showDialogBySetHeadImg();
                               }else {
                                   // On denial only a tips dialog appears, and its callback does
                                   // nothing, so the popup stays closed.
                                   new TipsDialog(EditHeadImgActivity.this,true,false,"该操作需要SD卡的读写和相机权限，请在设置项中授权",new TipsDialog.IOnClicklistener() {
                                       @Override
                                       public void OnCancel(boolean sure) {

                                       }
                                   }).show();
                               }
                           }
                       });
                   }
               }else {
                   showDialogBySetHeadImg();
               }
                break;

            case R.id.tv_edit_head_address://修改所住的城市

                showSelectAddress();

                break;
            case R.id.tv_edit_head_date: //选择或修改年月

                // The dialog opens at today's date, not at the current birthday value.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                new DatePickerDialog(this, onDateSetListener, year, month, day).show();

                break;
            case R.id.iv_edit_head_next:
                // iscommit is set only after an upload returns, so the profile cannot be sent
                // before an avatar has been uploaded.
                if (iscommit){
                    // 访问接口，设置用户自己的信息
                    if(ActivityCompat.checkSelfPermission(this,permission.READ_PHONE_STATE)!=PackageManager.PERMISSION_GRANTED){

                        // The device id filled into the IMEI field needs phone state permission;
                        // the request is built and sent only after it is granted.
                        new RxPermissions(this).request(permission.READ_PHONE_STATE).subscribe(granted -> {
                            if (granted){
                                    // sex becomes 1 only when it equals 男; any other value,
                                    // including null, becomes 0. headimg is already in builder
                                    // from the upload.
                                    builder.setBirth(birthday).setCity(cityadd).setUserid(userid).setCityid(cityid).setProvinceid(provinceid).setNickname(nickname).setImei(OtherUtil.getDeviceId(this)).setSex(TextUtils.equals("男",sex)?1:0);
                                final UserInfoRequest request = builder.build();
                                Observable<FeedBack> commonDataObservable = DevRing.httpManager().getService(Api.class).InitUserInfo(request);

                                // Bound to DESTROY, so a response that arrives after the activity
                                // is gone is dropped.
                                DevRing.httpManager().commonRequest(commonDataObservable,new CommonObserver<FeedBack>() {

                                    @Override
                                    public void onResult(FeedBack fb) {
                                        Log.i("InitUserInfo", "onResult:" + fb.toString());
                                        if (fb.getCode()==Api.REQUEST_CODE_SUCCESS){
                                            // On success the user id, login flag and sex are
                                            // cached before MainActivity starts; this activity is
                                            // not finished here.
                                            SpUtils.getInstance().setLongCache("UID",request.getUserid());
                                            SpUtils.getInstance().setBool("isLogin",true);
                                            SpUtils.getInstance().setIntCache("SEX",request.getSex());
                                            startActivity(new Intent(EditHeadImgActivity.this,MainActivity.class));
                                        }else {
                                            ToastUtil.show(fb.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(HttpThrowable httpThrowable) {

                                        ToastUtil.showShort(httpThrowable.message);
                                    }

                                },RxLifecycleUtil.bindUntilEvent(this,ActivityEvent.DESTROY));
                            }else {
                                new TipsDialog(this, true, false, "该操作需要允许读取电话薄的权限,请往设置项中授权", new TipsDialog.IOnClicklistener() {
                                    @Override
                                    public void OnCancel(boolean sure) {

                                    }
                                }).show();
                            }
                        });

                    }else {
                        // Same request as the granted branch above, for when phone state is
                        // already allowed; a change to one branch must be made in both.
                        builder.setBirth(birthday).setCity(cityadd).setUserid(userid).setCityid(cityid).setProvinceid(provinceid).setSex(TextUtils.equals("男",sex)?1:0).setNickname(nickname).setImei(OtherUtil.getDeviceId(this));
                        final UserInfoRequest request = builder.build();
                        Observable<FeedBack> commonDataObservable = DevRing.httpManager().getService(Api.class).InitUserInfo(request);

                        DevRing.httpManager().commonRequest(commonDataObservable,new CommonObserver<FeedBack>() {

                            @Override
                            public void onResult(FeedBack fb) {
                                Log.i("InitUserInfo", "onResult:" + fb.toString());
                                if (fb.getCode()==Api.REQUEST_CODE_SUCCESS){
                                    SpUtils.getInstance().setLongCache("UID",request.getUserid());
                                    SpUtils.getInstance().setBool("isLogin",true);
                                    SpUtils.getInstance().setIntCache("SEX",request.getSex());
                                    startActivity(new Intent(EditHeadImgActivity.this,MainActivity.class));
                                }else {
                                    ToastUtil.show(fb.getMsg());
                                }
                            }

                            @Override
                            public void onError(HttpThrowable httpThrowable) {

                                ToastUtil.showShort(httpThrowable.message);
                            }

                        },RxLifecycleUtil.bindUntilEvent(this,ActivityEvent.DESTROY));

                    }


                }else {
                    ToastUtil.show("请先选择一张头像");
                }
                break;
        }
    }

    private MyClick myClick;

    private SelectPicPopupWindow menuWindow; // 自定义的头像编辑弹出框
    /**
     * Anchors the camera, gallery and cancel popup to the bottom of the root layout; myClick must
     * already exist, which initData ensures.
     */
    private void showDialogBySetHeadImg() {
        menuWindow = new SelectPicPopupWindow(this, myClick);
        //显示窗口
        menuWindow.showAtLocation((View) findViewById(R.id.ll_reg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }


    /**
     * CODE_CAMERA_REQUEST, RESULT_LOAD_IMAGE and CODE_RESULT_REQUEST tell apart the three results
     * handled in onActivityResult; CAMERA_REQUEST_CODE tags the camera permission request.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa0; // 相机
    private static final int RESULT_LOAD_IMAGE = 0xa1; // 图库
    private static final int CODE_RESULT_REQUEST = 0xa2; // 图片裁切标记
    private static final int CAMERA_REQUEST_CODE =0xa4; //相机权限
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE=0xa3; //存储卡写权限
    private static final int CAMERA_FLAG = 0xa5;
    private static final int PHOTO_FLAG = 0xa6;


    /**
     * Fixed names under StorageUtil.getImageDir(): the camera writes the raw shot to the first and
     * the crop writes to the second, so each new pick overwrites the last.
     */
    private static final String IMAGE_FILE_NAME = "avatarR.jpeg";
    private static final String IMAGE_FILE_NAME_CROP = "avatarRT.jpeg";

    /**
     * 从相册选取的图片路径
     */
    private String imgUri;

    /**
     * 事件监听
     *
     */

    private class MyClick implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.takePhotoBtn: // 拍照

                    menuWindow.dismiss();
                    // When camera permission is missing it is only requested; the capture does not
                    // start on this tap.
                    if (ContextCompat.checkSelfPermission(EditHeadImgActivity.this,
                            permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(EditHeadImgActivity.this,
                                new String[]{permission.CAMERA},
                                CAMERA_REQUEST_CODE);

                    } else {
                        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File file = new File(StorageUtil.getImageDir(), IMAGE_FILE_NAME);
                        // Removing an earlier shot means the file cropped in onActivityResult is
                        // the one this capture writes.
                        if (file.exists()){
                            file.delete();
                        }
                        // The camera writes the full image to this file, and onActivityResult
                        // rebuilds the same path instead of reading the returned intent.
                        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(StorageUtil.getImageDir(), IMAGE_FILE_NAME)));
                        startActivityForResult(i, CODE_CAMERA_REQUEST);
                    }
                    break;
                case R.id.pickPhotoBtn: // 图库选择图片

                    menuWindow.dismiss();
                    // The picker returns a content uri in data, which onActivityResult resolves.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                    break;
                case R.id.cancelBtn: // 取消
                    menuWindow.dismiss();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery result: the content uri is resolved to a file path through the DATA column when
        // the provider has one.
        if (resultCode ==  RESULT_OK && requestCode == RESULT_LOAD_IMAGE && data != null) {
            //从相册获取图片
            Uri uri = data.getData(); // 得到的是文件的uri
            String[] filePath = {MediaStore.Images.Media.DATA};
            // The cursor is closed whether or not a row was found; a null or empty cursor leaves
            // imgUri null.
            Cursor cursor = getContentResolver().query(uri, filePath, null, null, null);

            imgUri = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    imgUri = cursor.getString(cursor.getColumnIndex(filePath[0]));
                }
                cursor.close();
            }
            // Without a file path the picked uri itself is cropped.
            cropRawPhoto(imgUri == null ? uri : Uri.fromFile(new File(imgUri)));

        }

        // Camera result: data is not used, because the shot was written to IMAGE_FILE_NAME.
        if (requestCode == CODE_CAMERA_REQUEST && resultCode == RESULT_OK) { //拍照返回的结果
            File tempFile = new File(StorageUtil.getImageDir(), IMAGE_FILE_NAME);
            cropRawPhoto(Uri.fromFile(tempFile));
        }

        // Crop result: the cropped file is uploaded; uploadFile returns quietly if the crop never
        // wrote it.
        if (requestCode == CODE_RESULT_REQUEST && resultCode == RESULT_OK) { //裁剪成功的结果结果
            File file = new File(StorageUtil.getImageDir(),IMAGE_FILE_NAME_CROP);
            uploadFile(file);
        }


    }

    /**
     * Created on the first upload and reused for every later one.
     */
    UploadObserver mUploadObserver;
    /**
     * Emitting STOP_UPLOAD ends any upload bound to this subject; uploadFile emits it before each
     * new upload, and onDestroy emits it at teardown.
     */
    PublishSubject<LifeEvent> mLifeController = PublishSubject.create();


    @Override
    protected int getContentView() {
        return R.layout.activity_edit_head_img;
    }

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.bg_default_color));

    }

    @Override
    protected void initData() {
        // initData must run before any click: it creates myClick, readies the city picker and
        // builds the request builder.
        toolbar.setDelegate(this);
        myClick = new MyClick();
        mCityPickerView.init(this);
        // Defaults sent when the user submits without opening the date or city picker.
        birthday = "2000-01-01";
        provinceid = 110000;
        cityid= 110100;
        cityadd = "市辖区";
        // A missing userid extra becomes 0.
        userid = getIntent().getIntExtra("userid", 0);
        sex = getIntent().getStringExtra("sex");
        nickname = getIntent().getStringExtra("nick");

        builder = new UserInfoRequest.Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isUseEventBus() {
        return false;
    }

    @Override
    public boolean isUseFragment() {
        return false;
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

    CityPickerView mCityPickerView = new CityPickerView();

    private void showSelectAddress() {
        // A two-level province and city wheel, opening at the given province and city and styled
        // to match the page.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")
                .titleTextSize(18)
                .titleTextColor("#585858")
                .titleBackgroundColor("#E9E9E9")
                .confirTextColor("#585858")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#585858")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY)
                .showBackground(true)
                .visibleItemsCount(3)
                .province("北京市")
                .city("北京市")
                .district("南山区")
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .drawShadows(true)
                .setLineColor("#03a9f4")
                .setLineHeigh(5)
                .setShowGAT(true)
                .build();
        //设置参数
        mCityPickerView.setConfig(cityConfig);

        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                //返回结果
                StringBuilder sb = new StringBuilder();
                // The label joins whichever levels are non-null, with no separator.
                if (province != null) {
                    sb.append(province.getName());
                }
                if (city != null) {
                    sb.append(city.getName());
                }
                if (district != null) {
                    sb.append(district.getName());
                }
                tvAddress.setText("" + sb.toString());
                // Ids arrive as strings and are parsed to int; a non-numeric id throws
                // NumberFormatException.
                cityadd = city.getName();
                cityid = Integer.parseInt(city.getId());
                provinceid = Integer.parseInt(province.getId());
            }

            @Override
            public void onCancel() {
                ToastUtils.showShortToast(EditHeadImgActivity.this, "已取消");
            }
        });

        mCityPickerView.showCityPicker();
    }

    private DatePickerDialog.OnDateSetListener onDateSetListener=new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            // Rejects dates after today by comparing year, then month, then day; the picker and
            // Calendar both count months from 0, so they compare directly. With today at month 4,
            // day 10, picking month 4, day 11 of the same year hits the third branch, while month
            // 3, day 31 is accepted.
            Calendar c = Calendar.getInstance();
            int thisyear = c.get(Calendar.YEAR);
            int thismonth = c.get(Calendar.MONTH);//0-11
            int thisday = c.get(Calendar.DAY_OF_MONTH);//1-31

            if (year>thisyear){
                ToastUtil.show("醒醒！你不可能穿越的！");
            }else if (month>thismonth&&year==thisyear){
                ToastUtil.show("醒醒！你不可能穿越的！");
            }else if (thisday<dayOfMonth&&month==thismonth&&year==thisyear){
                ToastUtil.show("醒醒！你不可能穿越的！");
            }else {
                // Month is shifted to 1-based; the same formatted text becomes birthday, so
                // R.string.date sets the format sent to the server.
                tvDate.setText(String.format(getResources().getString(R.string.date),year,(month+1),dayOfMonth));
                birthday =String.format(getResources().getString(R.string.date),year,(month+1),dayOfMonth);
            }
        }
    };

    public void cropRawPhoto(Uri uri) {
        // Asks the crop activity for a 160 by 160 JPEG written to IMAGE_FILE_NAME_CROP, returned
        // under CODE_RESULT_REQUEST.
        Intent intent = new Intent("com.android.camera.action.CROP");
        //设置文件类型
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //若是华为的手机要特殊处理下
        if (Build.MANUFACTURER.contains("HUAWEI")) {
            //设置宽高比例
            intent.putExtra("aspectX", 9999);
            intent.putExtra("aspectY", 9998);
            Log.d("crop", "华为手机");
        } else {
            //设置宽高比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        //设置裁切图片宽高
        intent.putExtra("outputX", 160);
        intent.putExtra("outputY", 160);
        //裁切后保存到文件内
        intent.putExtra("output", Uri.parse("file:///"+StorageUtil.getImageDir()+"/"+ IMAGE_FILE_NAME_CROP));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); //关闭人脸识别
        // The result is read from the output file, not from a bitmap in the returned intent.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    private void uploadFile(File file) {
        // Nothing is uploaded and no dialog shows if the crop produced no file.
        if (!file.exists()) return;

        // Replaces the global base URL and rebuilds the HTTP instance. Every DevRing request goes
        // to the upload host until onError, a finished onProgress or onDestroy restores the voice
        // host.
        DevRing.configureHttp().setBaseUrl("http://up.music-app.example");
        DevRing.httpManager().refreshInstance();

        // Sent as one multipart part named file, carrying the file's own name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        final Observable<UploadResult> uploadObservable = DevRing.httpManager().getService(Api.class).upLoadFile(body);

        // Built once, so its URL and callbacks serve every upload.
        if (mUploadObserver==null){
            mUploadObserver = new UploadObserver<UploadResult>("http://up.music-app.example/file/upload.do?type=2") {
                @Override
                public void onResult(UploadResult t) {
                    Log.e("upload", t.toString());
                    // iscommit and headimg are set before the result string is checked; only
                    // loading the image into the view depends on success.
                    iscommit = true;
                    builder.setHeadimg(t.getUrl());
                    if (t.getResult().equals("success")) {
                        DevRing.imageManager().loadNet(t.getUrl(), ivHeadImg, OtherUtil.getLoadOption());
                    }
                }

                @Override
                public void onError(long id, HttpThrowable httpThrowable) {
                    // On failure the dialog closes and the base URL goes back to the voice host.
                    Log.e("upload", "error：" + httpThrowable.message);
                    dismissLoadingDialog();

                    DevRing.configureHttp().setBaseUrl("http://voice.music-app.example");
                    DevRing.httpManager().refreshInstance();
                }

                @Override
                public void onProgress(ProgressInfo progress) {
                    // The dialog closes and the base URL is restored only once progress reports
                    // finished.
                    if (progress.isFinish()) {
                        dismissLoadingDialog();

                        DevRing.configureHttp().setBaseUrl("http://voice.music-app.example");
                        DevRing.httpManager().refreshInstance();

                    }
                }
            };
        }

        // Cancels any earlier upload still bound to mLifeController before this one starts,
        // because both use the same observer.
        mLifeController.onNext(LifeEvent.STOP_UPLOAD);
        showLoadingDialog();
        // This upload lives until the next STOP_UPLOAD emission.
        DevRing.httpManager().uploadRequest(uploadObservable, mUploadObserver, RxLifecycleUtil.RxBindUntilEvent(mLifeController,LifeEvent.STOP_UPLOAD));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Ends any running upload; the base URL is reset only if an upload was ever started.
        mLifeController.onNext(LifeEvent.STOP_UPLOAD);
        // A cancelled upload never restores the base URL itself.
        if (mUploadObserver != null) {
            DevRing.configureHttp().setBaseUrl("http://voice.music-app.example");
            DevRing.httpManager().refreshInstance();
        }
    }

}
