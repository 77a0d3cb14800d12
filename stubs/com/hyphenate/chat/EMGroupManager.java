// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): groups. The app loads them at login (they
// are held here, on the in-process server, so there is nothing to load) and creates them (CreatGroupActivity).
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePrivateMemberCanInvite, EMGroupStylePublicJoinNeedApproval,
        EMGroupStylePublicOpenJoin
    }

    final Map<String, EMGroup> groups = new LinkedHashMap<>();

    /** A new group owned by the logged-in account, with it and the given members in it. */
    public synchronized EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
                                            EMGroupOptions option) throws HyphenateException {
        String owner = EMClient.getInstance().getCurrentUser();
        if (owner == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        if (groupName == null || groupName.isEmpty()) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "group name is empty");
        }
        Set<String> members = new LinkedHashSet<>();
        members.add(owner);
        for (String member : allMembers) {
            members.add(member);
        }
        if (members.size() > option.maxUsers) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "more than " + option.maxUsers + " members");
        }
        // option.style and reason are ignored here; in the SDK the style sets who may join or
        // invite.
        EMGroup group = new EMGroup(String.valueOf(1000000000L + groups.size() + 1), groupName, desc, owner, members,
                option.extField);
        groups.put(group.getGroupId(), group);
        return group;
    }

    public void loadAllGroups() {
    }
}
