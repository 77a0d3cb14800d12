// Stand-in for the Aliyun AliVC player's AliVcMediaPlayer: there is no player engine to set up.
package com.alivc.player;

import android.content.Context;

public class AliVcMediaPlayer {
    public static void init(Context context) {
    }
}
