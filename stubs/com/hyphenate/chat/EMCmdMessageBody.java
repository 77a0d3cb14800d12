// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): a command message (not stored, not shown).
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    EMMessageBody delivered() {
        return this;
    }
}
