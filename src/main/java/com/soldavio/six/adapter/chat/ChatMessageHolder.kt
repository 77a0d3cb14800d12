/*
 * Plain view holder that wraps the given item view and adds no bindings.
 */
package com.soldavio.six.adapter.chat

import android.support.v7.widget.RecyclerView
import android.view.View

class ChatMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
