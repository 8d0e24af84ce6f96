/*
 * Posts a message to the Discord webhook configured under webhook.webhook_link, as a single blue
 * embed titled "wsBans" with the message as its description. It returns true after a send and
 * false when WSban.webhook is off. An IOException from the send is rethrown as a RuntimeException,
 * so callers handle no checked exception.
 */
package com.sollera.wsbans.discord_webhook;

import com.sollera.wsbans.WSban;
import com.sollera.wsbans.discord_webhook.manager.DiscordWebhook;

import java.awt.Color;
import java.io.IOException;

public class Webhooksenders {

    public static Boolean sendWebhook(String param,String instance) {
        if(WSban.webhook) {
            DiscordWebhook webhook = new DiscordWebhook(WSban.wsban.getConfig().getString("webhook.webhook_link"));
            webhook.addEmbed(new DiscordWebhook.EmbedObject()
                    .setColor(Color.BLUE)
                    .setDescription(param)
                    .setTitle("wsBans")
                    .setUrl("https://invite.example/")
                    .setFooter("Example Studio", "https://maker.example/favicon.png")
                    .setUrl("https://project.example/")
            );
            try {
                webhook.execute();
                return true;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }



}
