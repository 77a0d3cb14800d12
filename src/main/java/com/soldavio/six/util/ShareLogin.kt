/*
 * Starts a login through the ShareSDK platform named by name. It first drops any still-valid
 * authorization, so showUser runs against a fresh one and reports to the given listener.
 */
package com.soldavio.six.util

import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK

/**
 * 第三方分享登陆
 */

class ShareLogin {

    fun loginPlatform(name: String, mPlatformActionListener: PlatformActionListener) {
        val wechat = ShareSDK.getPlatform(name)
        if (wechat.isAuthValid()) {
            wechat.removeAccount(true)
        }
        wechat.setPlatformActionListener(mPlatformActionListener)
        wechat.showUser(null)
    }

}
