package com.soldavio.six.rules;

import com.soldavio.six.JobTest;
import com.soldavio.six.bean.daoentity.FriendNexusEntity;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.util.SharedPrefsUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** LocalDataManager's rules over the greenDAO tables (Robolectric's SQLite): every list belongs to the signed-in uid. */
public class LocalDataRulesTest extends JobTest {

    /** Signs the device in as uid, the way login and logout leave the store. */
    private static LocalDataManager as(String uid) {
        if (uid == null) SharedPrefsUtils.removeValue(app(), "user_id");
        else SharedPrefsUtils.putValue(app(), "user_id", uid);
        LocalDataManager db = LocalDataManager.getInstance(app());
        db.resetLoginUid();
        return db;
    }

    private static List<String> phones(List<FriendNexusEntity> rows) {
        List<String> out = new ArrayList<>();
        for (FriendNexusEntity e : rows) out.add(e.getPhone());
        java.util.Collections.sort(out);
        return out;
    }

    @Test
    public void friendRelationsFollowTheLoginUidAndRequestState() {
        LocalDataManager db = as("rulesFriendA");
        db.saveFriendNexus("13900000001", "hello", 0, 166);
        db.saveFriendNexus("13900000002", "", 0, 168);
        db.saveFriendNexus("13900000003", "", 0, 2576);
        db.saveFriendNexus("13900000004", "", 161, 0);
        assertEquals(java.util.Arrays.asList("13900000001", "13900000002", "13900000003"), phones(db.getPendingFriendRequests()));
        assertEquals(java.util.Arrays.asList("13900000001"), phones(db.getFriendNexusByRequest(166)));
        assertTrue(db.getFriendNexusByRequest(0).isEmpty());

        // accepting updates the one row: an empty message and request 0 keep what was there
        db.saveFriendNexus("13900000001", "", 161, 0);
        FriendNexusEntity row = db.getFriendNexus("13900000001");
        assertEquals(161, row.getNexus());
        assertEquals(166, row.getRequest());
        assertEquals("hello", row.getMsg());

        // a remark shows only for a friend (nexus 161)
        db.saveFriendRemark("13900000001", "Bob");
        db.saveFriendRemark("13900000002", "Stranger");
        db.saveFriendRemark("13900000009", "Later");
        assertEquals("Bob", db.getRemark("13900000001"));
        assertEquals("", db.getRemark("13900000002"));
        assertEquals("", db.getRemark("13900000009"));
        db.saveFriendNexusWithMsg("13900000009", "", 161, 0, "Now");
        assertEquals("Now", db.getRemark("13900000009"));

        db = as("rulesFriendB");
        assertTrue(db.getPendingFriendRequests().isEmpty());
        assertNull(db.getFriendNexus("13900000001"));
        assertEquals("", db.getRemark("13900000001"));

        db = as(null); // signed out: nothing is written or found
        db.saveFriendNexus("13900000005", "x", 0, 166);
        assertTrue(db.getFriendNexusByRequest(166).isEmpty());
        assertNull(as("rulesFriendA").getFriendNexus("13900000005"));
    }

    @Test
    public void stickTopListKeepsPinOrderAndRemovesOnlyThePhoneGiven() {
        LocalDataManager db = as("rulesTopA");
        assertNull(db.getStickTop());
        db.addStickTop("13900000011");
        db.addStickTop("13900000012");
        db.addStickTop("13900000013");
        db.addStickTop("13900000012");
        assertEquals("13900000011,13900000012,13900000013", db.getStickTop().getTopListStr());
        db.removeStickTop("13900000012");
        assertEquals("13900000011,13900000013", db.getStickTop().getTopListStr());
        // deleting a conversation that was never pinned leaves the pins alone
        db.removeStickTop("13900000019");
        assertEquals("13900000011,13900000013", db.getStickTop().getTopListStr());
        db.removeStickTop("13900000011");
        assertEquals("13900000013", db.getStickTop().getTopListStr());
        db.removeStickTop("13900000013");
        assertEquals("", db.getStickTop().getTopListStr());
        db.addStickTop("13900000014");
        db.addStickTop("1390000001"); // an id inside a pinned one is pinned too
        assertEquals("13900000014,1390000001", db.getStickTop().getTopListStr());
        assertNull(as("rulesTopB").getStickTop());
    }

    @Test
    public void giftStatusExpiresAfterThreeDaysAndSigningDeletesOlderGifts() {
        LocalDataManager db = as("rulesGiftA");
        long nowMs = System.currentTimeMillis();
        db.saveGift("13900000021", "rulesM1", "isNotExpired", false, nowMs);                 // ms are kept as seconds
        db.saveGift("13900000021", "rulesM2", "isNotExpired", false, nowMs - 4L * 86400_000); // four days old, in ms
        db.saveGift("13900000021", "rulesM3", "isNotExpired", true, nowMs / 1000 - 100);     // sent, in seconds
        assertEquals(0, db.getGiftStatus("rulesM1"));
        assertEquals(2, db.getGiftStatus("rulesM2"));
        assertEquals(1, db.getGiftStatus("rulesUnknown"));
        assertTrue(db.hasUnsignedGift());
        assertEquals(1, as("rulesGiftB").getGiftStatus("rulesM1"));
        assertFalse(LocalDataManager.getInstance(app()).hasUnsignedGift());

        db = as("rulesGiftA");
        db.saveGift("13900000021", "rulesM1", "isNotExpired", false, nowMs); // delivered again: still one row
        assertEquals(0, db.getGiftStatus("rulesM1"));
        // the receiver signs (time in ms or s): their received gifts from before it go, the expired one stays
        db.deleteGifts("13900000021", nowMs + 1000, false);
        assertEquals(1, db.getGiftStatus("rulesM1"));
        assertEquals(2, db.getGiftStatus("rulesM2"));
        assertFalse(db.hasUnsignedGift());

        // the sender hears of the signing: their sent gifts to that phone from before it go
        db.saveGift("13900000021", "rulesM4", "isNotExpired", true, nowMs / 1000 + 100);
        db.saveGift("13900000022", "rulesM5", "isNotExpired", true, nowMs / 1000 - 100);
        db.deleteGifts("13900000021", nowMs / 1000, true);
        assertEquals(1, db.getGiftStatus("rulesM3"));
        assertEquals(0, db.getGiftStatus("rulesM4"));
        assertEquals(0, db.getGiftStatus("rulesM5"));
    }
}
