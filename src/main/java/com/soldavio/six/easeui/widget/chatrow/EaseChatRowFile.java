package com.soldavio.six.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

/**
 * A row of a message that carries a file (image, gift image): it follows the send and the receive
 * of the attachment and redraws the list when they end.
 */
public abstract class EaseChatRowFile extends EaseChatRow {
    protected TextView percentageView;

    public EaseChatRowFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onUpdateView() {
        // The whole list is redrawn, and this row is rebound through setUpView.
        adapter.notifyDataSetChanged();
    }

    /** Shows the send state of an outgoing message, and redraws once its send ends. */
    protected void handleSendMessage() {
        updateSendState();
        if (percentageView != null) {
            percentageView.setVisibility(message.status() == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
        }
        // A callback is attached only while the send is pending. A message already sent or failed
        // needs none.
        if (message.status() == EMMessage.Status.INPROGRESS || message.status() == EMMessage.Status.CREATE) {
            setMessageReceiveCallback();
        }
    }

    /** Redraws the row when the message's transfer ends. */
    protected void setMessageReceiveCallback() {
        // post() runs each update on the view's UI thread, the only thread allowed to touch views.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // Success and error both just redraw; the rebound row reads the new status.
                post(() -> onUpdateView());
            }

            @Override
            public void onError(int code, String error) {
                post(() -> onUpdateView());
            }

            @Override
            public void onProgress(int progress, String status) {
                if (percentageView != null) {
                    // progress is a percentage: 42 is shown as "42%".
                    post(() -> percentageView.setText(progress + "%"));
                }
            }
        });
    }
}
