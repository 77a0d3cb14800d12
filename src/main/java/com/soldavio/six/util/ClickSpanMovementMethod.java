/*
 * Turns taps on clickable spans in a TextView into clicks, while keeping a press held as long as a
 * long press from firing a click. On a press it highlights the span's text as a selection and
 * notes the time. On release it calls the span's onClick only if the release comes soon enough.
 * Touches outside a span clear the selection and go to LinkMovementMethod, as do all other
 * actions.
 */
package com.soldavio.six.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class ClickSpanMovementMethod extends LinkMovementMethod {

    /**
     * Created lazily on the first getInstance call and then shared by every TextView that uses it.
     */
    private static ClickSpanMovementMethod instance;
    /**
     * Time in milliseconds of the last ACTION_DOWN on a span, compared on ACTION_UP. Because the
     * instance is shared, all widgets share this value.
     */
    private long lastPressTime = 0;

    public static ClickSpanMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickSpanMovementMethod();
        }

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates: remove the padding, then add the
            // scroll. Example: touch x 100, total left padding 20, scrollX 0, gives layout x 80.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Only spans that cover this character offset are found, and only the first one is
            // used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {

                if (action == MotionEvent.ACTION_UP) {
                    // Example: with a 500 ms timeout, a release 300 ms after the press clicks and
                    // a release 700 ms after does not, yet the event is still consumed.
                    if ((System.currentTimeMillis() - lastPressTime) < ViewConfiguration.getLongPressTimeout()) {
                        link[0].onClick(widget);
                    }

                } else if (action == MotionEvent.ACTION_DOWN) {
                    lastPressTime = System.currentTimeMillis();
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0])
                    );
                }

                // Consuming the event keeps LinkMovementMethod from handling the same touch on a
                // span.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
