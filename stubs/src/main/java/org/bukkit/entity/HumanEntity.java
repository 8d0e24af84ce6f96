// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public interface HumanEntity extends LivingEntity, InventoryHolder {
    void openInventory(Inventory inventory);

    void closeInventory();
}
