package com.soldavio.six.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

/**
 * Binds the four switches of MessageSettingActivity to their layout views by id.
 */
public class MessageSettingActivity_ViewBinding implements Unbinder {
    private MessageSettingActivity target;

    @UiThread
    public MessageSettingActivity_ViewBinding(MessageSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageSettingActivity_ViewBinding(MessageSettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
        // Switch.
        target.swMessageNews = Utils.findRequiredViewAsType(source, R.id.sw_message_news, "field 'swMessageNews'", Switch.class);
        target.swMessageDetails = Utils.findRequiredViewAsType(source, R.id.sw_message_details, "field 'swMessageDetails'", Switch.class);
        target.swMessageSound = Utils.findRequiredViewAsType(source, R.id.sw_message_sound, "field 'swMessageSound'", Switch.class);
        target.swMessageVibrate = Utils.findRequiredViewAsType(source, R.id.sw_message_vibrate, "field 'swMessageVibrate'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageSettingActivity target = this.target;
        // A second unbind call throws, because target has already been cleared to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views after unbind.
        target.swMessageNews = null;
        target.swMessageDetails = null;
        target.swMessageSound = null;
        target.swMessageVibrate = null;
    }
}
