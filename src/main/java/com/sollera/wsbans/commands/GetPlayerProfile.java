/*
 * Handles /getprofile for player senders. The target's stored profile is looked up by name through
 * PlayerPManager, PPGuiSystem builds an inventory from the profile's UUID, and that inventory is
 * opened for the sender and stored in WSban.GetPlayerProfileMap under the sender.
 */
package com.sollera.wsbans.commands;

import com.sollera.wsbans.WSban;
import com.sollera.wsbans.systems.player_profiles.guis.PPGuiSystem;
import com.sollera.wsbans.systems.player_profiles.managers.PlayerPManager;
import com.sollera.wsbans.systems.player_profiles.objects.PlayerProfile;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class GetPlayerProfile implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no name given, only the usage line is sent.
        if (args.length == 0) {
            sender.sendMessage(WSban.cmsg.getUsage() + ": /getprofile <playername>");
            return false;
        }
        if (args.length == 1) {
            // The profile is shown as an inventory, so console senders are refused.
            if (!(sender instanceof Player)) {
                sender.sendMessage(WSban.cmsg.getOnly_players());
                return false;
            }
            Player p = (Player) sender;
            // Drops the previous entry first, so the map keeps only the latest profile per viewer,
            // including when the lookup below fails.
            WSban.GetPlayerProfileMap.remove(p);
            PlayerPManager ppm = new PlayerPManager();

            String playerName = args[0];
            // A null profile means nothing is stored under that name; the name is matched by
            // PlayerPManager, not against online players.
            if (ppm.getProfile(playerName) == null){
                p.sendMessage(WSban.cmsg.getPlayer_not_exist().replace("$target", args[0]));
                return false;
            }

            PlayerProfile pp = ppm.getProfile(playerName);

            PPGuiSystem ppGuiSystem = new PPGuiSystem();
            Inventory profile = ppGuiSystem.GeneratePlayerProfile(pp.uuid());
            p.openInventory(profile);
            WSban.GetPlayerProfileMap.put(p, profile);
            return true;
        }
        // Two or more arguments send no message and return false.
        return false;
    }
}
