/*
 * Previews at most three leave-message replies as name and comment pairs; every item must be a
 * ReplyListBean.
 */
package com.soldavio.six.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldavio.six.R
import com.soldavio.six.bean.TogetherDetailsBean

class TogetherLeaveMsgAdapter(data: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.layout_together_leave_msg_item, data) {
    override fun convert(holder: BaseViewHolder, o: Any) {
        bindItem(holder, o as TogetherDetailsBean.ResultBean.ReplyListBean)
    }

    override fun getItemCount(): Int {
        return if (super.getItemCount() <= 3)
            super.getItemCount()
        else 3
    }

    protected fun bindItem(holder: BaseViewHolder?, bean: TogetherDetailsBean.ResultBean.ReplyListBean?) {
        // The content starts with a full-width colon so it reads on after the name; a null comment
        // shows as null.
        holder?.setText(R.id.tvLeaveMsgName, bean?.nickname)?.setText(R.id.tvLeaveMsgContent, "：" + bean?.comment_content)
    }

}
