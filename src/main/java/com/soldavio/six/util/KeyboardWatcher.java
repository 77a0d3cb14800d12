package com.soldavio.six.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard of an activity opens or closes, from the height the window loses
 * at the bottom. A loss of more than a quarter of the screen counts as an open keyboard.
 */
public class KeyboardWatcher {

    public interface KeyboardHeightListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    public static void bind(Activity activity, final KeyboardHeightListener listener) {
        final View decor = activity.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Last state reported. Callbacks fire only when the open state flips, not on every
            // layout pass.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int screenHeight = decor.getRootView().getHeight();
                // Height cut off below the visible frame. For example, a 1920 screen with the
                // visible bottom at 1100 gives 820, which is above 480, so the keyboard counts as
                // open.
                int height = screenHeight - visible.bottom;
                boolean open = height > screenHeight / 4;
                if (open != shown) {
                    shown = open;
                    if (open) {
                        listener.onKeyboardShow(height);
                    } else {
                        listener.onKeyboardHide(height);
                    }
                }
            }
        });
    }
}
