/*
 * LinearLayout whose content comes from a layout resource only when inflateLayout runs. That call
 * attaches the inflated children to this view and sets full width with wrap-content height. The
 * nested holder creates a new instance as its item view.
 */
package com.soldavio.six.adapter.chat

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.soldavio.six.R

class ChatOtherView(context: Context) : LinearLayout(context) {

    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_chat_oather, this, true)
        val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        this.layoutParams = lp
    }

    class ChatOtherViewHolder(context: Context) : RecyclerView.ViewHolder(ChatOtherView(context))
}
