/*
 * Holds app-wide settings as fixed constants next to mutable static fields such as userSig, room
 * data and balances, which any class can overwrite directly without synchronization.
 */
package com.midator.music.client;

import android.os.Environment;

import com.midator.music.client.result.UserSig;
import com.midator.music.data.EnterRoom;

import java.io.File;

public class Constants {
    //app的根目录
    public static final String APP_ROOT_PATH = Environment.getExternalStorageDirectory() + File.separator + "midator" + File.separator ;
    public static final String BaseUrl = "http://room.app.example" ;
    public static final int TIM_APP_KEY = 0 ;
    public static final String  NET_ERROR = "请求失败" ;
    public static UserSig userSig;
    /**
     * 请求码：成功
     */
    public static final int REQUEST_CODE_SUCCESS = 100 ;
    public static EnterRoom.DataBean mData ;
    public static int mPosition ;
    /**
     * Both balances are set to 1000 whenever the class is loaded.
     */
    public static int goldNum = 1000;
    public static int diamondNum = 1000;
    public static String THIRD_TYPE_LOGIN = "self";
    public static EnterRoom mDataList ;
}
