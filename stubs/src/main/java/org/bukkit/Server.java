// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.command.CommandMap;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    Collection<? extends Player> getOnlinePlayers();

    /** The online player of that name (case ignored), or null. */
    Player getPlayerExact(String name);

    Messenger getMessenger();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    Logger getLogger();

    /** Sends the message to every online player and the console; returns the number of players. */
    int broadcastMessage(String message);

    Inventory createInventory(InventoryHolder owner, int size, String title);

    boolean getOnlineMode();

    String getVersion();

    String getName();

    CommandMap getCommandMap();
}
