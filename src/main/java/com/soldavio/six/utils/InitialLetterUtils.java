/*
 * Maps a name to an uppercase index letter from A to Z, or "#", by converting its first character
 * with HanziToPinyin.
 */
package com.soldavio.six.utils;

import android.text.TextUtils;

import com.hyphenate.util.HanziToPinyin;

import java.util.ArrayList;

public class InitialLetterUtils {


    public static String getUserInitialLetter(String realName) {


        class GetInitialLetter {
            String getLetter(String realName) {

                String value = "#";

                // Null or empty names, names starting with a digit, and characters with no pinyin
                // token all map to "#".
                if (TextUtils.isEmpty(realName))
                    return value;

                char letter = realName.toLowerCase().charAt(0);
                if (Character.isDigit(letter)) {
                    return value;
                }
                ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(realName.substring(0, 1));
                if (tokens != null && tokens.size() > 0 && tokens.get(0).target.length() > 0) {
                    HanziToPinyin.Token token = tokens.get(0);

                    value = token.target.substring(0, 1).toUpperCase();
                    char c = value.charAt(0);
                    // A converted letter outside A to Z, such as an accented one, also falls back
                    // to "#".
                    if (c < 'A' || c > 'Z') {
                        value = "#";
                    }
                }
                return value;
            }
        }

        return new GetInitialLetter().getLetter(realName);
    }


}
