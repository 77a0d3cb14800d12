// Stand-in for Pgyer's UpdateManagerListener.
package com.pgyersdk.update;

public abstract class UpdateManagerListener {
    public abstract void onNoUpdateAvailable();

    public abstract void onUpdateAvailable(String result);
}
