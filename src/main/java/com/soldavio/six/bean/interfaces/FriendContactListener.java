package com.soldavio.six.bean.interfaces;

/**
 * Told when the friend relations stored locally have changed.
 */
public interface FriendContactListener {
    /**
     * Carries no details of what changed, so a listener has to read the stored relations again.
     */
    void nexusChange();
}
