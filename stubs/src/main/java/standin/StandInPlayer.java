// Stand-in console server for running the plug-in without a game server.
package standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/** A connected player; what it is shown is printed as "[<name>] ..." lines. */
public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID uuid;
    private final InetSocketAddress address;
    private final Location location;
    boolean op;
    Inventory openInventory;
    private boolean online = true;

    /**
     * A player from that IP address (a literal: the address keeps it as its host name, so no DNS
     * lookup is made), with the offline-mode UUID unless one is given, standing at x = number.
     */
    StandInPlayer(StandInServer server, String name, String ip, UUID uuid, int number) {
        this.server = server;
        this.name = name;
        this.uuid = uuid != null ? uuid
                : UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        try {
            this.address = new InetSocketAddress(
                    InetAddress.getByAddress(ip, InetAddress.getByName(ip).getAddress()), 25565);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("Not an IP address: " + ip, e);
        }
        this.location = new Location(server, number, 64, 0);
    }

    /** The quit event fires, the player goes offline, and the quit message is broadcast. */
    void leave() {
        if (!online) {
            return;
        }
        PlayerQuitEvent event = new PlayerQuitEvent(this, name + " left the game");
        server.callEvent(event);
        online = false;
        server.left(this, event.getQuitMessage());
    }

    @Override
    public void sendMessage(String message) {
        server.out.println("[" + name + "] " + message);
    }

    /** An operator holds every permission, other players none. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return server;
    }

    @Override
    public Player getKiller() {
        return null;
    }

    /** Closes the inventory open before (its close event fires), then shows this one. */
    @Override
    public void openInventory(Inventory inventory) {
        if (openInventory != null) {
            closeInventory(InventoryCloseEvent.Reason.OPEN_NEW);
        }
        server.out.println("[inventory " + name + "] " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                String displayName = item.getItemMeta().getDisplayName();
                server.out.println("  " + slot + ": " + item.getType() + (displayName == null ? "" : " " + displayName));
            }
        }
        openInventory = inventory;
    }

    @Override
    public void closeInventory() {
        closeInventory(InventoryCloseEvent.Reason.PLUGIN);
    }

    void closeInventory(InventoryCloseEvent.Reason reason) {
        if (openInventory != null) {
            Inventory closed = openInventory;
            openInventory = null;
            server.callEvent(new InventoryCloseEvent(closed, this, reason));
        }
    }

    @Override
    public InetSocketAddress getAddress() {
        return address;
    }

    @Override
    public void kickPlayer(String message) {
        server.out.println("[kick " + name + "] " + message);
        leave();
    }

    @Override
    public void kick(Component message) {
        kickPlayer(message instanceof TextComponent text ? text.content() : String.valueOf(message));
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    /** Prints the message, its payload read back as one writeUTF string (else as UTF-8 text). */
    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        String payload;
        try {
            payload = new DataInputStream(new ByteArrayInputStream(message)).readUTF();
        } catch (IOException e) {
            payload = new String(message, StandardCharsets.UTF_8);
        }
        server.out.println("[plugin message " + channel + " via " + name + "] " + payload);
    }
}
