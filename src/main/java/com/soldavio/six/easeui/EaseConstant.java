package com.soldavio.six.easeui;

/**
 * Keys of the chat kit. The chat screen takes its peer and chat type from the arguments under the
 * same keys the app's launch intents use ("id", "chatType").
 */
public class EaseConstant {
    /**
     * Must stay equal to the keys the app's launch intents use, or the chat screen receives no
     * peer or chat type.
     */
    public static final String EXTRA_USER_ID = "id";
    public static final String EXTRA_CHAT_TYPE = "chatType";

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
}
