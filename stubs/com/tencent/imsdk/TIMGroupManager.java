package com.tencent.imsdk;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Answers the id of the new group. */
    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> cb) {
        ImServer.answer(cb, () -> ImServer.get().createGroup(ImServer.me(), param));
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        // reason is ignored here: approval groups refuse outright, while the real service passes
        // the reason to the owner with the join application.
        ImServer.answer(cb, () -> ImServer.get().join(groupId, ImServer.me()));
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        ImServer.answer(cb, () -> ImServer.get().quit(groupId, ImServer.me()));
    }

    public void deleteGroup(String groupId, TIMCallBack cb) {
        ImServer.answer(cb, () -> ImServer.get().delete(groupId, ImServer.me()));
    }

    public static class CreateGroupParam {
        final String type;
        final String name;
        String groupId;
        String introduction;
        String notification;
        TIMGroupAddOpt addOption;

        public CreateGroupParam(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setNotification(String notification) {
            this.notification = notification;
        }

        public void setAddOption(TIMGroupAddOpt addOption) {
            this.addOption = addOption;
        }
    }
}
