package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();

    public static TIMGroupManagerExt getInstance() {
        return INSTANCE;
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        ImServer.answer(cb, () -> ImServer.get().members(groupId));
    }

    /** The owner removes members: one result per user asked for. */
    public void deleteGroupMember(DeleteMemberParam param, TIMValueCallBack<List<TIMGroupMemberResult>> cb) {
        ImServer.answer(cb, () -> {
            // The reason set on the param is not passed on here, whereas the SDK sends it along
            // with the removal.
            List<String> removed = ImServer.get().kick(param.groupId, ImServer.me(), param.members);
            List<TIMGroupMemberResult> results = new ArrayList<>();
            for (String user : param.members) {
                results.add(new TIMGroupMemberResult(user, removed.contains(user) ? 1 : 0));
            }
            return results;
        });
    }

    public void modifyGroupInfo(ModifyGroupInfoParam param, TIMCallBack cb) {
        ImServer.answer(cb, () -> ImServer.get().modifyGroup(param.groupId, ImServer.me(), param.addOption, param.notification));
    }

    public static class DeleteMemberParam {
        final String groupId;
        final List<String> members;
        String reason;

        public DeleteMemberParam(String groupId, List<String> members) {
            this.groupId = groupId;
            this.members = members;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }

    public static class ModifyGroupInfoParam {
        final String groupId;
        TIMGroupAddOpt addOption;
        String notification;

        public ModifyGroupInfoParam(String groupId) {
            this.groupId = groupId;
        }

        public void setAddOption(TIMGroupAddOpt addOption) {
            this.addOption = addOption;
        }

        public void setNotification(String notification) {
            this.notification = notification;
        }
    }
}
