/*
 * Forwards ban, mute, unban, unmute, report and kick data to the proxy over Bukkit
 * plugin-messaging channels, one channel per action. Every method follows the same steps: pick an
 * online player, encode the string, and send it through that player's connection. If nobody is
 * online, a warning is logged and the data is dropped.
 */
package com.sollera.wsbans.systems;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;
import com.sollera.wsbans.WSban;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PluginMessageingManager {
    public static void sendToProxyBan(String data, WSban plugin) {
        // Plugin messages travel over a player's connection, so any online player can carry them;
        // findFirst just takes the first one the server returns.
        Player player = Bukkit.getOnlinePlayers().stream()
                .findFirst()
                .orElse(null);

        if (player == null) {
            Bukkit.getLogger().warning("No players online to send plugin message!");
            return;
        }


        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        // writeUTF puts a two-byte length before the modified UTF-8 bytes, so the receiver has to
        // read the data with a matching readUTF.
        out.writeUTF(data);
        // Bukkit delivers only on channels registered as outgoing for this plugin.
        player.sendPluginMessage(plugin,"wsban:velocityban", out.toByteArray());
    }
    public static void sendToProxyMute(String data, WSban plugin) {
        Player player = Bukkit.getOnlinePlayers().stream()
                .findFirst()
                .orElse(null);

        if (player == null) {
            Bukkit.getLogger().warning("No players online to send plugin message!");
            return;
        }

        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF(data);
        // Same encoding as the ban message, sent on the mute channel.
        player.sendPluginMessage(plugin,"wsban:velocitymute", out.toByteArray());
    }
    public static void sendToProxyUnBan(String data, WSban plugin) {
        Player player = Bukkit.getOnlinePlayers().stream()
                .findFirst()
                .orElse(null);

        if (player == null) {
            Bukkit.getLogger().warning("No players online to send plugin message!");
            return;
        }

        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF(data);
        player.sendPluginMessage(plugin,"wsban:velocityunban", out.toByteArray());
    }
    public static void sendToProxyUnMute(String data, WSban plugin) {
        Player player = Bukkit.getOnlinePlayers().stream()
                .findFirst()
                .orElse(null);

        if (player == null) {
            Bukkit.getLogger().warning("No players online to send plugin message!");
            return;
        }

        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF(data);
        player.sendPluginMessage(plugin,"wsban:velocityunmute", out.toByteArray());
    }
    public static void sendToProxyReport(String data, WSban plugin) {
        Player player = Bukkit.getOnlinePlayers().stream()
                .findFirst()
                .orElse(null);

        if (player == null) {
            Bukkit.getLogger().warning("No players online to send plugin message!");
            return;
        }

        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF(data);
        player.sendPluginMessage(plugin,"wsban:velocityreport", out.toByteArray());
    }
    public static void sendToProxyKick(String data, WSban plugin) {
        Player player = Bukkit.getOnlinePlayers().stream()
                .findFirst()
                .orElse(null);

        if (player == null) {
            Bukkit.getLogger().warning("No players online to send plugin message!");
            return;
        }

        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF(data);
        // Unlike the other five channels, the kick channel name has no velocity prefix.
        player.sendPluginMessage(plugin,"wsban:kick", out.toByteArray());
    }
}
