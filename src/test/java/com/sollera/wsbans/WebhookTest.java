/*
 * Runs a local com.sun.net.httpserver listener as the Discord-style webhook target. It points the
 * plug-in's webhook_link at that listener. Each POST is recorded as "Content-Type body", and the
 * listener answers with the status in the status field. The tests check that each action sends one
 * embed with the expected description, colour, link and footer. An action switched off in
 * config.yml sends nothing. An error status does not stop the command.
 */
package com.sollera.wsbans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WebhookTest {
    /**
     * The handler runs on the listener's thread while the test thread reads the list, so a
     * thread-safe list is used.
     */
    final List<String> posts = new CopyOnWriteArrayList<>();
    /**
     * The handler reads this on every request, so changing it affects only later posts.
     */
    int status = 204;
    final HttpServer listener;

    WebhookTest() throws Exception {
        // Port 0 takes a free port. The hook URL is built from the actual port in start().
        listener = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        listener.createContext("/hook", exchange -> {
            posts.add(exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        listener.start();
    }

    @AfterEach
    void stopListener() {
        // JUnit makes a new instance for each test, so each test's listener is stopped after it.
        listener.stop(0);
    }

    ServerHarness start(String... more) throws Exception {
        // Pairs of old and new config lines. The webhook is switched on and the link set. The
        // extra pairs from the test are appended after these.
        String[] changes = {"  webhook: false", "  webhook: true",
                "  webhook_link: ''", "  webhook_link: 'http://localhost:" + listener.getAddress().getPort() + "/hook'"};
        String[] all = new String[changes.length + more.length];
        System.arraycopy(changes, 0, all, 0, changes.length);
        System.arraycopy(more, 0, all, changes.length, more.length);
        return new ServerHarness(all);
    }

    @Test
    void eachActionPostsItsEmbed() throws Exception {
        try (ServerHarness server = start()) {
            server.run("join Admin 10.0.0.1", "op Admin", "join Bob 10.0.0.2", "join Carl 10.0.0.3",
                    "cmd console ban Bob 1d no grief", "cmd console unban Bob", "join Bob 10.0.0.2",
                    "cmd console mute Bob 1h spam", "cmd console unmute Bob", "cmd Admin kick Bob rude",
                    "cmd Admin report Carl cheating", "cmd Admin warn add Carl swearing");
            // There are seven posts: ban, unban, mute, unmute, kick, report and warn. The join and
            // op lines post nothing.
            assertEquals(7, posts.size(), posts.toString());
            assertTrue(posts.get(0).startsWith("application/json {"), posts.get(0));
            JsonObject embed = JsonParser.parseString(posts.get(0).substring(posts.get(0).indexOf('{')))
                    .getAsJsonObject().getAsJsonArray("embeds").get(0).getAsJsonObject();
            assertEquals("wsBans", embed.get("title").getAsString());
            // A ban of 1d is shown as 23 hour(s) 59 minute(s).
            assertEquals("terminal banned Bob for 23 hour(s) 59 minute(s). Reason: grief", embed.get("description").getAsString());
            assertEquals(0x0000FF, embed.get("color").getAsInt());
            assertEquals("https://project.example/", embed.get("url").getAsString());
            assertEquals("Example Studio", embed.getAsJsonObject("footer").get("text").getAsString());
            assertEquals("https://maker.example/favicon.png", embed.getAsJsonObject("footer").get("icon_url").getAsString());
            String[] expected = {"terminal unbanned Bob.", "terminal muted Bob for 59 minute(s). Reason: spam",
                    "terminal unmuted Bob.", "Admin kicked Bob.", "Carl was reported by Admin, reason: cheating",
                    "Carl was warned by Admin, reason: swearing"};
            for (int i = 0; i < expected.length; i++) {
                assertTrue(posts.get(i + 1).contains("\"description\":\"" + expected[i] + "\""), posts.get(i + 1));
            }
        }
    }

    @Test
    void anActionSwitchedOffPostsNothingAndAFailedPostStopsNoBan() throws Exception {
        // The indented "ban: true" line is changed to false, which switches off the ban post only.
        try (ServerHarness server = start("    ban: true", "    ban: false")) {
            server.run("join Bob 10.0.0.2", "cmd console ban Bob 1d no grief", "cmd console unban Bob");
            // Only the unban was posted; the ban was not.
            assertEquals(1, posts.size(), posts.toString());
            assertTrue(posts.get(0).contains("terminal unbanned Bob."));
            // From here on the listener answers with 500.
            status = 500;
            String out = server.run("join Bob 10.0.0.2", "cmd console mute Bob 1h spam");
            assertEquals(2, posts.size());
            // The failed post still arrived, and the mute still went through and was reported to
            // the console.
            assertTrue(out.contains("[console] §c[wsBans] §rYou muted Bob. Reason: spam"), out);
        }
    }
}
