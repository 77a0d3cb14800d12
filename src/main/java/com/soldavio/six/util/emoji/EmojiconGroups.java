package com.soldavio.six.util.emoji;

import com.soldavio.six.easeui.domain.EaseEmojicon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The expressions of the chat input menu: emoji characters typed into the message text, each
 * with an identity code "em1001", "em1002", ... by which a message can name it.
 */
public class EmojiconGroups {
    private static final String[] EMOJI = {
            "😀", "😁", "😂", "😊", "😍", "😘", "😜",
            "😎", "😏", "😢", "😭", "😡", "😱", "😴",
            "👍", "👏", "🙏", "💪", "❤", "🌹", "🎉"};
    /**
     * Built once when the class loads. The list is filled in the constructor and not changed
     * afterwards.
     */
    private static final EmojiconGroups INSTANCE = new EmojiconGroups();

    private final List<EaseEmojicon> emojicons = new ArrayList<>();

    private EmojiconGroups() {
        for (int i = 0; i < EMOJI.length; i++) {
            EaseEmojicon emojicon = new EaseEmojicon(0, EMOJI[i]);
            emojicon.setName(EMOJI[i]);
            // Codes follow array order: index 0 is em1001 and index 20 is em1021. Inserting or
            // reordering entries changes which emoji an existing code names.
            emojicon.setIdentityCode("em" + (1001 + i));
            emojicons.add(emojicon);
        }
    }

    public static EmojiconGroups getInstance() {
        return INSTANCE;
    }

    public List<EaseEmojicon> getEmojiconList() {
        // Read-only view, so callers cannot change the shared list.
        return Collections.unmodifiableList(emojicons);
    }

    /**
     * The group to add to an EaseEmojiconMenu.
     */
    public static List<EaseEmojicon> getGroupData() {
        return INSTANCE.getEmojiconList();
    }
}
