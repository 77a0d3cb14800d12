// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): a group on the in-process server.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Unlike the SDK's EMGroup, name, owner and members have no public getters here.
 */
public class EMGroup {
    private final String groupId;
    final String groupName;
    final String description;
    final String owner;
    final List<String> members;
    final String extension;

    EMGroup(String groupId, String groupName, String description, String owner, Collection<String> members,
            String extension) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.members = new ArrayList<>(members);
        this.extension = extension;
    }

    public String getGroupId() {
        return groupId;
    }
}
