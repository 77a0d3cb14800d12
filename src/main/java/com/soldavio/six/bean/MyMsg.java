package com.soldavio.six.bean;

/**
 * The summary a chat conversation keeps in its ext field: a is the barrage reply sent from here, b the
 * last message with the unread count.
 */
public class MyMsg {
    /**
     * Both parts stay null until set.
     */
    private MsgReplayBean a;
    private MsgReplayBean b;

    public MsgReplayBean getA() {
        return a;
    }

    public void setA(MsgReplayBean a) {
        this.a = a;
    }

    public MsgReplayBean getB() {
        return b;
    }

    public void setB(MsgReplayBean b) {
        this.b = b;
    }
}
