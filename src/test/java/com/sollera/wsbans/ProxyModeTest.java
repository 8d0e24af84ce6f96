/*
 * Runs the plug-in with config.yml's "velocity: false" changed to true and checks what goes to the
 * proxy instead of the local files. Ban, mute and report go out as JSON plugin messages on
 * wsban:velocity* channels through an online player. Kick both kicks locally and sends wsban:kick.
 * The second test shows that the unban, unmute, getreport, warn and getprofile commands, including
 * their aliases, are unknown in this mode. It also shows that a wsban:getprofile message opens the
 * profile menu from the profile JSON it carries.
 */
package com.sollera.wsbans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ProxyModeTest {

    @Test
    void punishmentsGoToTheProxyAndNothingIsWrittenLocally() throws Exception {
        try (ServerHarness server = new ServerHarness("velocity: false", "velocity: true")) {
            server.run("join Admin 10.0.0.1", "op Admin", "join Bob 10.0.0.2");
            // The messages leave through an online player, Admin here, as the "via Admin" in the
            // output shows.
            String out = server.run("cmd console ban Bob 1d no grief");
            assertTrue(out.contains("[plugin message wsban:velocityban via Admin] {\"uuid\":\"" + JoinTest.uuidOf("Bob")), out);
            assertTrue(out.contains("\"Reason\":\"grief\""), out);
            // Bob is not kicked, because in this mode the ban only reaches the proxy.
            assertFalse(out.contains("[kick Bob]"), out);

            out = server.run("cmd console mute Bob 1h spam");
            assertTrue(out.contains("[plugin message wsban:velocitymute via Admin] {\"admin\":\"terminal\",\"Reason\":\"spam\""), out);

            out = server.run("cmd Admin report Bob cheating");
            assertTrue(out.contains("[plugin message wsban:velocityreport via Admin] {\"playerName\":\"Bob\",\"reports\":[{\"reportReason\":\"cheating\""), out);

            out = server.run("cmd Admin kick Bob rude");
            assertTrue(out.contains("[kick Bob] rude"), out);
            assertTrue(out.contains("[plugin message wsban:kick via Admin] Bob"), out);

            for (String file : new String[] {"wsbanned_players.json", "muted_players.json", "reports.json", "wsplayer_profiles.json"}) {
                // ServerHarness.file would throw on a missing file, so each data file exists but
                // stays empty.
                assertEquals("", ServerHarness.file(file), file);
            }
        }
    }

    @Test
    void commandsTheProxyHandlesAreUnknownAndItOpensProfiles() throws Exception {
        try (ServerHarness server = new ServerHarness("velocity: false", "velocity: true")) {
            server.run("join Admin 10.0.0.1", "op Admin");
            for (String command : new String[] {"unban", "wsunban", "wsbans:unban", "unmute", "wsunmute", "getreport",
                    "wsgetreport", "wsbans:getreport", "warn", "getprofile", "wsbans:getprofile"}) {
                // Each command is expected to print nothing but "Unknown command", so none of them
                // is registered in proxy mode.
                assertEquals("Unknown command\n", server.run("cmd Admin " + command + " Bob"), command);
            }
            // Kick stays registered and still checks its arguments.
            assertTrue(server.run("cmd Admin kick").contains("Usage"));

            String profile = "{\"Name\":\"Bob\",\"join_date\":\"Thu Dec 17 21:51:36 UTC 2026\",\"num_of_punishments\":3,"
                    + "\"num_of_bans\":1,\"num_of_mutes\":1,\"num_of_reports\":4,\"num_of_warns\":1,\"num_of_kicks\":0,\"danger\":5.5}";
            // The message names Eve, who is not online, and no menu opens.
            assertFalse(server.run("msg Admin wsban:getprofile {\"name\":\"Eve\",\"pp\":" + profile + "}").contains("[inventory"));
            String out = server.run("msg Admin wsban:getprofile {\"name\":\"Admin\",\"pp\":" + profile + "}");
            assertTrue(out.contains("[inventory Admin] Bob\n"), out);
            // The slots and materials match the local getprofile menu tested in
            // ReportWarnKickTest.
            assertTrue(out.contains("12: RED_SHULKER_BOX §cBans: 1"), out);
            assertTrue(out.contains("22: OAK_SIGN §6Danger: 5.5"), out);
            assertTrue(out.contains("18: CLOCK Join date: Thu Dec 17 21:51:36 UTC 2026"), out);
            assertTrue(server.run("click Admin 12").contains("cancelled"));
        }
    }
}
