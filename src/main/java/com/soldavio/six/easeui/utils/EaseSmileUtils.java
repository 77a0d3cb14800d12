/*
 * Turns plain text into styled text by laying an image span over each occurrence of every
 * expression text that the app's provider maps to a drawable.
 */
package com.soldavio.six.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.soldavio.six.easeui.EaseUI;

import java.util.Map;

public class EaseSmileUtils {
    /** The text, with each expression text of the app's mapping shown as its image. */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        // Null text becomes an empty result. With no provider or no mapping, the text comes back
        // unstyled.
        Spannable spannable = new SpannableString(text == null ? "" : text);
        EaseUI.EaseEmojiconInfoProvider provider = EaseUI.getInstance().getEmojiconInfoProvider();
        Map<String, Object> mapping = provider == null ? null : provider.getTextEmojiconMapping();
        if (mapping == null) {
            return spannable;
        }
        String plain = spannable.toString();
        for (Map.Entry<String, Object> entry : mapping.entrySet()) {
            // Entries whose value is not an Integer resource id are skipped. Empty keys are
            // skipped too, since they would match at every index.
            if (!(entry.getValue() instanceof Integer) || entry.getKey().isEmpty()) {
                continue;
            }
            // The search resumes one past each hit, so overlapping hits each get a span. For
            // example, key "::" in ":::" spans 0-2 and 1-3.
            for (int i = plain.indexOf(entry.getKey()); i >= 0; i = plain.indexOf(entry.getKey(), i + 1)) {
                spannable.setSpan(new ImageSpan(context, (Integer) entry.getValue()), i, i + entry.getKey().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
