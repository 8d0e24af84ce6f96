// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryDragEvent extends InventoryInteractEvent {
    public InventoryDragEvent(Inventory inventory, HumanEntity whoClicked) {
        super(inventory, whoClicked);
    }
}
