package com.tencent.imsdk;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Changes the logged-in user's profile. */
    public void modifyProfile(ModifyUserProfileParam param, TIMCallBack cb) {
        ImServer.answer(cb, () -> ImServer.get().modifyProfile(ImServer.me(), param.nickname, param.faceUrl, param.gender));
    }

    /**
     * Only nickname, face and gender are passed on; the SDK's param also takes others, such as a
     * signature.
     */
    public static class ModifyUserProfileParam {
        String nickname;
        String faceUrl;
        TIMFriendGenderType gender;

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public void setGender(TIMFriendGenderType gender) {
            this.gender = gender;
        }
    }
}
