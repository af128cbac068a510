/*
 * Static helpers cover four areas: image decoding and shaping, IM SDK messaging, small JSON and
 * date string builders, and device, app and window utilities. Image work samples files down at
 * decode time, and returnBitMap hands a downloaded bitmap to getCropped2Bitmap on the view's
 * thread. The four send methods each wrap a payload in one element and push it to a group or
 * one-to-one conversation; outcomes are only logged. Shared state is limited to a per-thread date
 * parser used by isToday and isYesterday, and two lazily built image-load option objects handed to
 * every caller.
 */
package com.midator.music.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midator.music.R;
import com.midator.music.client.Constants;
import com.midator.music.data.room_match.ChatMsg;
import com.google.gson.Gson;
import com.ljy.devring.image.support.LoadOption;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OtherUtil {

    private static String TAG = "TAG.OtherUtil";
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();//解决接口导致 DateFormat 线程安全问题

    /**
     * Built on first use by getLoadOption and kept for the process; each caller receives this same
     * object.
     */
    private static LoadOption loadOption = null;
    private static LoadOption loadOptionNew = null;

    /**
     * Decodes in two passes: the first reads only the image size, and the second decodes at a
     * reduced sample size chosen from it.
     */
    public static Bitmap getImageToBitmap(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        // A zero width or height throws ArithmeticException here. Example: a 4000x3000 file with a
        // 1000x1000 target gives scales 4 and 3, and the smaller one, 3, is used.
        int widthScale = w / width;
        int heightScale = h / height;
        int scale = (widthScale < heightScale) ? widthScale : heightScale;
        // A file smaller than the target gives a scale of 0, so this falls back to 1, which
        // decodes at full size.
        opts.inSampleSize = scale > 0 ? scale : 1;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * Sample size 2 halves each side, so a 2000x1000 file decodes to about 1000x500, a quarter of
     * the pixels.
     */
    public static Bitmap getBitmapByFile(String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Returns null when READ_PHONE_STATE is not granted; otherwise it tries each identifier in
     * turn.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // Falls back from the device id to the subscriber id, and then to ANDROID_ID, taking the
        // first non-null value.
        String tel = telephonyManager.getDeviceId();
        if (tel == null) {
            tel = telephonyManager.getSubscriberId();
            if (tel == null) {
                tel = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        return tel;
    }

    /**
     * setSaturation takes a float, so only whole values arrive here: 0 gives grayscale and 1
     * leaves colours unchanged.
     */
    public static ColorMatrixColorFilter getImageViewFilter(int saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);//设置饱和度
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * The body is pasted raw between the data braces and must already be comma-separated JSON
     * members. Example: code 200 and body "a":1 give {"msg":"","code":200,"data":{"a":1}}.
     */
    public static String getJsonHead(int code, String body) {

        return "{\"msg\":\"\"," + "\"code\":" + code + "," + "\"data\":{" + body + "}}";
    }

    /**
     * Builds the same envelope as the two-argument getJsonHead, but with code first, and sends it
     * as a custom element to the group whose id is roomNumber.
     */
    protected static void sendIMMsg(final String body, int code, final String roomNumber) {
        //构造待发送的消息内容
        TIMMessage msg = new TIMMessage();

        TIMCustomElem elem = new TIMCustomElem();

        String json = "{\"code\":" + code + "," + "\"msg\":\"\"," + "\"data\":{" + body + "}}";
        elem.setData(json.getBytes());
        // The ext bytes carry the custom-type marker so receivers can tell this payload apart; the
        // three custom-element senders set the same value.
        String ext = String.valueOf(TimCustomType.TIM_CUSTOM_TYPE_CMSG);
        elem.setExt(ext.getBytes());

        //将elem添加到消息
        if (msg.addElement(elem) != 0) {
            // A non-zero result from addElement means the element was not attached, so sending
            // stops here.
            Log.d(TAG, "addElement failed");
            return;
        }
        Log.d(TAG, "sendIMMsg: 发送消息===" + body);
        TIMConversation conversation;
        conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.Group,    //会话类型：群聊
                roomNumber);                      //群组ID
        //发送消息
        conversation.sendOnlineMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "send message failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {

                Log.d(TAG, "SendMsg ok：" + body);

            }
        });

    }

    //获取音乐最大时长
    public static String getMusicMaxTime(MediaPlayer player) {

        // Duration arrives in milliseconds; integer division drops the fraction of a second.
        int max = player.getDuration() / 1000;

        // Seconds are not zero-padded: 185000 ms becomes 185 s, which gives "3:5".
        return max / 60 + ":" + max % 60;
    }


    /**
     * Serialises the whole ChatMsg with Gson and sends it as a plain text element to the group,
     * not as a custom element.
     */
    public static void sendIMTextMsg(ChatMsg message, final String roomNumber) {
        //构造一条消息
        TIMMessage msg = new TIMMessage();

        Gson gson = new Gson();
        TIMTextElem elem = new TIMTextElem();
        String json = gson.toJson(message);
        elem.setText(json);

        //将elem添加到消息
        msg.addElement(elem);

        TIMConversation conversation;
        conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.Group,    //会话类型：群聊
                roomNumber);

        //发送消息
        conversation.sendOnlineMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.d("TAG", "send message failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                Log.e("TAG", "发送聊天消息成功" + roomNumber);
            }
        });

    }


    /**
     * Constants.userSig and its data must be filled in before this call, because the identifier
     * and signature are read straight from it. Login runs asynchronously, and only its outcome is
     * logged.
     */
    public static void loginIM() throws Exception {

        TIMManager.getInstance().login(Constants.userSig.getData().getIdentifier(), Constants.userSig.getData().getUser_sig(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "onError: 登录 === " + code + " ==== " + desc);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: IM 登录成功 == " + Constants.userSig.getData().getIdentifier());
            }
        });

    }

    /**
     * msg is sent byte for byte as the custom payload, so the caller must build the full JSON
     * envelope itself, for example with getJsonHead.
     */
    public static void sendIMMsgByGroup(String msg, final String roomNumber) {


        Log.d(TAG, "sendIMMsgByGroup: 发送消息 ==== " + msg);
        //构造一条消息
        TIMMessage imMsg = new TIMMessage();

        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(msg.getBytes());
        String ext = String.valueOf(TimCustomType.TIM_CUSTOM_TYPE_CMSG);
        elem.setExt(ext.getBytes());

        //将elem添加到消息
        if (imMsg.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            return;
        }

        TIMConversation conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.Group,    //会话类型：群聊
                roomNumber);

        //发送消息
        conversation.sendOnlineMessage(imMsg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.d(TAG, "邀请好友入群消息发送失败. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                Log.e(TAG, "邀请好友入群消息发送成功");
            }
        });

    }


    /**
     * Same payload handling as sendIMMsgByGroup, but the conversation is one-to-one, and
     * roomNumber here names the peer user account.
     */
    public static void sendIMMsgByClient(String msg, final String roomNumber) {
        //构造一条消息
        TIMMessage imMsg = new TIMMessage();

        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(msg.getBytes());
        String ext = String.valueOf(TimCustomType.TIM_CUSTOM_TYPE_CMSG);
        elem.setExt(ext.getBytes());

        //将elem添加到消息
        if (imMsg.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            return;
        }


        TIMConversation conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,    //会话类型：单聊
                roomNumber);                      //会话对方用户帐号

        //发送消息
        conversation.sendOnlineMessage(imMsg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.d(TAG, "邀请好友入群消息发送失败. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                Log.e(TAG, "邀请好友入群消息发送成功");
            }
        });


    }

    /**
     * Neither body nor roomNumber is quoted, so each must already be a valid JSON literal.
     * Example: body "hi" with quotes, userID 5, code 1 and roomNumber 42 give
     * {"msg":"hi","code":1,"data":{"userid":5,"roomnumber":42}}.
     */
    public static String getJsonHead(String roomNumber, int userID, int code, String body) {

        return "{\"msg\":" + body + "," + "\"code\":" + code + "," + "\"data\":{\"userid\":" + userID + ",\"roomnumber\":" + roomNumber + "}}";
    }

    @NonNull
    public static ChatMsg getChatMsg(@NonNull String message) {
        ChatMsg msg = new ChatMsg();
        // With no cached UID the default 0 is used, so the sender id becomes getIMId(0) = 112233.
        long userid = SpUtils.getInstance().getLongCache("UID", 0L);
        msg.setFromUserId(getIMId(userid));
        msg.setMsg(message);
        msg.setUserImg("");
        return msg;
    }


    //百分比换算
    public static String getFormat(double val) {
        // Uses the default locale's percent style; 0.5 formats as "50%", and at most two fraction
        // digits are kept.
        NumberFormat percent = NumberFormat.getPercentInstance();
        percent.setMaximumFractionDigits(2); //百分比小数点最多2位
        return percent.format(val);
    }

    /**
     * Whole seconds, truncated; the same value getMusicMaxTime splits into minutes and seconds.
     */
    public static int getMusicMaxTimeInt(MediaPlayer player) {

        return player.getDuration() / 1000;

    }

    /**
     * 将获得到的流写入文件，并且保存
     *
     * @param input        输入流
     * @param audioDetails 目标文件
     * @throws IOException
     */
    public static void writeBytesToFile(InputStream input, File audioDetails) throws IOException {
        // Opening the stream truncates any existing file at that path. The finally block closes it
        // whether copying succeeds or fails.
        FileOutputStream fos = null;
        try {
            // read returns -1 only at end of stream, so the loop copies every chunk, up to 2048
            // bytes at a time.
            byte[] buf = new byte[2048];
            int len = 0;
            fos = new FileOutputStream(audioDetails);
            // Read and write errors are logged and passed on, so the caller never takes a partial
            // file for a whole one. The input stream is not closed here and stays with the caller.
            while ((len = input.read(buf)) > -1) {
                fos.write(buf, 0, len);
            }
        } catch (Exception e) {
            Log.e("Exception", "writeBytesToFile: ");
            throw e;
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * 对图片进行压缩
     *
     * @param pathName 路径
     * @return Bitmap
     * @throws IOException 读取文件失败
     */
    public static Bitmap revitionImageSize(String pathName) throws IOException {
        // The bounds-only pass consumes the stream, which is why the file is opened again for the
        // real decode.
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(pathName)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        // Finds the smallest shift that brings both sides to 1000 or below. For a 4000x3000 file:
        // shift 1 gives 2000x1500, still too large; shift 2 gives 1000x750, which fits.
        for (; true; i++) {
            if (options.outWidth >> i <= 1000
                    && options.outHeight >> i <= 1000) {
                break;
            }
        }
        in = new BufferedInputStream(new FileInputStream(new File(pathName)));
        // 2 to the power of the shift; the 4000x3000 example gives a sample size of 4 and about a
        // 1000x750 result.
        options.inSampleSize = (int) Math.pow(2.0D, i);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }


    /**
     * Networking runs on a new thread because it cannot run on the main thread; any failure is
     * only printed, and the view is left unchanged.
     */
    public static void returnBitMap(final String url, final ImageView imageView) {

        new Thread() {
            @Override
            public void run() {

                try {
                    URL url1 = new URL(url);

                    HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();

                    // A null result means the response was not a decodable image; in that case
                    // nothing is posted.
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);

                    is.close();
                    if (bitmap != null) {
                        // 视图只能在主线程更新
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                getCropped2Bitmap(bitmap, imageView);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //将图片缩放到100x100并裁剪成圆形后显示
    public static void getCropped2Bitmap(Bitmap bitmap, ImageView imageView) {

        // Every image is first forced to 100x100 without filtering, so a non-square source is
        // stretched.
        if (bitmap.getWidth() != 100 || bitmap.getHeight() != 100)
            bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
        // A transparent ARGB_4444 canvas receives the circular mask, and then the image.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.parseColor("#BAB399"));

        // Circle centred at (50, 50) with radius 50, which touches all four edges of the 100x100
        // canvas. The paint colour only needs to be opaque to act as the mask.
        canvas.drawCircle(bitmap.getWidth() / 2,
                bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
        //圆形
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps source pixels only where the circle was drawn, so the corners stay
        // transparent. The ImageView is set directly, so callers must be on the view's thread.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        imageView.setImageBitmap(output);
    }


    /**
     * 通过尝试录音判断是否有录音权限
     *
     * @return 能读取到录音数据时返回true
     */
    public static boolean hasRecordPermission() {
        // 音频获取源
        int audioSource = MediaRecorder.AudioSource.DEFAULT;
        // 设置音频采样率
        int sampleRateInHz = 8000;
        // 设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        // 音频数据格式:PCM 16位每个样本
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        // 缓冲区字节大小
        int bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);

        // 8000(采样率)x20(20ms)x1
        byte[] buffer;
        // 640 bytes hold 320 16-bit mono samples, which is 40 ms at 8000 Hz.
        buffer = new byte[640];

        // Every exit path below releases the recorder, so the microphone is not held after the
        // check.
        AudioRecord audioRecord = null;
        try {
            // 创建AudioRecord对象并开始录音
            audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
            // Creation or start failing, which includes a refused permission on some devices, is
            // caught and reported as false.
            audioRecord.startRecording();
        } catch (Exception e) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            return false;
        }
        // A recorder that never reaches the recording state counts as no permission.
        if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            // 用于读取的 buffer
            int bytesReads = audioRecord.read(buffer, 0, buffer.length);
            // A read of zero or less bytes means no audio data came through; this path is treated
            // as a denied permission.
            if (bytesReads <= 0) {
                if (audioRecord != null) {
                    audioRecord.stop();
                    audioRecord.release();
                }
                Log.e("error", "没有获取到录音数据，无录音权限");
                return false;
            }
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
            }
            return true;
        } else {
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
            }
            return false;
        }
    }


    /**
     * Double-checked lazy creation; both getters lock on LoadOption.class, so their first builds
     * never run at the same time. The result is a circular image with a one-pixel white border, a
     * white placeholder shape, and disk and memory caching.
     */
    public static LoadOption getLoadOption() {

        if (loadOption == null) {
            synchronized (LoadOption.class) {
                if (loadOption == null) {
                    loadOption = new LoadOption();
                    loadOption.setIsCircle(true);
                    loadOption.setBorderWidth(1);
                    loadOption.setBorderColor(R.color.white);
                    loadOption.setErrorResId(R.drawable.shape_circlere_white);
                    loadOption.setLoadingResId(R.drawable.shape_circlere_white);
                    loadOption.setIsShowTransition(true);
                    loadOption.setIsUseDiskCache(true);
                    loadOption.setIsUseMemoryCache(true);
                }
            }
        }

        return loadOption;
    }

    /**
     * Rounded corners of radius 20 instead of a circle, with transparent placeholders. Like
     * getLoadOption, it returns one shared instance.
     */
    public static LoadOption getLoadOptionNew() {

        if (loadOptionNew == null) {
            synchronized (LoadOption.class) {
                if (loadOptionNew == null) {
                    loadOptionNew = new LoadOption();
                    loadOptionNew.setIsCircle(false);
                    loadOptionNew.setRoundRadius(20);
                    loadOptionNew.setErrorResId(R.color.transparent);
                    loadOptionNew.setLoadingResId(R.color.transparent);
                    loadOptionNew.setIsShowTransition(true);
                    loadOptionNew.setIsUseDiskCache(true);
                    loadOptionNew.setIsUseMemoryCache(true);
                }
            }
        }

        return loadOptionNew;
    }

    /**
     * Below API 19 nothing happens. From 19, the content view is padded by the status bar height
     * so the layout starts below the bar.
     */
    public static void addStatusViewWithColor(Activity activity, @ColorInt int color) {
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            //为状态栏留出空间
            contentView.setPadding(0, UIUtil.getStatusBarHeight(), 0, 0);
            // API 21 and above can colour the status bar directly; 19 and 20 need the added view
            // below.
            if (Build.VERSION.SDK_INT >= 21) {
                activity.getWindow().setStatusBarColor(color);
            } else {
                // On 19 and 20 a bar-height view is added to the decor view on each call, so
                // repeated calls stack more views.
                ViewGroup contentLayout = (ViewGroup) activity.getWindow().getDecorView();
                View statusBarView = new View(activity);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.getStatusBarHeight());
                statusBarView.setBackgroundColor(color);
                contentLayout.addView(statusBarView, params);
            }
        }
    }

    /**
     * A new formatter is made per call with the default locale, so no instance is shared between
     * threads.
     */
    public static String getDateFormatByNow() {// 线程安全
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        return sdf.format(date);
    }

    /**
     * Same pattern as getDateFormatByNow, applied to a millisecond timestamp.
     */
    public static String getDateFormat(long date) {// 线程安全
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        return sdf.format(date);
    }

    /**
     * sdate must start in yyyy-MM-dd form; a parse failure is printed and gives false.
     */
    public static boolean isToday(String sdate) {
        boolean b = false;
        try {
            Calendar today = Calendar.getInstance();
            today.setTime(new Date(System.currentTimeMillis()));
            Calendar time = Calendar.getInstance();
            time.setTime(getDateFormat().parse(sdate)); // sdate是个String类型的时间
            // 同一年内比较一年中的第几天
            if (time.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                // Days are compared only when the years match, so the same day of year in another
                // year never counts.
                int days = time.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
                if (days == 0) {
                    b = true;
                }
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Because the years must match, an input from the last day of the previous year returns false
     * on the first day of a new year.
     */
    public static boolean isYesterday(String sdate) {
        boolean b = false;
        try {
            Calendar today = Calendar.getInstance();
            today.setTime(new Date(System.currentTimeMillis()));
            Calendar time = Calendar.getInstance();
            time.setTime(getDateFormat().parse(sdate)); // sdate是个String类型的时间
            // 同一年内比较一年中的第几天
            if (time.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                // -1 means the parsed day is exactly one day before today within the same year.
                int days = time.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
                if (days == -1) {
                    b = true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Returns 0 when the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns an empty string when the package cannot be found.
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * One SimpleDateFormat per thread, created on that thread's first call and reused afterwards,
     * using the yyyy-MM-dd pattern.
     */
    public static SimpleDateFormat getDateFormat() {
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * IM ids are user ids offset by 112233; user 5 becomes 112238. The int cast cuts off sums that
     * exceed the int range.
     */
    public static int getIMId(long userid) {
        return (int) (112233 + userid);
    }

    /**
     * Inverse of getIMId: 112238 gives back 5.
     */
    public static int getUserID(long imid) {
        return (int) (imid - 112233);
    }

    /**
     * Takes the window's drawing cache, crops the view's on-screen rectangle out of it, and writes
     * a PNG. It returns the path, or null on failure.
     */
    public static String saveImage(Activity ctx, View view) {
        String screenshot = "screenshot.png";
        // A fixed file name in the external storage root, so each call overwrites the previous
        // screenshot.
        String filepath = Environment.getExternalStorageDirectory().getPath()
                + File.separator + screenshot;
        View decorView = ctx.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap screenBitmap = decorView.getDrawingCache();
        Rect frame = new Rect();
        ctx.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        FileOutputStream fos = null;
        try {
            // 截取view在整张截屏中的区域
            Bitmap bitmap = Bitmap.createBitmap(screenBitmap, location[0],
                    location[1], view.getWidth(), view.getHeight());
            // The view's screen coordinates are used as offsets into the decor bitmap.
            fos = new FileOutputStream(filepath);
            bitmap
                    .compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "生成预览图片失败：" + e);
            return null;
        } catch (IllegalArgumentException e) {
            // createBitmap throws this when the crop has zero size or falls outside the captured
            // window.
            Log.e(TAG, "width is <= 0, or height is <= 0");
            return null;
        } finally {
            // Runs on every path, so the drawing cache is released even when saving fails.
            decorView.destroyDrawingCache();
        }
        return filepath;
    }

}
