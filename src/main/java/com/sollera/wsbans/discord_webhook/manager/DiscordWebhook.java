/*
 * Collects embeds in memory and sends them together in one POST to the webhook URL. Callers build
 * each EmbedObject through its chained setters, add it with addEmbed, then call execute. execute
 * wraps every embed's JSON in an "embeds" array, writes it as the request body and checks the
 * response status. The embed list is never cleared, so a second execute on the same instance sends
 * again every embed added so far.
 */
package com.sollera.wsbans.discord_webhook.manager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts embeds to a Discord webhook URL as one JSON message.
 */
public class DiscordWebhook {
    private final String url;
    private final List<EmbedObject> embeds = new ArrayList<>();

    public DiscordWebhook(String url) {
        this.url = url;
    }

    public void addEmbed(EmbedObject embed) {
        embeds.add(embed);
    }

    /**
     * Throws IOException when the post fails or the webhook answers with an error status.
     */
    public void execute() throws IOException {
        JsonArray array = new JsonArray();
        for (EmbedObject embed : embeds) {
            array.add(embed.toJson());
        }
        JsonObject json = new JsonObject();
        json.add("embeds", array);

        // URI.create throws IllegalArgumentException for text that isn't a valid URI, before any
        // connection is opened.
        HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        // The body must be fully written and the stream closed before getResponseCode, which reads
        // the reply to this request.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        connection.disconnect();
        // Any 4xx or 5xx status, such as 400 for a body the webhook rejects, becomes an
        // IOException; every status below 400 returns normally.
        if (status >= 400) {
            throw new IOException("Webhook answered " + status);
        }
    }

    public static class EmbedObject {
        private String title;
        private String description;
        private String url;
        private Color color;
        private String footerText;
        private String footerIconUrl;

        public EmbedObject setTitle(String title) {
            this.title = title;
            return this;
        }

        public EmbedObject setDescription(String description) {
            this.description = description;
            return this;
        }

        public EmbedObject setUrl(String url) {
            this.url = url;
            return this;
        }

        public EmbedObject setColor(Color color) {
            this.color = color;
            return this;
        }

        /**
         * Text and icon are set together because both go into the one footer object.
         */
        public EmbedObject setFooter(String text, String iconUrl) {
            this.footerText = text;
            this.footerIconUrl = iconUrl;
            return this;
        }

        private JsonObject toJson() {
            JsonObject embed = new JsonObject();
            embed.addProperty("title", title);
            embed.addProperty("description", description);
            embed.addProperty("url", url);
            if (color != null) {
                // getRGB packs alpha into the top byte, so masking with 0xFFFFFF keeps the 24-bit
                // RGB value: Color.RED gives 0xFFFF0000 and is sent as 0xFF0000, which is
                // 16711680.
                embed.addProperty("color", color.getRGB() & 0xFFFFFF);
            }
            // The footer object is added even when setFooter was never called.
            JsonObject footer = new JsonObject();
            footer.addProperty("text", footerText);
            footer.addProperty("icon_url", footerIconUrl);
            embed.add("footer", footer);
            return embed;
        }
    }
}
