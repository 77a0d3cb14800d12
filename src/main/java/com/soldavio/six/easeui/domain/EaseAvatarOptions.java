package com.soldavio.six.easeui.domain;

/**
 * How avatars are drawn: shape 1 is round, anything else square.
 */
public class EaseAvatarOptions {
    /**
     * 1 means round; 0, the default, and every other value mean square.
     */
    private int avatarShape;

    public int getAvatarShape() {
        return avatarShape;
    }

    public void setAvatarShape(int avatarShape) {
        this.avatarShape = avatarShape;
    }
}
