// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit;

public enum Material {
    AIR,
    PLAYER_HEAD,
    BOOK,
    CLOCK,
    GREEN_BANNER,
    RED_BANNER,
    EMERALD_BLOCK,
    BARRIER,
    LIME_STAINED_GLASS_PANE,
    BLACK_STAINED_GLASS_PANE,
    PAPER,
    RED_WOOL,
    RED_SHULKER_BOX,
    GREEN_SHULKER_BOX,
    YELLOW_SHULKER_BOX,
    BLACK_SHULKER_BOX,
    OAK_SIGN
}
