/*
 * Checks start-up and shutdown. Starting writes the four JSON data files, the three YAML settings
 * files and a bStats config. It also builds the menus and registers the commands. The "stop" line
 * logs that the plug-in stopped. A third check shows that wshelp lists the commands for the
 * console only.
 */
package com.sollera.wsbans;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void startWritesTheDataFilesAndSettingsAndStopLogs() throws Exception {
        // This test uses no try-with-resources, because the server is stopped by the "stop"
        // console line below.
        ServerHarness server = new ServerHarness();
        assertTrue(server.startOutput.contains("is started"), server.startOutput);
        for (String file : new String[] {"muted_players.json", "reports.json", "wsplayer_profiles.json",
                "wsbanned_players.json", "plugins/wsBans/config.yml", "plugins/wsBans/messages.yml",
                "plugins/wsBans/web.yml"}) {
            assertTrue(Files.exists(ServerHarness.FOLDER.resolve(file)), file);
        }
        // messages.yml is written with its default keys, for example ban_display.
        assertTrue(ServerHarness.file("plugins/wsBans/messages.yml").contains("ban_display"));
        // The menus are built and the ban command is registered: its menu opens on a player.
        String out = server.run("join Admin 10.0.0.1", "op Admin", "join Bob 10.0.0.2", "cmd Admin ban Bob", "click Admin 3");
        assertTrue(out.contains("[inventory Admin] Ban GUI: Bob"), out);
        assertTrue(out.contains("0: PAPER Cheating"), out);
        // "stop" stops the server and prints the plug-in's shutdown line.
        assertTrue(server.run("stop").contains("is stopped"));
    }

    @Test
    void helpListsTheCommands() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            String out = server.run("cmd console wshelp");
            assertTrue(out.contains("[console] §a--- wsBans help ---"), out);
            assertTrue(out.contains("/warn get <playername>"), out);
            // Without wsbans.help a player gets nothing.
            assertFalse(server.run("join Bob 10.0.0.2", "cmd Bob wshelp").contains("wsBans help"));
        }
    }

    @Test
    void startingWritesTheBStatsConfig() throws Exception {
        try (ServerHarness server = new ServerHarness()) {
            // Only starting the plug-in is needed for the bStats config file to appear.
            assertTrue(ServerHarness.file("plugins/bStats/config.yml").contains("serverUuid"));
        }
    }
}
