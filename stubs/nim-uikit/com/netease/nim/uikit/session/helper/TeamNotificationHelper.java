// Stand-in for NetEase NIM UIKit's TeamNotificationHelper: the line shown for a team notification.
package com.netease.nim.uikit.session.helper;

import android.text.TextUtils;

import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.team.model.LeaveTeamAttachment;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

import java.util.ArrayList;
import java.util.List;

public class TeamNotificationHelper {

    public static String getTeamNotificationText(String teamId, String fromAccount, NotificationAttachment attachment) {
        if (attachment instanceof MemberChangeAttachment) {
            List<String> names = new ArrayList<>();
            for (String account : ((MemberChangeAttachment) attachment).getTargets()) {
                names.add(UserInfoHelper.getUserDisplayName(account));
            }
            return TextUtils.join("、", names) + " 加入了群";
        }
        if (attachment instanceof LeaveTeamAttachment) {
            return UserInfoHelper.getUserDisplayName(fromAccount) + " 离开了群";
        }
        // Other notifications get this fixed label in this stub, unlike the kit, which words each
        // kind of team notification, such as a kick, a dismissal or an update.
        return "[群通知]";
    }
}
