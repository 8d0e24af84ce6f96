/*
 * Checks the report, warn, kick and getprofile commands with the default config. Each test starts
 * a fresh server through ServerHarness and feeds it console lines. It then checks the printed
 * output, and the counters in the player profiles through BanTest.profile. Reports have a
 * five-second cooldown per sender, and reports and warnings are listed per player together with
 * the date and who filed them. The profile menu shows the counters, and clicks and drags in the
 * plug-in's menus are cancelled.
 */
package com.sollera.wsbans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

class ReportWarnKickTest {
    /**
     * The same yyyy-MM-dd form the report and warning lists print after each entry.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Test
    void reportsAreKeptPerPlayerWithACooldown() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            server.run("join Alice 10.0.0.1", "op Alice", "join Bob 10.0.0.2", "join Carl 10.0.0.3");
            assertTrue(server.run("cmd Alice report Bob").contains("Usage: /report <player> <reason>"));
            assertTrue(server.run("cmd Alice report Bob griefing my house").contains("[Alice] Thank you, your report was sent."));
            String out = server.run("cmd Alice report Carl spam");
            // Alice's second report comes right after the first, so it is refused and not stored.
            assertTrue(out.contains("[Alice] §c[wsBans] §rWait 5 seconds before your next report."), out);
            // The console may not report; only players can.
            assertTrue(server.run("cmd console report Bob x").contains("Only players can use this command."));
            // Waits out the full five-second cooldown, so this report for Carl is accepted.
            Thread.sleep(5000);
            server.run("cmd Alice report Carl spam");
            // Only the first report counts for Bob. The refused one for Carl was never stored.
            assertEquals(1, BanTest.profile("Bob").get("num_of_reports").getAsInt());

            out = server.run("cmd console getreport Bob");
            assertTrue(out.contains("[console] §c[wsBans] §rReports for Bob:\n[console] - griefing my house (" + TODAY + ", by Alice)\n"), out);
            // The list holds Bob's reports only, not the one filed against Carl.
            assertFalse(out.contains("spam"), out);
            assertTrue(server.run("cmd console wsgetreport Carl").contains("[console] - spam (" + TODAY + ", by Alice)"));
            // A player with no reports gets a message, not an empty list.
            assertTrue(server.run("cmd console getreport Dave").contains("[console] §c[wsBans] §rDave has no reports."));
        }
    }

    @Test
    void warnsAreAddedListedAndCounted() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            server.run("join Admin 10.0.0.1", "op Admin", "join Bob 10.0.0.2", "join Carl 10.0.0.3");
            String out = server.run("cmd Admin warn add Bob spamming the chat");
            assertTrue(out.contains("[Admin] The warning was added."), out);
            // The warned player is told who warned them and why.
            assertTrue(out.contains("[Bob] You were warned by Admin. Reason: spamming the chat"), out);
            server.run("cmd Admin warn add Bob swearing", "cmd Admin warn add Carl x");
            out = server.run("cmd Admin warn get Bob");
            assertTrue(out.contains("[Admin] §c[wsBans] §rWarnings for Bob:\n[Admin] - spamming the chat (" + TODAY
                    + ", by Admin)\n[Admin] - swearing (" + TODAY + ", by Admin)\n"), out);
            assertTrue(server.run("cmd Admin warn get Dave").contains("Dave has no warnings."));
            // The first argument completes to the two subcommands.
            assertTrue(server.run("tab Admin warn ").contains("[completions] add, get"));
            // After "add" the completions are the three online players' names.
            assertTrue(server.run("tab Admin warn add ").contains("[completions] Admin, Bob, Carl"));
            // Bob's two warnings show in his profile menu.
            assertTrue(server.run("cmd Admin getprofile Bob").contains("16: GREEN_SHULKER_BOX §aWarns: 2"));
        }
    }

    @Test
    void kickTellsTheAdminAndCounts() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            server.run("join Admin 10.0.0.1", "op Admin", "join Bob 10.0.0.2");
            // An admin can't kick himself.
            assertTrue(server.run("cmd Admin kick Admin").contains("You can't kick yourself."));
            String out = server.run("cmd Admin kick Bob spam and more");
            assertTrue(out.contains("[kick Bob] spam and more"), out);
            assertTrue(out.contains("[Admin] §c[wsBans] §rAdmin kicked Bob."), out);
            // The kick is counted in Bob's profile.
            assertEquals(1, BanTest.profile("Bob").get("num_of_kicks").getAsInt());
            // The kick took Bob offline, so a second kick finds no one.
            assertTrue(server.run("cmd Admin kick Bob").contains("Bob is not online."));
        }
    }

    @Test
    void profileShowsTheCountersAndMenusCantBeLooted() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            server.run("join Admin 10.0.0.1", "op Admin", "join Bob 10.0.0.2", "cmd console mute Bob 1h x",
                    "cmd Admin warn add Bob x");
            String out = server.run("cmd Admin getprofile Bob");
            assertTrue(out.contains("[inventory Admin] Bob\n"), out);
            assertTrue(out.contains("4: PLAYER_HEAD §cBob' profile"), out);
            // Punishments is 2: the mute and the warning added above.
            assertTrue(out.contains("10: BLACK_SHULKER_BOX §8Punishments: 2"), out);
            assertTrue(out.contains("12: RED_SHULKER_BOX §cBans: 0"), out);
            assertTrue(out.contains("14: YELLOW_SHULKER_BOX §eMutes: 1"), out);
            // One mute and one warning give 2.5. ProxyModeTest shows 5.5 for other counts.
            assertTrue(out.contains("22: OAK_SIGN §6Danger: 2.5"), out);
            assertTrue(out.contains("18: CLOCK Join date: "), out);

            assertTrue(server.run("click Admin 12").contains("[click Admin 12] cancelled"));
            assertTrue(server.run("drag Admin").contains("[drag Admin] cancelled"));
            // Opening the ban menu checks that it is protected too, not only the profile menu.
            server.run("cmd Admin ban Bob");
            assertTrue(server.run("click Admin 0").contains("[click Admin 0] cancelled"));
            assertTrue(server.run("drag Admin").contains("[drag Admin] cancelled"));
            server.run("cmd Admin mute Bob");
            assertTrue(server.run("click Admin 1").contains("[click Admin 1] cancelled"));
            assertTrue(server.run("drag Admin").contains("[drag Admin] cancelled"));
            // A profile can only be opened for an online player.
            assertTrue(server.run("cmd Admin getprofile Nobody").contains("Nobody is not online."));
        }
    }
}
