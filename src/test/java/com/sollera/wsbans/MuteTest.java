/*
 * Drives a ServerHarness through mute menus, mute and unmute commands and chat, and checks the
 * output and muted_players.json on disk. A mute blocks the player's chat and tells them who muted
 * them, why and how long is left, until it expires or is lifted. The menu's ladder button picks a
 * span from the player's mute count, and each admin's menu choices are kept apart.
 */
package com.sollera.wsbans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

class MuteTest {

    static JsonObject mutes() throws Exception {
        // A blank file counts as no mutes, so size() gives 0.
        String json = ServerHarness.file("muted_players.json");
        return json.isBlank() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
    }

    @Test
    void menuMuteBlocksChat() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            server.run("join Admin 10.0.0.1", "op Admin", "join Bob 10.0.0.2");
            String out = server.run("cmd Admin mute Bob", "click Admin 3", "click Admin 0", "click Admin 5", "click Admin 1");
            assertTrue(out.contains("[inventory Admin] Mute GUI: Bob"), out);
            // For a player with no mutes, the ladder button offers 10m.
            assertTrue(out.contains("13: LIME_STAINED_GLASS_PANE Mute for: 10m"), out);
            assertTrue(out.contains("3: PAPER Spam"), out);
            // The clicks are expected to leave Spam in slot 3 and 1h in slot 5, and slot 12 then
            // confirms.
            assertTrue(out.contains("5: CLOCK 1h"), out);
            out = server.run("click Admin 12");
            assertTrue(out.contains("[Admin] §c[wsBans] §rYou muted Bob. Reason: Spam"), out);
            assertTrue(out.contains("[Bob] §c[wsBans] §rYou are muted by Admin since"), out);
            assertEquals("Spam", mutes().getAsJsonObject("Bob").get("Reason").getAsString());
            // The mute raises num_of_mutes on Bob's profile to 1.
            assertEquals(1, BanTest.profile("Bob").get("num_of_mutes").getAsInt());

            out = server.run("chat Bob hello");
            assertTrue(out.contains("[Bob] §c[wsBans] §rYou are muted by Admin since"), out);
            // A 1h mute checked right away shows 59 minute(s) left.
            assertTrue(out.contains("Reason: Spam. Expires in: 59 minute(s)"), out);
            // The blocked message is not broadcast.
            assertFalse(out.contains("Bob: hello"), out);

            // Cancel mutes nobody; the ladder button takes the entry for one mute: 1h.
            server.run("cmd console unmute Bob");
            out = server.run("cmd Admin mute Bob", "click Admin 14", "chat Bob hi");
            assertTrue(out.contains("Bob: hi"), out);
            out = server.run("cmd Admin mute Bob");
            // After one mute, the ladder button offers 1h instead of 10m.
            assertTrue(out.contains("Mute for: 1h"), out);
            server.run("click Admin 13");
            assertTrue(server.run("chat Bob hi").contains("Expires in: 59 minute(s)"));
        }
    }

    @Test
    void twoAdminsKeepTheirOwnMuteChoices() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            server.run("join Admin 10.0.0.1", "op Admin", "join Mod 10.0.0.5", "op Mod",
                    "join Bob 10.0.0.2", "join Eve 10.0.0.3");
            server.run("cmd Admin mute Bob", "click Admin 3", "click Admin 0", "click Admin 5", "click Admin 1");
            // Nothing chosen: no reason, and the mute ends a minute after the menu opened.
            server.run("cmd Mod mute Eve", "click Mod 12");
            assertEquals("No Reason", mutes().getAsJsonObject("Eve").get("Reason").getAsString());
            assertTrue(server.run("chat Eve hi").contains("[Eve] §c[wsBans] §rYou are muted by Mod"));
            // Admin confirms after Mod has used a menu and still gets the Spam reason and the 1h
            // span picked earlier.
            server.run("click Admin 12");
            assertEquals("Spam", mutes().getAsJsonObject("Bob").get("Reason").getAsString());
            assertTrue(server.run("chat Bob hi").contains("Expires in: 59 minute(s)"));
        }
    }

    @Test
    void commandMuteUsageCompletionAndExpiry() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            server.run("join Bob 10.0.0.2");
            // A player who is not online can't be muted by command.
            assertTrue(server.run("cmd console mute Ghost 1h spam").contains("[console] §c[wsBans] §rGhost is not online."));
            String out = server.run("cmd console mute Bob soon spam");
            // A span that can't be read gives the usage line followed by the span text itself, and
            // no mute is written.
            assertTrue(out.contains("Usage: /mute <playername> <expire after> <reason>\n[console] soon"), out);
            assertEquals(0, mutes().size());
            assertTrue(server.run("tab console mute Bob ").contains("[completions] 10m, 1h, 1d, 7d"));
            assertTrue(server.run("tab console mute Bob 1h ").contains("[completions] Spam, Swearing, Advertising"));

            out = server.run("cmd console mute Bob 1s spam in chat");
            // All words after the span form the reason.
            assertTrue(out.contains("[console] §c[wsBans] §rYou muted Bob. Reason: spam in chat"), out);
            assertTrue(out.contains("[Bob] §c[wsBans] §rYou are muted by terminal"), out);
            assertTrue(server.run("chat Bob hi").contains("[Bob] §c[wsBans] §rYou are muted"));
            Thread.sleep(1100);
            // After 1100 ms the 1s mute has run out, so the chat goes through and the mute file is
            // emptied.
            assertTrue(server.run("chat Bob hi again").contains("[console] Bob: hi again"));
            assertEquals(0, mutes().size());
        }
    }

    @Test
    void unmute() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            server.run("join Admin 10.0.0.1", "op Admin", "join Bob 10.0.0.2",
                    "cmd console mute Bob 1h spam", "cmd console mute Admin 1h spam");
            assertTrue(server.run("tab console unmute ").contains("Bob"));
            // An admin can't lift their own mute.
            assertTrue(server.run("cmd Admin unmute Admin").contains("[Admin] §c[wsBans] §rYou can't unmute yourself."));
            assertTrue(server.run("cmd Admin unmute Bob").contains("[Admin] §c[wsBans] §rYou unmuted Bob."));
            assertTrue(server.run("chat Bob hi").contains("[console] Bob: hi"));
            // Unmuting a player who isn't muted gets the not-muted message.
            assertTrue(server.run("cmd Admin unmute Bob").contains("[Admin] §c[wsBans] §rThat player is not muted."));
        }
    }
}
