/*
 * Pairs the feedback view, which adds a loading toggle to StringCallback, with a presenter that
 * submits text.
 */
package com.soldavio.six.ui.activity.setting.feedBack

import com.soldavio.six.ui.base.StringCallback

interface FeedBackContract{
    interface View2:StringCallback{
        fun showLoading(isLoading:Boolean)
    }
    interface Presenter{
        fun submitFeedback(content: String)
    }
}
