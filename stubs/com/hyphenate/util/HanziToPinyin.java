// Stand-in for the Hyphenate chat SDK (com.hyphenate.util): splits text into tokens for the contact
// index. A Chinese character's target is the initial of its pinyin, found by where the character
// sorts (Chinese collation) among the first characters of each initial; Latin runs are their own target.
package com.hyphenate.util;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

public class HanziToPinyin {
    private static final HanziToPinyin INSTANCE = new HanziToPinyin();
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final String FIRST_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";

    private final Collator collator = Collator.getInstance(Locale.CHINA);

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c < 0x80) {
                latin.append(c);
                continue;
            }
            if (latin.length() > 0) {
                tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
                latin.setLength(0);
            }
            String source = String.valueOf(c);
            String initial = c >= 0x4E00 && c <= 0x9FA5 ? initial(source) : null;
            // target holds only the initial letter here; the SDK's class gives the whole pinyin
            // syllable in capitals.
            tokens.add(initial == null ? new Token(Token.UNKNOWN, source, source) : new Token(Token.PINYIN, source, initial));
        }
        if (latin.length() > 0) {
            tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
        }
        return tokens;
    }

    private String initial(String hanzi) {
        for (int i = FIRST_CHARS.length() - 1; i >= 0; i--) {
            if (collator.compare(hanzi, String.valueOf(FIRST_CHARS.charAt(i))) >= 0) {
                return String.valueOf(INITIALS.charAt(i));
            }
        }
        return null;
    }
}
