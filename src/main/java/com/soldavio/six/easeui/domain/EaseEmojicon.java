package com.soldavio.six.easeui.domain;

/**
 * One expression of the emoji menu: a small one is typed into the text as emojiText, a big one is
 * sent as its own message carrying its identityCode.
 */
public class EaseEmojicon {
    public enum Type {NORMAL, BIG_EXPRESSION}

    private final int icon;
    private final String emojiText;
    private final Type type;
    /**
     * The constructors never set name or identityCode, so both stay null until their setters are
     * called.
     */
    private String name;
    private String identityCode;

    /**
     * The two-argument form always makes a NORMAL emojicon.
     */
    public EaseEmojicon(int icon, String emojiText) {
        this(icon, emojiText, Type.NORMAL);
    }

    public EaseEmojicon(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }
}
