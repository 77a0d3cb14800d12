/*
 * Returns the single uppercase letter A to Z under which a name is indexed, or "#" otherwise. Each
 * call builds a fresh IndexResolver, which looks only at the first character: empty text and a
 * leading digit give "#", and any other character is converted with HanziToPinyin.
 */
package com.soldavio.six.util;

import android.text.TextUtils;

import com.hyphenate.util.HanziToPinyin;

import java.util.ArrayList;

public class ContactIndexer {

    public static String getIndexLetter(String text) {
        return new IndexResolver().resolve(text);
    }

    static class IndexResolver {
        String resolve(String text) {
            if (TextUtils.isEmpty(text)) {
                return "#";
            }

            if (Character.isDigit(text.toLowerCase().charAt(0))) {
                return "#";
            }

            String source = text.substring(0, 1);
            ArrayList<HanziToPinyin.Token> result = HanziToPinyin.getInstance().get(source);
            if (result != null && result.size() > 0 && result.get(0).target.length() > 0) {
                String letter = result.get(0).target.substring(0, 1).toUpperCase();
                char letterIndex = letter.charAt(0);
                // Pinyin that begins with something other than a Latin letter, such as a symbol,
                // also falls into "#".
                if (letterIndex < 'A' || letterIndex > 'Z') {
                    return "#";
                } else {
                    return letter;
                }
            } else {
                return "#";
            }
        }
    }
}
