/*
 * A chat input bar that inflates its layout and forwards user actions to the base class's
 * listener: sending text, picking a gift or image, toggling voice recording and the emoji panel,
 * and tapping the text field. Each of the three constructors runs the same wiring, so any change
 * must be made in all of them. A TextWatcher enables the send button only while the field holds
 * text. Emoji-panel callbacks edit the field in three ways: appending, inserting at the cursor, or
 * dispatching a synthetic delete key.
 */
package com.soldavio.six.easeui.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText

import com.soldavio.six.R
import kotlinx.android.synthetic.main.ease_widget_chat_primary_menu.view.*

class EaseChatPrimaryMenu : EaseChatPrimaryMenuBase, View.OnClickListener{

    // Inflation must come first, because the synthetic view properties used below look up child
    // views inside this layout and would find none before it exists.
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_primary_menu, this)
        tvChatInputSend.setOnClickListener(this)
        etChatInputContent.setOnClickListener(this)
        rbChatInputGift.setOnClickListener(this)
        rbChatInputImage.setOnClickListener(this)
        // The listener is notified on every change, both checking and unchecking, and the recorder
        // is shown only while the button is checked.
        rbChatInputSpeak.setOnCheckedChangeListener { buttonView, isChecked ->
            listener?.onToggleVoiceBtnClicked()
            vrChatInputVoice.visibility = if(isChecked) View.VISIBLE else View.GONE
        }
        // Checking opens the emoji panel; unchecking reports the same event as tapping the text
        // field.
        rbChatInputBrow.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(isChecked) {
                    listener?.onToggleEmojiconClicked()
                } else {
                    listener?.onEditTextClicked()
                }
            }
        })
        etChatInputContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // For example, after onClick clears the field with setText(""), the length becomes
                // 0 and the send button is disabled again.
                tvChatInputSend.isEnabled = (s != null && s!!.length > 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Passes the recorded file path and length straight through to the menu listener.
        vrChatInputVoice.setOnListener(object : VoiceRecorderView.OnViceRecorderListener{
            override fun onVoiceRecordFinish(filePath: String, voiceTimeLength: Int) {
                listener.onVoiceRecordFinish(filePath, voiceTimeLength)
            }
        })

        // The text field starts with focus, so typed input goes there first.
        etChatInputContent.requestFocus()
    }

    // Same setup as the three-argument constructor, for inflation from XML without a style
    // attribute.
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_primary_menu, this)
        tvChatInputSend.setOnClickListener(this)
        etChatInputContent.setOnClickListener(this)
        rbChatInputGift.setOnClickListener(this)
        rbChatInputImage.setOnClickListener(this)
        rbChatInputSpeak.setOnCheckedChangeListener { buttonView, isChecked ->
            listener?.onToggleVoiceBtnClicked()
            vrChatInputVoice.visibility = if(isChecked) View.VISIBLE else View.GONE
        }
        rbChatInputBrow.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(isChecked) {
                    listener?.onToggleEmojiconClicked()
                } else {
                    listener?.onEditTextClicked()
                }
            }
        })
        etChatInputContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tvChatInputSend.isEnabled = (s != null && s!!.length > 0)

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        vrChatInputVoice.setOnListener(object : VoiceRecorderView.OnViceRecorderListener{
            override fun onVoiceRecordFinish(filePath: String, voiceTimeLength: Int) {
                listener.onVoiceRecordFinish(filePath, voiceTimeLength)
            }
        })

        etChatInputContent.requestFocus()
    }

    // Same setup again, for creating the view in code.
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_primary_menu, this)
        tvChatInputSend.setOnClickListener(this)
        etChatInputContent.setOnClickListener(this)
        rbChatInputGift.setOnClickListener(this)
        rbChatInputImage.setOnClickListener(this)
        rbChatInputSpeak.setOnCheckedChangeListener { buttonView, isChecked ->
            listener?.onToggleVoiceBtnClicked()
            vrChatInputVoice.visibility = if(isChecked) View.VISIBLE else View.GONE
        }
        rbChatInputBrow.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(isChecked) {
                    listener?.onToggleEmojiconClicked()
                } else {
                    listener?.onEditTextClicked()
                }
            }
        })
        etChatInputContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tvChatInputSend.isEnabled = (s != null && s!!.length > 0)

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        vrChatInputVoice.setOnListener(object : VoiceRecorderView.OnViceRecorderListener{
            override fun onVoiceRecordFinish(filePath: String, voiceTimeLength: Int) {
                listener.onVoiceRecordFinish(filePath, voiceTimeLength)
            }
        })

        etChatInputContent.requestFocus()
    }

    // Only the four views registered with setOnClickListener(this) reach this method: send, text
    // field, gift and image.
    override fun onClick(view: View) {

        when(view.id) {
            R.id.tvChatInputSend -> {
                // The text is read before the field is cleared, because clearing fires
                // afterTextChanged and empties the field. The listener then receives the captured
                // string.
                var content = etChatInputContent.text.toString()
                etChatInputContent.setText("")
                listener?.onSendBtnClicked(content)
            }
            R.id.rbChatInputGift -> {
                listener?.onChooseGift()
            }
            R.id.rbChatInputImage -> {
                listener?.onClickImg()
            }
            R.id.etChatInputContent -> {
                listener?.onEditTextClicked()
            }
        }

    }

    // append always adds at the end of the text, whatever the cursor position, unlike
    // onTextInsert.
    override fun onEmojiconInputEvent(emojiContent: CharSequence) {
        etChatInputContent.append(emojiContent)
    }

    override fun onEmojiconDeleteEvent() {
        // Nothing is dispatched when the field is empty. Otherwise a single ACTION_DOWN DEL key
        // event is sent, so the field deletes the character before the cursor, as a soft-keyboard
        // backspace would.
        if(!TextUtils.isEmpty(editText!!.text)) {
            var event = KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE)
            etChatInputContent.dispatchKeyEvent(event)
        }
    }

    // The text is inserted at the selection start without replacing any selected text. For
    // example, with "ab|c" and "x", the result is "abx|c".
    override fun onTextInsert(text: CharSequence) {
        var start = editText!!.selectionStart
        editText!!.editableText.insert(start, text)
    }

    // The editText used in the emoji methods is this same content field.
    override fun getEditText(): EditText? {
        return etChatInputContent
    }

    override fun onExtendMenuContainerHide() {
        // Checking -1 clears the group's selection. Any button in the group that was checked then
        // fires its change listener with isChecked false.
        rgChatInputMenu.check(-1)
    }
}
