/*
 * Drives a ServerHarness through scripted joins, commands, menu clicks and closes, then checks
 * both the text it returns and the JSON files the plug-in writes. The helpers read the ban and
 * profile files straight from disk, so the assertions see what was saved. The tests cover banning
 * from the menu and by command, and the ladder that picks a duration from a player's ban count.
 * They also cover per-moderator menu state, cancelling, completion and unbanning.
 */
package com.sollera.wsbans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.Date;

import org.junit.jupiter.api.Test;

class BanTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    static JsonObject bans() throws Exception {
        String json = ServerHarness.file("wsbanned_players.json");
        return json.isBlank() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
    }

    static JsonObject profile(String name) throws Exception {
        // The profile file is a JSON array; the first entry whose Name equals the given name is
        // returned, or null when none does.
        for (var entry : JsonParser.parseString(ServerHarness.file("wsplayer_profiles.json")).getAsJsonArray()) {
            if (entry.getAsJsonObject().get("Name").getAsString().equals(name)) return entry.getAsJsonObject();
        }
        return null;
    }

    static long expiresIn(JsonObject ban) {
        // Gson reads expire_date back into a Date with its default Date handling, and the result
        // is the milliseconds left, so a one-day ban checked right away gives about 86,400,000.
        return new Gson().fromJson(ban.get("expire_date"), Date.class).getTime() - System.currentTimeMillis();
    }

    @Test
    void menuBanWithReasonDurationAndIpBanKicksEveryoneOnTheAddress() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            server.run("join Admin 10.0.0.1", "op Admin", "join Bob 10.0.0.2", "join Eve 10.0.0.2");
            // These clicks are expected to leave Griefing in slot 3 and 1d in slot 4, and slot 12
            // then confirms the ban.
            String out = server.run("cmd Admin ban Bob", "click Admin 3", "click Admin 1", "click Admin 4",
                    "click Admin 1", "click Admin 5");
            assertTrue(out.contains("3: PAPER Griefing"), out);
            assertTrue(out.contains("4: CLOCK 1d"), out);
            out = server.run("click Admin 12");
            assertTrue(out.contains("[kick Bob] You are banned, Bob.\nReason: Griefing\nBy: Admin"), out);
            assertTrue(out.contains("[kick Eve] You are banned, Eve."), out);
            assertFalse(out.contains("[kick Admin]"), out);
            assertTrue(out.contains("[Admin] §c[wsBans] §rYou banned Bob."), out);
            // The console line is expected to show the one-day span as 23 hour(s) 59 minute(s),
            // with no days part.
            assertTrue(out.contains("[console] §c[wsBans] §rBob was banned by Admin for 23 hour(s) 59 minute(s). Reason: Griefing"), out);
            assertTrue(out.contains("[lightning] Bob"), out);
            JsonObject ban = bans().getAsJsonObject("Bob");
            assertTrue(ban.get("ip_ban").getAsBoolean());
            assertEquals("Griefing", ban.get("Reason").getAsString());
            // The expiry may differ from one day by up to 60,000 ms, one minute, to allow for the
            // time the script takes.
            assertTrue(Math.abs(expiresIn(ban) - DAY) < 60_000);
            assertEquals(1, profile("Bob").get("num_of_bans").getAsInt());

            // The next ban through slot 13 takes the ladder's entry for one ban: 7d.
            out = server.run("cmd Admin unban Bob", "join Bob 10.0.0.2", "cmd Admin ban Bob");
            assertTrue(out.contains("13: LIME_STAINED_GLASS_PANE Ban for: 7d"), out);
            out = server.run("click Admin 13");
            assertTrue(out.contains("[kick Bob] You are banned, Bob.\nReason: No Reason"), out);
            assertTrue(Math.abs(expiresIn(bans().getAsJsonObject("Bob")) - 7 * DAY) < 60_000);
            // The second ban raises num_of_bans from 1 to 2.
            assertEquals(2, profile("Bob").get("num_of_bans").getAsInt());
        }
    }

    @Test
    void twoModeratorsKeepTheirOwnMenuChoicesAndClosingDropsTheMenu() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            server.run("join Admin 10.0.0.1", "op Admin", "join Mod 10.0.0.5", "op Mod",
                    "join Bob 10.0.0.2", "join Carl 10.0.0.2", "join Eve 10.0.0.3");
            // Admin's and Mod's clicks are interleaved, so each menu's choices must be kept per
            // moderator.
            server.run("cmd Admin ban Bob", "click Admin 5", "click Admin 4", "click Admin 1",
                    "cmd Mod ban Eve", "click Mod 4", "click Mod 2");
            String out = server.run("click Admin 12");
            // Carl is on Bob's address, so Admin's IP ban kicks him.
            assertTrue(out.contains("[kick Carl] You are banned"), out);
            assertTrue(bans().getAsJsonObject("Bob").get("ip_ban").getAsBoolean());
            assertTrue(Math.abs(expiresIn(bans().getAsJsonObject("Bob")) - DAY) < 60_000);
            server.run("click Mod 12");
            assertFalse(bans().getAsJsonObject("Eve").get("ip_ban").getAsBoolean());
            // Mod's clicks gave Eve a non-IP ban of seven days, untouched by Admin's choices.
            assertTrue(Math.abs(expiresIn(bans().getAsJsonObject("Eve")) - 7 * DAY) < 60_000);

            var admin = server.server.getPlayerExact("Admin");
            server.run("cmd Admin ban Mod");
            // WSban.banguis maps each moderator to their open ban menu; closing the inventory must
            // remove the entry.
            assertTrue(WSban.banguis.containsKey(admin));
            server.run("close Admin");
            assertFalse(WSban.banguis.containsKey(admin));
        }
    }

    @Test
    void cancelAndMenuWithoutDurationBanNobodyOrForGood() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            server.run("join Admin 10.0.0.1", "op Admin", "join Bob 10.0.0.2");
            String out = server.run("cmd Admin ban Bob", "click Admin 14");
            assertFalse(out.contains("[kick"), out);
            assertEquals(0, bans().size());
            // No duration chosen: the ban has no end.
            out = server.run("cmd Admin ban Bob", "click Admin 12");
            assertTrue(out.contains("Expires in: never"), out);
            assertFalse(bans().getAsJsonObject("Bob").has("expire_date"));
        }
    }

    @Test
    void ladderPastItsEndTakesTheLastEntry() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            server.run("join Admin 10.0.0.1", "op Admin");
            // Four console bans, each lifted at once, give Bob four bans on his profile, more than
            // the ladder has entries for.
            for (int i = 0; i < 4; i++) {
                server.run("join Bob 10.0.0.2", "cmd console ban Bob 1d no x", "cmd console unban Bob");
            }
            String out = server.run("join Bob 10.0.0.2", "cmd Admin ban Bob");
            // With the ladder used up, the menu offers its last entry, permanent, and slot 13 then
            // stores a ban with no expire_date.
            assertTrue(out.contains("Ban for: permanent"), out);
            server.run("click Admin 13");
            assertFalse(bans().getAsJsonObject("Bob").has("expire_date"));
        }
    }

    @Test
    void commandBanUsageAndCompletion() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            server.run("join Bob 10.0.0.2");
            String usage = "Usage: /ban <playername> <expire after> <ipban: no/yes> <reason>";
            // The command needs a name, a span, yes or no, and at least one reason word; a missing
            // part or an ip flag such as maybe gives the usage line and writes no ban.
            assertTrue(server.run("cmd console ban Bob 1d").contains(usage));
            assertTrue(server.run("cmd console ban Bob 1d no").contains(usage));
            assertTrue(server.run("cmd console ban Bob 1d maybe grief").contains(usage));
            assertEquals(0, bans().size());

            // An empty ban file reads as no bans.
            Files.writeString(ServerHarness.FOLDER.resolve("wsbanned_players.json"), "");
            // Every word after the ip flag goes into the reason, and 1d12h is read as 36 hours.
            String out = server.run("cmd console ban Bob 1d12h no grief and theft");
            assertTrue(out.contains("[kick Bob] You are banned, Bob.\nReason: grief and theft\nBy: terminal"), out);
            assertTrue(out.contains("Bob was banned by terminal for 1 day(s) 11 hour(s) 59 minute(s)"), out);
            JsonObject ban = bans().getAsJsonObject("Bob");
            assertFalse(ban.get("ip_ban").getAsBoolean());
            // 36 × 60 × 60 × 1000 = 129,600,000 ms, checked to within one minute.
            assertTrue(Math.abs(expiresIn(ban) - 36 * 60 * 60 * 1000L) < 60_000);

            server.run("join Eve 10.0.0.3");
            // Completion offers online names first, then span presets, then yes or no, then
            // reasons, one argument position at a time.
            assertTrue(server.run("tab console ban ").contains("[completions] Eve"));
            assertTrue(server.run("tab console ban Eve ").contains("[completions] 1h, 1d, 7d, 30d, permanent"));
            assertTrue(server.run("tab console ban Eve 1d ").contains("[completions] yes, no"));
            assertTrue(server.run("tab console ban Eve 1d no ").contains("[completions] Cheating, Griefing, Harassment"));
        }
    }

    @Test
    void unbanLiftsTheBan() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            server.run("join Bob 10.0.0.2", "cmd console ban Bob 1d no grief");
            assertTrue(server.run("tab console unban ").contains("[completions] Bob"));
            assertTrue(server.run("cmd console unban Bob").contains("[console] §c[wsBans] §rYou unbanned Bob."));
            assertEquals(0, bans().size());
            assertTrue(server.run("join Bob 10.0.0.2").contains("[console] Bob joined the game"));
            // A second unban of the same name gets the not-banned message.
            assertTrue(server.run("cmd console unban Bob").contains("[console] §c[wsBans] §rBob is not banned."));
        }
    }
}
