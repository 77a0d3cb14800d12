// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): client options the stand-in acts on.
package com.hyphenate.chat;

public class EMOptions {
    private boolean acceptInvitationAlways = true;

    /** When true, an invitation is accepted at once instead of waiting at the invited account. */
    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public boolean getAcceptInvitationAlways() {
        return acceptInvitationAlways;
    }
}
