// Stand-in for FRDialog (not served here): its Material builder makes a real AlertDialog with a
// title, a message and two buttons; a button closes it only when its listener returns true.
// Only the members this project calls.
package cn.jake.share.frdialog.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import cn.jake.share.frdialog.interfaces.FRDialogClickListener;

public class FRDialog {
    private final AlertDialog dialog;
    private final FRDialogClickListener positive, negative;

    private FRDialog(MDBuilder builder) {
        dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.message)
                .setPositiveButton(builder.positiveText, null)
                .setNegativeButton(builder.negativeText, null)
                .create();
        positive = builder.positiveListener;
        negative = builder.negativeListener;
    }

    public void show() {
        dialog.show();
        bind(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positive);
        bind(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negative);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void bind(View button, final FRDialogClickListener listener) {
        if (button == null) return;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null || listener.onDialogClick(v)) dialog.dismiss();
            }
        });
    }

    public static class MDBuilder {
        private final Context context;
        private CharSequence title, message, positiveText, negativeText;
        private FRDialogClickListener positiveListener, negativeListener;

        public MDBuilder(Context context) {
            this.context = context;
        }

        public MDBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public MDBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public MDBuilder setPositiveContentAndListener(CharSequence text, FRDialogClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public MDBuilder setNegativeContentAndListener(CharSequence text, FRDialogClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public FRDialog create() {
            return new FRDialog(this);
        }
    }
}
