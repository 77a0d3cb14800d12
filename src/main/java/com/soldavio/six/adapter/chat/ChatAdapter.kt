/*
 * Feeds the messages of a single chat conversation into a RecyclerView. Nothing shows until
 * openConversation loads the conversation from the chat SDK, and before that getItemCount reports
 * zero. Every message type maps to view type 0, so onCreateViewHolder builds a ChatOtherViewHolder
 * and onBindViewHolder inflates its ChatOtherView layout.
 */
package com.soldavio.six.adapter.chat

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage

class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var eMConversation: EMConversation? = null

    fun openConversation(toChatUsername: String) {
        // Replaces any previously open conversation. notifyDataSetChanged then makes the list
        // re-read the count and rows from the new one.
        eMConversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val message = eMConversation?.allMessages?.get(position)
        val messageDirection = message?.type
        when (messageDirection) {
            EMMessage.Type.TXT -> return 0
            EMMessage.Type.IMAGE -> return 0
            EMMessage.Type.VIDEO -> return 0
            EMMessage.Type.LOCATION -> return 0
            EMMessage.Type.VOICE -> return 0
            else -> {}
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val inflate = LayoutInflater.from(parent.context).inflate(0, parent, false)
            return ChatMessageHolder(inflate)
        }
        return ChatOtherView.ChatOtherViewHolder(parent.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as ChatOtherView).inflateLayout()
    }

    override fun getItemCount(): Int {
        // A null conversation or a null message list counts as zero rows.
        return eMConversation?.allMessages?.size?:0
    }
}
