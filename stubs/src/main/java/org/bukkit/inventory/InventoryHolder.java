// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.inventory;

/** Something that an inventory can belong to. */
public interface InventoryHolder {
}
