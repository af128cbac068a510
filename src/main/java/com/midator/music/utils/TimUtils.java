/*
 * Helpers around the Tencent IM SDK. They push the profile cached in SpUtils to the IM account,
 * change a group's join option or notice, log out, filter incoming messages by room number, and
 * build the JSON envelope for client and group messages. Each SDK call is asynchronous, and its
 * callbacks only log, show a toast or do nothing, so callers get no result back. SpUtils must be
 * initialised before updateUserInfo runs. A message body is built by passing a map from
 * getIMMsgByData to getIMMsgByRoot.
 */
package com.midator.music.utils;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendGenderType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;

import java.util.HashMap;

import org.json.JSONObject;

public class TimUtils {
    private static String TAG = "IMUtils";

    /**
     * 修改业务资料
     */
    public static void updateUserInfo() {
        TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();

        int sex = SpUtils.getInstance().getIntCache(SpUtils.SEX, 0);
        // A cached SEX of 0, which is also the default when nothing is stored, maps to Female; any
        // other value maps to Male.
        param.setGender(sex == 0 ? TIMFriendGenderType.Female : TIMFriendGenderType.Male);
        // Empty strings are sent when no face image or nickname is cached.
        param.setFaceUrl(SpUtils.getInstance().getStringCache(SpUtils.FACE_IMG, ""));
        param.setNickname(SpUtils.getInstance().getStringCache(SpUtils.NICK_NAME, ""));

        TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "modifyProfile failed: " + code + " desc" + desc);
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "modifyProfile succ");
            }
        });
    }

    /**
     * 修改群资料 group
     */
    public static void modifyGroupInfoParam(String groupName) {

        final TIMGroupManagerExt.ModifyGroupInfoParam param = new TIMGroupManagerExt.ModifyGroupInfoParam(groupName);
        // TIM_GROUP_ADD_AUTH sets the group's join option to need approval. The success toast then
        // tells the user the room is full.
        param.setAddOption(TIMGroupAddOpt.TIM_GROUP_ADD_AUTH);
        TIMGroupManagerExt.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "modify group info failed, code:" + code + "|desc:" + desc);
            }

            @Override
            public void onSuccess() {
                ToastUtil.showShort("房间人数已满");
            }
        });
    }

    /**
     * 修改群资料 notify
     */
    public static void modifyGroupInfoByNotify(String groupName) {
        final TIMGroupManagerExt.ModifyGroupInfoParam param = new TIMGroupManagerExt.ModifyGroupInfoParam(groupName);
        param.setNotification("大噶好，我是王子，遇到恶意游戏，低俗评论的家伙，可以点击头像举报，我会封禁他的喔！");
        TIMGroupManagerExt.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "modify group info failed, code:" + code + "|desc:" + desc);
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "modify group info succ");
            }
        });
    }


    /*
     * 是否是本房间的消息
     * @param msgRoomNumber 服务其推送过来的房间号码
     * @param roomNumber 当前房间号码
     **/
    public static boolean isThisRoomMsg(final String msgRoomNumber, final String roomNumber) {
        // An empty message room number counts as a match and returns true, even when there is no
        // current room.
        if (TextUtils.isEmpty(msgRoomNumber)) {
            return true;
        }
        if (!TextUtils.isEmpty(roomNumber)) {
            // A message for a different, non-empty current room shows a debug toast, logs both
            // numbers and returns false.
            if (!TextUtils.equals(msgRoomNumber, roomNumber)) {
                ToastUtil.showByDeBug("非本房间的消息");
                Log.d(TAG, "isThisRoomMsg: " + msgRoomNumber);
                Log.d(TAG, "isThisRoomMsg: " + roomNumber);
                Log.d(TAG, "isThisRoomMsg: 非本房间消息");
                return false;
            }
        }

        // Reached when the numbers are equal or the current room is empty. For example, message
        // "A" with current room "" returns false, and message "A" with room "A" returns true.
        return !TextUtils.isEmpty(roomNumber);
    }

    /**
     * 设置c2g和g2g的消息格式
     */
    public static JSONObject getIMMsgByRoot(int code, HashMap<String, Object> result) {
        //code data msg
        HashMap<String, Object> envelope = new HashMap<>();
        // Produces {"msg": "", "code": code, "data": result}, with result placed under data as
        // given.
        envelope.put("msg", "");

        envelope.put("code", code);
        envelope.put("data", result);

        // JSONObject(Map) wraps the nested HashMap under data as a nested JSONObject.
        return new JSONObject(envelope);
    }

    /**
     * 设置c2g和g2g的消息格式(c2g)
     */
    public static HashMap<String, Object> getIMMsgByData(long userId, String roomId) {
        // userId is stored as a Long, so it becomes a JSON number, while roomId stays a string.
        HashMap<String, Object> data = new HashMap<>();
        // userid,roomnumber
        data.put("userid", userId);
        data.put("roomnumber", roomId);
        return data;
    }

    /**
     * 设置c2g和g2g的消息格式(g2g)
     */
    public static HashMap<String, Object> getIMMsgByData(long userId, String roomId, String faceImg) {
        // Uses the same userid and roomnumber keys as the two-argument version and adds faceImg.
        HashMap<String, Object> data = new HashMap<>();
        // userid,roomnumber,faceImg
        data.put("userid", userId);
        data.put("roomnumber", roomId);
        data.put("faceImg", faceImg);
        return data;
    }

    public static void logout() {
        // A failure is only logged and success does nothing, so no cached SpUtils data is cleared
        // here.
        TIMManager.getInstance().logout(new TIMCallBack() {

            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "logout failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Deprecated
    public static void sendTimC2CMsg(int type) {
    }

    @Deprecated
    public static void sendTimGroupMsg(String msg) {
    }

}
