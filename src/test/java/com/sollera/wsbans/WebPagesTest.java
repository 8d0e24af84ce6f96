/*
 * Starts the plug-in with the website switched on at a free port and fills it with a ban, a mute
 * and a report. It then fetches the HTTP pages with java.net.http.HttpClient. The bans page must
 * show the player and reason without any IP or UUID. After "stop", requests must fail.
 */
package com.sollera.wsbans;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

class WebPagesTest {
    final HttpClient client = HttpClient.newHttpClient();
    /**
     * Set by the test before any request is made.
     */
    int port;

    String get(String path) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path)).build();
        return client.send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    /** The web server starts in the background: try a few times. */
    String getWhenUp(String path) throws Exception {
        // Up to 51 tries, 100 ms apart, so about five seconds. After the last try the IOException
        // is rethrown.
        for (int i = 0; ; i++) {
            try {
                return get(path);
            } catch (IOException e) {
                if (i == 50) throw e;
                Thread.sleep(100);
            }
        }
    }

    @Test
    void pagesAreServedAndStopWithThePlugin() throws Exception {
        // Binding to port 0 gets a free port from the system. The socket closes again so the web
        // server can take that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The two pairs of texts turn the website on and replace the default port 8080.
        ServerHarness server = new ServerHarness("  website: false", "  website: true", "  port: 8080", "  port: " + port);
        server.run("join Admin 10.0.0.1", "op Admin", "join Bob 10.0.0.2", "join Carl 10.0.0.3",
                "cmd console ban Bob 1d no grief", "cmd console mute Carl 1h spam", "cmd Admin report Carl cheating");
        assertTrue(getWhenUp("/").contains("<a href=\"/bans\">"));
        String bans = get("/bans");
        assertTrue(bans.contains("\"Bob\"") && bans.contains("grief"), bans);
        // The page must not give out the IP address or the ip_address and uuid fields.
        assertFalse(bans.contains("10.0.0.2") || bans.contains("ip_address") || bans.contains("uuid"), bans);
        assertTrue(get("/mutes").contains("spam"));
        String reports = get("/reports");
        assertTrue(reports.contains("Carl") && reports.contains("cheating"), reports);

        server.run("stop");
        // Passes as soon as one request throws. If the pages stay up through all 50 tries, the
        // assertion fails.
        assertThrows(IOException.class, () -> {
            for (int i = 0; i < 50; i++) {
                get("/");
                Thread.sleep(100);
            }
        });
    }
}
