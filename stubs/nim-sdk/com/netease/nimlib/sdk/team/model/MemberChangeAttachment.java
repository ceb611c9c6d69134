// Stand-in for NetEase NIM SDK's MemberChangeAttachment: a team notification that accounts joined.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class MemberChangeAttachment extends NotificationAttachment {

    private final ArrayList<String> targets;

    public MemberChangeAttachment(List<String> targets) {
        this.targets = new ArrayList<>(targets);
    }

    public ArrayList<String> getTargets() {
        return targets;
    }

    @Override
    public String toJson(boolean send) {
        return new JSONArray(targets).toString();
    }
}
