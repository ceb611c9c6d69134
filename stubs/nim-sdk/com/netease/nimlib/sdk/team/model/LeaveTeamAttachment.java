// Stand-in for NetEase NIM SDK's LeaveTeamAttachment: a team notification that an account left.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

public class LeaveTeamAttachment extends NotificationAttachment {

    @Override
    public String toJson(boolean send) {
        return "{}";
    }
}
