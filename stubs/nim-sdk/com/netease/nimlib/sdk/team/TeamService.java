// Stand-in for NetEase NIM SDK's TeamService: teams of this device. A team exists once an account
// joins it; there is no owner to approve, so joining succeeds for the logged-in account.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.standin.LocalFuture;
import com.netease.nimlib.sdk.standin.LocalIm;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class TeamService {

    public InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        String account = LocalIm.get().account();
        if (account == null) {
            return LocalFuture.exception(new IllegalStateException("IM: not logged in"));
        }
        LocalIm.get().addMember(teamId, account);
        return LocalFuture.success(new Team(teamId));
    }

    public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        LocalIm.get().setTeamNotify(teamId, notifyType);
        return LocalFuture.success(null);
    }

    /** The member, or null when account is not in the team. */
    public TeamMember queryTeamMemberBlock(String teamId, String account) {
        return LocalIm.get().member(teamId, account);
    }
}
