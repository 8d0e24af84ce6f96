/*
 * Checks what happens on join. A banned name, an IP-banned address or a banned account's UUID each
 * keep the player out, and they are checked in that order, while a non-IP ban leaves its address
 * open. A broken profile file must neither stop the ban check nor be rewritten. A first join
 * creates a profile, and a ban that has run out is removed on the next join.
 */
package com.sollera.wsbans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class JoinTest {

    static String uuidOf(String name) {
        // Builds a name-based UUID from "OfflinePlayer:" and the name, so a name always gives the
        // same UUID; joining with Bob's UUID under another name stands for a renamed account.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    @Test
    void bannedNameAddressAndUuidAreKickedAndTheirQuitIsNotAnnounced() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            server.run("join Bob 10.0.0.2", "cmd console ban Bob 1d no by-name",
                    "join Carl 10.0.0.3", "cmd console ban Carl 1d yes by-address");
            String out = server.run("join Bob 10.0.0.9");
            assertTrue(out.contains("[kick Bob] You are banned, Bob.\nReason: by-name"), out);
            // A kicked join announces neither joining nor leaving.
            assertFalse(out.contains("joined the game") || out.contains("left the game"), out);

            out = server.run("join Dave 10.0.0.3");
            assertTrue(out.contains("[kick Dave] You are banned, Dave.\nReason: by-address"), out);
            assertFalse(out.contains("joined the game") || out.contains("left the game"), out);

            // A renamed account keeps its UUID.
            out = server.run("join Robert 10.0.0.8 " + uuidOf("Bob"));
            assertTrue(out.contains("[kick Robert] You are banned, Robert.\nReason: by-name"), out);
            assertFalse(out.contains("joined the game") || out.contains("left the game"), out);
        }
    }

    @Test
    void joinChecksNameThenAddressThenUuidAndOnlyIpBansMatchAddresses() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            server.run("join Bob 10.0.0.2", "cmd console ban Bob 1d no by-name",
                    "join Carl 10.0.0.3", "cmd console ban Carl 1d yes by-address");
            // Bob comes from Carl's IP-banned address, yet the reason is by-name, so the name is
            // checked first.
            assertTrue(server.run("join Bob 10.0.0.3").contains("Reason: by-name"));
            // Zed carries Bob's UUID from Carl's address and gets by-address, so the address is
            // checked before the UUID.
            assertTrue(server.run("join Zed 10.0.0.3 " + uuidOf("Bob")).contains("Reason: by-address"));
            // Bob's ban is no IP ban, so another player on his address gets in.
            String out = server.run("join Eve 10.0.0.2");
            assertFalse(out.contains("[kick Eve]"), out);
            assertTrue(out.contains("[console] Eve joined the game"), out);
        }
    }

    @Test
    void brokenProfileFileNeitherLetsBannedPlayersInNorIsOverwritten() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            server.run("join Bob 10.0.0.2", "cmd console ban Bob 1d no grief");
            Path profiles = ServerHarness.FOLDER.resolve("wsplayer_profiles.json");
            // A profile entry without a UUID makes the profile step fail; the ban checks still run.
            Files.writeString(profiles, "[{\"Name\": \"Old\"}]");
            assertTrue(server.run("join Bob 10.0.0.2").contains("[kick Bob] You are banned"));

            String unreadable = "[{\"Name\": \"Old\", \"uuid\": ";
            Files.writeString(profiles, unreadable);
            assertTrue(server.run("join Eve 10.0.0.3").contains("[console] Eve joined the game"));
            // The unreadable file must stay exactly as written and not be replaced by a fresh
            // list.
            assertEquals(unreadable, Files.readString(profiles));
        }
    }

    @Test
    void firstJoinMakesTheProfileAndAnExpiredBanIsCleared() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            server.run("join Bob 10.0.0.2");
            // A first join creates a profile with num_of_bans 0.
            assertEquals(0, BanTest.profile("Bob").get("num_of_bans").getAsInt());
            server.run("cmd console ban Bob 1s no short");
            // Waiting 1100 ms lets the 1s ban run out.
            Thread.sleep(1100);
            String out = server.run("join Bob 10.0.0.2");
            assertFalse(out.contains("[kick Bob]"), out);
            assertTrue(out.contains("[console] Bob joined the game"), out);
            // The join that finds the ban expired also removes it from the file.
            assertEquals(0, BanTest.bans().size());
            assertTrue(server.run("quit Bob").contains("[console] Bob left the game"));
        }
    }
}
