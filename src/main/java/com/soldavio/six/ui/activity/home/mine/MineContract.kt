/*
 * Declares the view side of the mine screen's contract: the calls that push profile text, gender
 * and VIP flags, album thumbnails, activity items and unread counts into the screen. It also
 * extends StringCallback.
 */
package com.soldavio.six.ui.activity.home.mine

import com.soldavio.six.bean.MineBean
import com.soldavio.six.ui.base.StringCallback

interface MineContract {
    interface MineView : StringCallback {
        fun showAlbumImage(position: Int, imgUrl: String)

        fun showEmptyAlbum()

        fun showNickname(nickName: String)

        fun setGender(sex: Int, gender: String, isVip: Boolean)

        fun showSixId(sixId: String)

        fun showTicketCount(str: String)

        fun showSign(sign: String)

        fun showAvatar(avatarUrl: String)

        fun showActivities(beanList: List<MineBean.ResultBean.ReleaseInfoBean>)

        fun showUnreadCount(count: Int)
    }
}
