// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): a voice message and its length in seconds.
package com.hyphenate.chat;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    EMMessageBody delivered() {
        return received(new EMVoiceMessageBody(new File(localUrl), length));
    }
}
