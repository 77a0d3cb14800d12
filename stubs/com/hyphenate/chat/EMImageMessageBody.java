// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): an image message; the thumbnail is the image file.
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {
    public EMImageMessageBody(File imageFile) {
        super(imageFile);
    }

    public String thumbnailLocalPath() {
        return localUrl;
    }

    public String getThumbnailUrl() {
        return remoteUrl;
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return downloadStatus;
    }

    @Override
    EMMessageBody delivered() {
        return received(new EMImageMessageBody(new File(localUrl)));
    }
}
