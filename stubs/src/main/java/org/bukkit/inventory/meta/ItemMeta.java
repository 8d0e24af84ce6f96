// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.inventory.meta;

public class ItemMeta implements Cloneable {
    private String displayName;

    /** The display name, or null when none was set. */
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
