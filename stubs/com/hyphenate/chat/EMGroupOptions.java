// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): settings of a new group.
package com.hyphenate.chat;

public class EMGroupOptions {
    public int maxUsers = 200;
    public EMGroupManager.EMGroupStyle style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    public String extField;
}
