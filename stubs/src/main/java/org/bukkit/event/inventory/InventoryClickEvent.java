// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final int slot;
    private final ItemStack currentItem;

    public InventoryClickEvent(Inventory inventory, HumanEntity whoClicked, int slot, ItemStack currentItem) {
        super(inventory, whoClicked);
        this.slot = slot;
        this.currentItem = currentItem;
    }

    public int getSlot() {
        return slot;
    }

    /** The item in the clicked slot, or null when it is empty. */
    public ItemStack getCurrentItem() {
        return currentItem;
    }
}
